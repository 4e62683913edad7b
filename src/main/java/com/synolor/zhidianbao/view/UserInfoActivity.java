/*
 * Shows the signed-in user's avatar, nickname, sex and phone from AccountManager, lets the user
 * change the avatar, and opens separate screens to edit the other fields. The rows are refilled in
 * onResume, so changes made on those screens show when the user returns. A picture chosen from the
 * album or the camera comes back through onActivityResult and PhotoHandler. It is shrunk, saved to
 * a file and uploaded through the presenter, and on success the new URL is shown and stored back
 * into the account. Pictures are chosen in GetPictureDialog, which also opens once both storage
 * and camera permissions are granted.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.handler.PhotoHandler;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.ImageModel;
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.presenter.UserInfoPresenter;
import com.synolor.zhidianbao.utils.ImageUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.synolor.zhidianbao.widget.dialog.DialogImage;
import com.synolor.zhidianbao.widget.dialog.GetPictureDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import nucleus.factory.RequiresPresenter;

/**
 * 个人信息
 */
@RequiresPresenter(UserInfoPresenter.class)
public class UserInfoActivity extends BaseToolbarActivity<UserInfoPresenter> {

    @BindView(R.id.crv_avatar)
    CommonRowView mCrvAvatar;
    @BindView(R.id.crv_name)
    CommonRowView mCrvName;
    @BindView(R.id.crv_sex)
    CommonRowView mCrvSex;
    @BindView(R.id.crv_phone)
    CommonRowView mCrvPhone;
    @BindView(R.id.crv_modify_pwd)
    CommonRowView mCrvModifyPwd;

    private GetPictureDialog mGetPictureDialog;
    private PhotoHandler mPhotoHandler;
    /**
     * Pixel size of the display, captured in onCreate.
     */
    int screenWidth, screenHeight;
    private UserModel userModel;

    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_user_info);
        //获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当前用户的信息的model类
        userModel = AccountManager.INSTANCE.getCurrentAccount();
        if (userModel != null) {
            //头像
            mCrvAvatar.setImgRight(userModel.getImage());
            //昵称
            mCrvName.setTvRight(userModel.getNickName());
            //性别
            String sex = "1".equals(userModel.getSex()) ? "男" : "女";
            mCrvSex.setTvRight(sex);
            //电话
            mCrvPhone.setTvRight(userModel.getMobilePhone());
            //设置点击查看大图
            mCrvAvatar.getImgRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // userModel is read when the user clicks, so after an upload the enlarged view
                    // shows the new image URL.
                    DialogImage dialogImage = new DialogImage(UserInfoActivity.this, userModel.getImage());
                    dialogImage.show();
                }
            });
            //设置头像点击
            mCrvAvatar.getTvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPictureDialog();
                }
            });
            mCrvAvatar.getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPictureDialog();
                }
            });
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ")
                .showActionButton(false)
                .setTitle("个人信息");

        // Created here in onPostCreate, before onResume sets up the clicks that call
        // showPictureDialog, which needs this handler to build the dialog.
        mPhotoHandler = new PhotoHandler(this);
        mPhotoHandler.setListener(new PhotoHandler.PhotoHandlerListener() {
            @Override
            public void onResultFromAlbum(File file) {
                //上传头像文件
                requestUpload(file);
            }

            @Override
            public void onResultFromCamera(File file) {
                //上传头像文件
                requestUpload(file);
            }

            @Override
            public void onFailure(String content) {
                SDToast.showToast(content);
            }
        });
    }

    /**
     * 上传头像
     *
     * @param file 头像文件
     */
    private void requestUpload(File file) {
        // A null file or an image that cannot be decoded ends the upload with no message and
        // without showing progress.
        if (file == null) return;
        // Decoded at about 150x150 and then scaled to 140x140, which is the size that is saved and
        // uploaded.
        Bitmap bitmap = ImageUtils.getCompressedBitmapFromImagePath(
                file.getAbsolutePath(), 150, 150
        );
        if (bitmap == null) {
            return;
        }
        final Bitmap smallBitamp = ImageUtils.zoomBitmap(bitmap, 140, 140);
        showProgress();
        File file1 = null;
        try {
            // If saving fails, progress is hidden and a toast is shown before the upload starts.
            file1 = ImageUtils.saveFile(smallBitamp, "avatar");
        } catch (IOException ioException) {
            ioException.printStackTrace();
            hideProgress();
            SDToast.showToast("头像保存失败");
            return;
        }
        //上传头像
        getPresenter().uploadImage(file1).subscribe(new Observer<ImageModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ImageModel imageModel) {
                // An empty URL in the response leaves both the row and the stored account
                // unchanged.
                if (!TextUtils.isEmpty(imageModel.getImageUrl())) {
                    mCrvAvatar.setImgRight(imageModel.getImageUrl());
                    if (userModel != null) {
                        userModel.setImage(imageModel.getImageUrl());
                        //保存修改后的用户信息
                        AccountManager.INSTANCE.storeAccount(userModel);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                // Both bitmaps are released and the picture dialog is closed on error as well as
                // on completion, since nothing uses them after the upload.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (smallBitamp != null) {
                    smallBitamp.recycle();
                }
                e.printStackTrace();
                if (mGetPictureDialog != null && mGetPictureDialog.isShowing()) {
                    mGetPictureDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                hideProgress();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (smallBitamp != null) {
                    smallBitamp.recycle();
                }
                if (mGetPictureDialog != null && mGetPictureDialog.isShowing()) {
                    mGetPictureDialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results go to PhotoHandler, so a cancelled pick or capture is ignored.
        if (resultCode == RESULT_OK) {
            mPhotoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are read as storage first, then camera, matching the order of the permission
        // array requested below. An empty result array does nothing. Any denial shows a toast and
        // asks again with request code 1, unless the user chose not to be asked again.
        if (grantResults.length != 0) {
            int storagePermission = grantResults[0];
            int cameraPermission = grantResults[1];
            if (storagePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                showPictureDialog();

            } else {
                SDToast.showToast("获取服务,需要您允许相关权限");
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                    }, Constant.REQUEST_PERMISSIONS);
                }
            }
        }
    }

    private void showPictureDialog() {
        // The dialog is built once and reused on later calls.
        if (mGetPictureDialog == null && mPhotoHandler != null) {
            mGetPictureDialog = new GetPictureDialog(this, mPhotoHandler);
        }

        if (!mGetPictureDialog.isShowing()) {
            mGetPictureDialog.showCenter();
        }
    }

    @OnClick({R.id.crv_modify_pwd, R.id.crv_name, R.id.crv_phone, R.id.crv_sex, R.id.crv_avatar})
    public void onViewClicked(View view) {
        // crv_avatar is listed in @OnClick but has no case here; the avatar dialogs open from the
        // listeners set up in onResume.
        switch (view.getId()) {
            case R.id.crv_modify_pwd:
                //修改密码
                PersonModifyPwdActivity.start(this);
                break;
            case R.id.crv_name:
                // Each edit screen is opened on its own, and onResume shows its changes when the
                // user returns.
                PersonModifyNameActivity.start(this);
                //修改姓名
                break;
            case R.id.crv_phone:
                PersonModifyPhoneActivity.start(this);
                //修改电话
                break;
            case R.id.crv_sex:
                PersonModifySexActivity.start(this);
                //修改性别
                break;
        }
    }
}
