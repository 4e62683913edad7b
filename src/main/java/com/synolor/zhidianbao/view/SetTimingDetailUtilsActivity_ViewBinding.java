/*
 * Binds the timing screen's views by id into SetTimingDetailUtilsActivity's fields. It also sends
 * clicks on the type, repeat-day and state rows to onViewClicked, and unbind reverses both. All
 * binding happens in the constructor, on the UI thread.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CommonRowView;

public class SetTimingDetailUtilsActivity_ViewBinding implements Unbinder {
    private SetTimingDetailUtilsActivity target;
    /**
     * Each of these fields keeps a clickable row so that unbind can detach its listener.
     */
    private View view2131230831;
    private View view2131230827;
    private View view2131230830;

    @UiThread
    public SetTimingDetailUtilsActivity_ViewBinding(SetTimingDetailUtilsActivity target) {
        // Binds against the window's decor view, so the activity's content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetTimingDetailUtilsActivity_ViewBinding(final SetTimingDetailUtilsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the layout lacks the id.
        // Renaming a field or an id means keeping this text and the lookup in step.
        view = Utils.findRequiredView(source, R.id.crv_type, "field 'mCrvType' and method 'onViewClicked'");
        target.mCrvType = Utils.castView(view, R.id.crv_type, "field 'mCrvType'", CommonRowView.class);
        view2131230831 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.crv_repeat_day, "field 'mCrvRepeatDay' and method 'onViewClicked'");
        target.mCrvRepeatDay = Utils.castView(view, R.id.crv_repeat_day, "field 'mCrvRepeatDay'", CommonRowView.class);
        view2131230827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.crv_state, "field 'mCrvState' and method 'onViewClicked'");
        target.mCrvState = Utils.castView(view, R.id.crv_state, "field 'mCrvState'", CommonRowView.class);
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The wheels are only assigned to their fields and get no click listener.
        target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mWheelHour'", WheelView.class);
        target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mWheelMinute'", WheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetTimingDetailUtilsActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCrvType = null;
        target.mCrvRepeatDay = null;
        target.mCrvState = null;
        target.mWheelHour = null;
        target.mWheelMinute = null;

        // The listeners are removed so the row views no longer refer to the activity.
        view2131230831.setOnClickListener(null);
        view2131230831 = null;
        view2131230827.setOnClickListener(null);
        view2131230827 = null;
        view2131230830.setOnClickListener(null);
        view2131230830 = null;
    }
}
