/*
 * Binds the registration screen's phone and code inputs, request-code button, agreement check box
 * and agreement text to the activity. Clicks on the button go to onViewClicked(View), and clicks
 * on the agreement text go to the no-argument onViewClicked. Every required view is looked up
 * under the source root, and a missing one throws. The two clickable views are kept in fields so
 * unbind, allowed once, can remove their listeners after nulling the activity's fields.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Holds the request-code button for unbind; the number in the name is used as it stands.
     */
    private View view2131230780;
    private View view2131231230;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Without a source view, the window's decor view is the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
        target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_request_code, "field 'mBtnRequestCode' and method 'onViewClicked'");
        target.mBtnRequestCode = Utils.castView(view, R.id.btn_request_code, "field 'mBtnRequestCode'", Button.class);
        view2131230780 = view;
        // The debouncing listener suppresses rapid repeat taps so one tap sends one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed so the handler's switch can match its id.
                target.onViewClicked(p0);
            }
        });
        target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_register_agreement, "field 'mTvRegisterAgreement' and method 'onViewClicked'");
        target.mTvRegisterAgreement = Utils.castView(view, R.id.tv_register_agreement, "field 'mTvRegisterAgreement'", TextView.class);
        view2131231230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument overload, since the agreement handler does not need the
                // clicked view.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtAccount = null;
        target.mEdtVerifyCode = null;
        target.mBtnRequestCode = null;
        target.mCbCheck = null;
        target.mTvRegisterAgreement = null;

        // The listeners are cleared before the stored views are dropped, so those views stop
        // referring to the activity through them.
        view2131230780.setOnClickListener(null);
        view2131230780 = null;
        view2131231230.setOnClickListener(null);
        view2131231230 = null;
    }
}
