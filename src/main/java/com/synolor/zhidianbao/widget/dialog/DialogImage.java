/*
 * Full-screen dialog showing one image loaded through GlideUtil from a URL, or a default avatar
 * drawable when the URL is null or empty. Tapping the image or touching outside closes it.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fanwe.lib.dialog.impl.SDDialogBase;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.utils.GlideUtil;

public class DialogImage extends SDDialogBase
{

    ImageView image_head;

    public DialogImage(Activity activity,String url)
    {
        super(activity);
        init(url);
    }

    private void init(String url)
    {
        setContentView(R.layout.dialog_image);
        setFullScreen();
        image_head = (ImageView)findViewById(R.id.image_head);
        // A tap on the image itself closes the dialog, in addition to the outside touches enabled
        // below.
        image_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (TextUtils.isEmpty(url)){
            GlideUtil.load(R.drawable.ic_avatar).into(image_head);
        }else {
            GlideUtil.load(url).into(image_head);
        }
        setCanceledOnTouchOutside(true);
    }



}
