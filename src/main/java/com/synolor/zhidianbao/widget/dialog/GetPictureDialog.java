/*
 * Dialog offering two choices that hand off to the given PhotoHandler: one asks it for a picture
 * from the album, the other from the camera. Neither click closes the dialog here, and a touch
 * outside cancels it.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fanwe.library.handler.PhotoHandler;
import com.synolor.zhidianbao.R;

public class GetPictureDialog extends BaseDialog{

    @BindView(R.id.tv_album_pic)
    TextView mTvAlbumPic;
    @BindView(R.id.tv_camera_pic)
    TextView mTvCameraPic;
    private PhotoHandler mPhotoHandler;

    public GetPictureDialog(Activity activity,PhotoHandler handler) {
        super(activity);
        // The handler has to be non-null, because either click calls it without a check.
        mPhotoHandler = handler;

        init();
    }

    protected void init() {
        setContentView(R.layout.dialog_usericon);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this,getContentView());
    }

    @OnClick({R.id.tv_album_pic, R.id.tv_camera_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_album_pic:
                mPhotoHandler.getPhotoFromAlbum();
                break;
            case R.id.tv_camera_pic:
                mPhotoHandler.getPhotoFromCamera();
                break;
        }
    }
}
