/*
 * Connects WiFiPwdInputDialog's password field and cancel and done buttons to the views in its
 * layout, and sends clicks on both buttons to onViewClicked, which chooses the action by view id.
 * The dialog's init call to ButterKnife.bind with its content view uses the two-argument
 * constructor; the one-argument form searches the window's decor view instead. unbind reverses
 * every field assignment and listener and may be called only once.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

/**
 * WiFiPwdInputDialog 注解类
 */

public class WiFiPwdInputDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WiFiPwdInputDialog target;

    private View mCancelView;
    private View mDoneView;

    @UiThread
    public WiFiPwdInputDialog_ViewBinding(WiFiPwdInputDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WiFiPwdInputDialog_ViewBinding(final WiFiPwdInputDialog target, View source) {
        this.target = target;

        // Throws if edt_pwd is missing or not an EditText, naming mEdtPwd in the message.
        target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);

        View temp;
        temp = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(temp, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        mCancelView = temp;
        // Both buttons call the same method, so onViewClicked must distinguish them by id.
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        temp = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onViewClicked'");
        target.mTvDone = Utils.castView(temp, R.id.tv_done, "field 'mTvDone'", TextView.class);
        mDoneView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        WiFiPwdInputDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEdtPwd = null;
        target.mTvCancel = null;
        target.mTvDone = null;

        // Clearing the listeners stops the views from keeping the dialog reachable after unbind.
        mCancelView.setOnClickListener(null);
        mCancelView = null;
        mDoneView.setOnClickListener(null);
        mDoneView = null;
    }
}
