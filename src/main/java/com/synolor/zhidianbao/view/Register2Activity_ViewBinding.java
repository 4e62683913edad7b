/*
 * Binds the two password inputs of the second registration step to the activity's fields. Lookup
 * throws if either view is missing from the layout, and unbind, allowed once, sets both fields
 * back to null.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class Register2Activity_ViewBinding implements Unbinder {
    private Register2Activity target;

    @UiThread
    public Register2Activity_ViewBinding(Register2Activity target) {
        // Without a source view, the window's decor view is the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Register2Activity_ViewBinding(Register2Activity target, View source) {
        this.target = target;

        target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
        target.mEdtPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_pwd_again, "field 'mEdtPwdAgain'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Register2Activity target = this.target;
        // A repeated unbind throws because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtPwd = null;
        target.mEdtPwdAgain = null;
    }
}
