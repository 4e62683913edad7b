/*
 * Prompts for the password of a given Wi-Fi name and returns the name and typed password through a
 * callback when done is tapped. The constructor stores the name and callback, then init inflates
 * the layout and calls ButterKnife, which fills the annotated fields and wires both buttons to
 * onViewClicked. Tapping outside the dialog cancels it.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.R;

public class WiFiPwdInputDialog extends BaseDialog {
    private String wifiName;
    private InputResultCallback mInputResultCallback;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;

    public interface InputResultCallback {
        void onResult(String ssid, String pwd);
    }

    public WiFiPwdInputDialog(Activity activity, String scanWifiName, InputResultCallback resultCallback) {
        super(activity);
        mInputResultCallback = resultCallback;
        this.wifiName = scanWifiName;
        init();
    }

    protected void init() {
        setContentView(R.layout.dialog_wifi_pwd_input);
        // Must follow setContentView, because the required lookups search the inflated content and
        // throw if the views are absent.
        ButterKnife.bind(this, getContentView());
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_done:
                // With no callback set, done skips the length check and simply dismisses.
                if (mInputResultCallback != null) {
                    String pwd = mEdtPwd.getText().toString();
                    // For example, "abc1234" (7 characters) shows the toast and returns with the
                    // dialog still open so the user can correct it, while "abcd1234" passes; an
                    // empty field also fails.
                    if (TextUtils.isEmpty(pwd) || pwd.length() < 8) {
                        SDToast.showToast("wifi密码不得少于8位");
                        return;
                    }
                    mInputResultCallback.onResult(wifiName, pwd);
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
