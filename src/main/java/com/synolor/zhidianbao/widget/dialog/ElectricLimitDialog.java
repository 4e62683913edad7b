/*
 * Dialog for editing a numeric limit, with the edit text starting at the given threshold. The
 * positive button parses the input, stores any value of zero or more, and reports it as a string
 * to OnLimitResultCallback. Empty or unparsable input shows a toast instead, and a negative value
 * also resets the field and the threshold to zero. The negative button only closes the dialog, and
 * showCenter moves the cursor to the end of the text and focuses the field.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.R;

/**
 * Description:电量限制弹窗
 */

public class ElectricLimitDialog extends BaseDialog {

    @BindView(R.id.edt_limit)
    EditText mEdtLimit;
    @BindView(R.id.btn_neg)
    Button mBtnNeg;
    @BindView(R.id.btn_pos)
    Button mBtnPos;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    private OnLimitResultCallback mOnLimitResultCallback;
    private double mThreshold;
    private String mInputValue;
    private double mMaxThreShold;

    public ElectricLimitDialog(Activity activity, double threshold) {
        super(activity);
        mThreshold = threshold;
        init();
    }

    protected void init() {
        setContentView(R.layout.dialog_electric_limit);
        paddings(0);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this, getContentView());

        // String concatenation uses Double.toString, so a threshold of 5 shows as "5.0" and 0.1 as
        // "0.1".
        mEdtLimit.setText("" + mThreshold);
    }

    public void setOnLimitResultCallback(OnLimitResultCallback callback) {
        mOnLimitResultCallback = callback;
    }

    @OnClick({R.id.btn_neg, R.id.btn_pos})
    public void onViewClicked(View view) {
        // Read for both buttons, but only the positive branch uses it.
        mInputValue = String.valueOf(mEdtLimit.getText());
        switch (view.getId()) {
            case R.id.btn_neg:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.btn_pos:
                if (TextUtils.isEmpty(mInputValue)) {
                    SDToast.showToast("功率限值不能为空");
                    break;
                }
                double inputValueDouble;
                try {
                    // parseDouble trims surrounding whitespace and accepts exponents, so " 1e3 "
                    // gives 1000.0. "NaN" also parses, fails value >= 0 and takes the reset
                    // branch.
                    inputValueDouble = Double.parseDouble(mInputValue);
                } catch (NumberFormatException e) {
                    SDToast.showToast("功率限值格式不正确");
                    break;
                }
                setLeagalValue(inputValueDouble);
                break;
        }
    }

    private void setLeagalValue(double value) {
        if (value >= 0) {
            mThreshold = value;
            if (mOnLimitResultCallback != null) {
                // The callback gets the stored value in Double.toString form, so input "20"
                // arrives as "20.0". With no callback set the value is only stored.
                mOnLimitResultCallback.electricLimit("" + mThreshold);
            }
            isShowing();
        } else {
            SDToast.showToast("功率限值必须大于0 W");
            mEdtLimit.setText("0");
            mThreshold = 0;
        }
    }

    @Override
    public void showCenter() {
        super.showCenter();
        // Puts the cursor at the end of the current text.
        int start = mEdtLimit.getText().length();
        mEdtLimit.setSelection(start);
        mEdtLimit.setFocusable(true);
        mEdtLimit.setFocusableInTouchMode(true);
        mEdtLimit.requestFocus();
    }

    public interface OnLimitResultCallback {
        void electricLimit(String threshold);
    }
}
