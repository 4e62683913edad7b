/*
 * Binds the two tab radio buttons and the pager into InstallPositionManageActivity and routes
 * clicks on both buttons to its onViewClicked. Each button is found once as a plain view, cast to
 * RadioButton, kept in its own field for unbinding, and given a click listener. unbind then clears
 * the activity's fields and detaches both listeners.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class InstallPositionManageActivity_ViewBinding implements Unbinder {
    private InstallPositionManageActivity target;

    /**
     * These keep the clicked views after the activity's own fields are nulled, so unbind can still
     * reach them to remove their listeners.
     */
    private View view7f0900d6;
    private View view7f0900e8;

    @UiThread
    public InstallPositionManageActivity_ViewBinding(InstallPositionManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstallPositionManageActivity_ViewBinding(final InstallPositionManageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_install_position, "field 'mTvInstallPosition' and method 'onViewClicked'");
        target.mTvInstallPosition = Utils.castView(view, R.id.tv_install_position, "field 'mTvInstallPosition'", RadioButton.class);
        view7f0900d6 = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_list, "field 'mTvShareList' and method 'onViewClicked'");
        target.mTvShareList = Utils.castView(view, R.id.tv_share_list, "field 'mTvShareList'", RadioButton.class);
        view7f0900e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstallPositionManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInstallPosition = null;
        target.mTvShareList = null;
        target.mViewpager = null;

        // Detaching the listeners stops the anonymous classes, which capture target, from keeping
        // the activity reachable through the views.
        view7f0900d6.setOnClickListener(null);
        view7f0900d6 = null;
        view7f0900e8.setOnClickListener(null);
        view7f0900e8 = null;
    }
}
