/*
 * Binds SettingActivity's three switches and two rows by id into its fields. All five get a click
 * listener that calls onViewClicked, and unbind clears both the fields and the listeners. Views
 * are looked up on the UI thread, either in the window's decor view or in a given source view.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * One field per clickable view, kept only so that unbind can remove its listener.
     */
    private View view2131231118;
    private View view2131231120;
    private View view2131231121;
    private View view2131231057;
    private View view2131231055;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the decor view, so the activity's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the given description when the layout lacks the id. The text names both the
        // field and the click method tied to it.
        view = Utils.findRequiredView(source, R.id.swb_meg, "field 'swbMeg' and method 'onViewClicked'");
        target.swbMeg = Utils.castView(view, R.id.swb_meg, "field 'swbMeg'", SwitchButton.class);
        view2131231118 = view;
        // Clicks pass through DebouncingOnClickListener, which drops a click that arrives while a
        // previous one is still being handled. The switches use the same path, so their stored
        // state is written from onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.swb_tone, "field 'swbTone' and method 'onViewClicked'");
        target.swbTone = Utils.castView(view, R.id.swb_tone, "field 'swbTone'", SwitchButton.class);
        view2131231120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.swb_video, "field 'swbVideo' and method 'onViewClicked'");
        target.swbVideo = Utils.castView(view, R.id.swb_video, "field 'swbVideo'", SwitchButton.class);
        view2131231121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two rows are bound as RelativeLayout, so changing their type in the layout makes
        // castView throw.
        view = Utils.findRequiredView(source, R.id.relat_clean, "field 'relatClean' and method 'onViewClicked'");
        target.relatClean = Utils.castView(view, R.id.relat_clean, "field 'relatClean'", RelativeLayout.class);
        view2131231057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relat_about, "field 'relatAbout' and method 'onViewClicked'");
        target.relatAbout = Utils.castView(view, R.id.relat_about, "field 'relatAbout'", RelativeLayout.class);
        view2131231055 = view;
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
        SettingActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swbMeg = null;
        target.swbTone = null;
        target.swbVideo = null;
        target.relatClean = null;
        target.relatAbout = null;

        // Removing the listeners stops the views from holding on to the activity after unbind.
        view2131231118.setOnClickListener(null);
        view2131231118 = null;
        view2131231120.setOnClickListener(null);
        view2131231120 = null;
        view2131231121.setOnClickListener(null);
        view2131231121 = null;
        view2131231057.setOnClickListener(null);
        view2131231057 = null;
        view2131231055.setOnClickListener(null);
        view2131231055 = null;
    }
}
