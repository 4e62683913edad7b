/*
 * builder() must run before anything else, as it creates the dialog and finds the views the
 * setters touch. It starts with the title, the message and both buttons hidden. Each setter
 * reveals only its own part, so a part that is never set never shows. show() displays the result.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synolor.zhidianbao.R;

/**
 * A confirm dialog: title, message and up to two buttons, each closing the dialog after its
 * listener.
 */
public class TLDAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnPos;
    private Button btnNeg;

    public TLDAlertDialog(Context context) {
        this.context = context;
    }

    public TLDAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtMsg = (TextView) view.findViewById(R.id.txt_msg);
        btnPos = (Button) view.findViewById(R.id.btn_pos);
        btnNeg = (Button) view.findViewById(R.id.btn_neg);
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public TLDAlertDialog setTitle(String title) {
        // Title and message stay hidden for null or empty text.
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TLDAlertDialog setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            txtMsg.setText(msg);
            txtMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TLDAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TLDAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public TLDAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    /**
     * Both buttons go through here. Unlike the title, a button is shown even with empty text, and
     * calling a setter again replaces its text and listener.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // A null listener still closes the dialog; otherwise the listener runs first, while
            // the dialog is still showing.
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }
}
