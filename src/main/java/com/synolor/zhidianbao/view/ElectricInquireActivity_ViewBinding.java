/*
 * Binds ElectricInquireActivity's grid view from its layout into mGridview and clears that field
 * on unbind, which may be called only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ElectricInquireActivity_ViewBinding implements Unbinder {
    private ElectricInquireActivity target;

    @UiThread
    public ElectricInquireActivity_ViewBinding(ElectricInquireActivity target) {
        // Searches the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElectricInquireActivity_ViewBinding(ElectricInquireActivity target, View source) {
        this.target = target;

        // Throws at bind time if the grid id is absent or its view is not a GridView.
        target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ElectricInquireActivity target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridview = null;
    }
}
