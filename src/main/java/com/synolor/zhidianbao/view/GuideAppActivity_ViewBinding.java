/*
 * Binds the guide screen's pager and dot container into GuideAppActivity's fields and clears them
 * again. A binding is created with the activity and looks both views up under a root view. unbind
 * must then run once to drop the references.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class GuideAppActivity_ViewBinding implements Unbinder {
    private GuideAppActivity target;

    @UiThread
    public GuideAppActivity_ViewBinding(GuideAppActivity target) {
        // With no root given, the window's decor view is searched, so any view in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideAppActivity_ViewBinding(GuideAppActivity target, View source) {
        this.target = target;

        target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", ViewPager.class);
        target.dotLayout = Utils.findRequiredViewAsType(source, R.id.dot_layout, "field 'dotLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myViewPager = null;
        target.dotLayout = null;
    }
}
