/*
 * Dialog with a progress bar and an optional message line. setTextMsg hides the text view for a
 * null or empty message and shows the text otherwise, returning the dialog so calls can be
 * chained.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fanwe.lib.dialog.impl.SDDialogBase;
import com.synolor.zhidianbao.R;

public class DialogProgress extends SDDialogBase
{

    private TextView tv_msg;
    private ProgressBar pb_progress;

    public DialogProgress(Activity activity)
    {
        super(activity);
        init();
    }

    private void init()
    {
        setContentView(R.layout.dialog_progress);
        // Views are looked up once after setContentView, and setTextMsg relies on tv_msg found
        // here.
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
    }

    public DialogProgress setTextMsg(String msg)
    {
        if (TextUtils.isEmpty(msg))
        {
            tv_msg.setVisibility(View.GONE);
        } else
        {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(msg);
        }
        return this;
    }

}
