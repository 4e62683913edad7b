/*
 * Binds the QR and SMS rows of InstallPostionShareActivity and sends clicks on either one to its
 * onViewClicked, which tells them apart by view id. Each row is looked up once, cast to
 * RelativeLayout, stored for unbinding and given a debouncing click listener.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class InstallPostionShareActivity_ViewBinding implements Unbinder {
    private InstallPostionShareActivity target;

    /**
     * These keep the clicked rows after the activity's fields are cleared, so unbind can still
     * reach them to detach the listeners.
     */
    private View view7f0901c5;
    private View view7f0901c6;

    @UiThread
    public InstallPostionShareActivity_ViewBinding(InstallPostionShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstallPostionShareActivity_ViewBinding(final InstallPostionShareActivity target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, and appears in the exception
        // thrown if rela_qr is missing.
        view = Utils.findRequiredView(source, R.id.rela_qr, "field 'relaQr' and method 'onViewClicked'");
        target.relaQr = Utils.castView(view, R.id.rela_qr, "field 'relaQr'", RelativeLayout.class);
        view7f0901c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_sms, "field 'relaSms' and method 'onViewClicked'");
        target.relaSms = Utils.castView(view, R.id.rela_sms, "field 'relaSms'", RelativeLayout.class);
        view7f0901c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InstallPostionShareActivity target = this.target;
        // A second unbind throws here, as the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relaQr = null;
        target.relaSms = null;

        view7f0901c5.setOnClickListener(null);
        view7f0901c5 = null;
        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;
    }
}
