/*
 * Assigns TimingInfoActivity's view fields from a source view and routes clicks on four text views
 * to one onViewClicked(View). That method receives the clicked view, so the activity must tell
 * them apart itself. unbind clears the target, nulls every bound field and detaches all four
 * listeners, and it can run only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class TimingInfoActivity_ViewBinding implements Unbinder {
  private TimingInfoActivity target;

  /**
   * These four references stay here so unbind can still reach the clickable views after the
   * activity's fields have been nulled.
   */
  private View tevTimerSetView;
  private View tevTypeChooseView;
  private View tevEquipmentChooseView;
  private View tevTimerCloseView;

  @UiThread
  public TimingInfoActivity_ViewBinding(TimingInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimingInfoActivity_ViewBinding(final TimingInfoActivity target, View source) {
    this.target = target;

    View view;
    target.edtUsagePosition = Utils.findRequiredViewAsType(source, R.id.edt_usage_position, "field 'edtUsagePosition'", EditText.class);
    // Each clickable view is fetched with a required lookup, cast into its field and kept for
    // unbind, so the layout must contain every id.
    view = Utils.findRequiredView(source, R.id.tev_timer_set, "field 'tevTimerSet' and method 'onViewClicked'");
    target.tevTimerSet = Utils.castView(view, R.id.tev_timer_set, "field 'tevTimerSet'", TextView.class);
    tevTimerSetView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before it passes the
    // clicked view p0 to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tev_type_choose, "field 'tevTypeChoose' and method 'onViewClicked'");
    target.tevTypeChoose = Utils.castView(view, R.id.tev_type_choose, "field 'tevTypeChoose'", TextView.class);
    tevTypeChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tev_equipment_choose, "field 'tevEquipmentChoose' and method 'onViewClicked'");
    target.tevEquipmentChoose = Utils.castView(view, R.id.tev_equipment_choose, "field 'tevEquipmentChoose'", TextView.class);
    tevEquipmentChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container gets only a typed lookup and no click handler.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tev_timer_close, "field 'tevTimerClose' and method 'onViewClicked'");
    target.tevTimerClose = Utils.castView(view, R.id.tev_timer_close, "field 'tevTimerClose'", TextView.class);
    tevTimerCloseView = view;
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
    TimingInfoActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUsagePosition = null;
    target.tevTimerSet = null;
    target.tevTypeChoose = null;
    target.tevEquipmentChoose = null;
    target.flContainer = null;
    target.tevTimerClose = null;

    // Every listener captures the activity, so each one is removed to drop that reference.
    tevTimerSetView.setOnClickListener(null);
    tevTimerSetView = null;
    tevTypeChooseView.setOnClickListener(null);
    tevTypeChooseView = null;
    tevEquipmentChooseView.setOnClickListener(null);
    tevEquipmentChooseView = null;
    tevTimerCloseView.setOnClickListener(null);
    tevTimerCloseView = null;
  }
}
