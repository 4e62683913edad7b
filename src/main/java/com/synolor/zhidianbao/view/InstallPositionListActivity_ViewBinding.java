/*
 * Binds the fl_container frame into InstallPositionListActivity's mFlContainer field and clears it
 * on unbind. The lookup fails at bind time if the layout lacks that id or the view is not a
 * FrameLayout.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class InstallPositionListActivity_ViewBinding implements Unbinder {
    private InstallPositionListActivity target;

    @UiThread
    public InstallPositionListActivity_ViewBinding(InstallPositionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstallPositionListActivity_ViewBinding(InstallPositionListActivity target, View source) {
        this.target = target;

        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstallPositionListActivity target = this.target;
        // A second unbind throws here, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContainer = null;
    }
}
