/*
 * Connects SetTimingDetailActivity's annotated fields and click handler to the views in its layout
 * through ButterKnife's helpers. The constructor finds each required view by id under the source
 * view and casts it into the matching field, and for the three rows it installs a
 * DebouncingOnClickListener that forwards to onViewClicked. The row views are kept so unbind can
 * detach their listeners; unbind works once, nulling the target's fields, and a second call throws
 * IllegalStateException.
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

public class SetTimingDetailActivity_ViewBinding implements Unbinder {
  private SetTimingDetailActivity target;

  private View crvTypeView;
  private View crvRepeatDayView;
  private View crvStateView;

  @UiThread
  public SetTimingDetailActivity_ViewBinding(SetTimingDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTimingDetailActivity_ViewBinding(final SetTimingDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing view is reported by
    // name.
    view = Utils.findRequiredView(source, R.id.crv_type, "field 'mCrvType' and method 'onViewClicked'");
    target.mCrvType = Utils.castView(view, R.id.crv_type, "field 'mCrvType'", CommonRowView.class);
    crvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_repeat_day, "field 'mCrvRepeatDay' and method 'onViewClicked'");
    target.mCrvRepeatDay = Utils.castView(view, R.id.crv_repeat_day, "field 'mCrvRepeatDay'", CommonRowView.class);
    crvRepeatDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_state, "field 'mCrvState' and method 'onViewClicked'");
    target.mCrvState = Utils.castView(view, R.id.crv_state, "field 'mCrvState'", CommonRowView.class);
    crvStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mWheelHour'", WheelView.class);
    target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mWheelMinute'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTimingDetailActivity target = this.target;
    // target is nulled on the first unbind, and this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrvType = null;
    target.mCrvRepeatDay = null;
    target.mCrvState = null;
    target.mWheelHour = null;
    target.mWheelMinute = null;

    // Removing the listeners drops the rows' references to the activity through
    // target.onViewClicked.
    crvTypeView.setOnClickListener(null);
    crvTypeView = null;
    crvRepeatDayView.setOnClickListener(null);
    crvRepeatDayView = null;
    crvStateView.setOnClickListener(null);
    crvStateView = null;
  }
}
