/*
 * Binds the man and female option rows and their check boxes to the sex-picking activity's fields,
 * and sends clicks on either row to one shared onViewClicked handler, which can tell them apart by
 * the clicked view's id. The constructor looks up each view under the source root and throws if a
 * required view is missing. unbind may be called once afterwards: it clears the activity's fields
 * and detaches both row listeners.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class PersonModifySexActivity_ViewBinding implements Unbinder {
    private PersonModifySexActivity target;

    /**
     * Kept only so unbind can detach the man row's listener; the number in the name is used as it
     * stands.
     */
    private View view2131230980;
    private View view2131230976;

    @UiThread
    public PersonModifySexActivity_ViewBinding(PersonModifySexActivity target) {
        // With no source view given, the window's decor view is the root, so views are looked up
        // in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonModifySexActivity_ViewBinding(final PersonModifySexActivity target, View source) {
        this.target = target;

        View view;
        target.mCbCheckMan = Utils.findRequiredViewAsType(source, R.id.cb_check_man, "field 'mCbCheckMan'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_man, "field 'mLlMan' and method 'onViewClicked'");
        target.mLlMan = Utils.castView(view, R.id.ll_man, "field 'mLlMan'", LinearLayout.class);
        view2131230980 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked row is passed through so the handler can branch on its id.
                target.onViewClicked(p0);
            }
        });
        target.mCbCheckFemale = Utils.findRequiredViewAsType(source, R.id.cb_check_female, "field 'mCbCheckFemale'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_female, "field 'mLlFemale' and method 'onViewClicked'");
        target.mLlFemale = Utils.castView(view, R.id.ll_female, "field 'mLlFemale'", LinearLayout.class);
        view2131230976 = view;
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
        PersonModifySexActivity target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbCheckMan = null;
        target.mLlMan = null;
        target.mCbCheckFemale = null;
        target.mLlFemale = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the activity.
        view2131230980.setOnClickListener(null);
        view2131230980 = null;
        view2131230976.setOnClickListener(null);
        view2131230976 = null;
    }
}
