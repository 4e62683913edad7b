/*
 * Binds the QR image and tip text of InstallPostionShareQRActivity and wires taps on the image to
 * its no-argument onViewClicked. unbind clears both fields, detaches the image listener and throws
 * if called again.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class InstallPostionShareQRActivity_ViewBinding implements Unbinder {
    private InstallPostionShareQRActivity target;

    /**
     * Holds the image view so its listener can be removed after ivQrcode itself has been nulled.
     */
    private View view7f0904e3;

    @UiThread
    public InstallPostionShareQRActivity_ViewBinding(InstallPostionShareQRActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstallPostionShareQRActivity_ViewBinding(final InstallPostionShareQRActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
        target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        view7f0904e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no view, so the clicked view p0 is not passed on.
                target.onViewClicked();
            }
        });
        // textTip1 gets no listener, so unbind only nulls its field.
        target.textTip1 = Utils.findRequiredViewAsType(source, R.id.text_tip1, "field 'textTip1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstallPostionShareQRActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQrcode = null;
        target.textTip1 = null;

        view7f0904e3.setOnClickListener(null);
        view7f0904e3 = null;
    }
}
