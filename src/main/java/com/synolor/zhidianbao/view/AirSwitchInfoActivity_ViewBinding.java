/*
 * Binds AirSwitchInfoActivity's views: text views, image views, frame and linear layouts and a
 * PickerView are looked up by id and stored in the activity's fields. Five of these views send
 * their clicks to the activity's single onViewClicked. This object keeps its own references to
 * those five views because unbind needs them to detach the listeners after it has nulled the
 * activity's fields. Binding happens once in the constructor, and unbind may run only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.PickerView;

public class AirSwitchInfoActivity_ViewBinding implements Unbinder {
  private AirSwitchInfoActivity target;

  /**
   * These fields hold, in declaration order, the clickable views fl_clear_electric,
   * fl_electric_limit, fl_lock_control, tv_gate_state_open and tv_gate_state, so that unbind can
   * still reach them.
   */
  private View view2131230891;

  private View view2131230894;

  private View view2131230898;

  private View view2131231206;

  private View view2131231205;

  @UiThread
  public AirSwitchInfoActivity_ViewBinding(AirSwitchInfoActivity target) {
    // The window's decor view is the search root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirSwitchInfoActivity_ViewBinding(final AirSwitchInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is absent or
    // the view has a different type. The layout must therefore contain every id below with a
    // matching view class.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'mLlAvatar'", FrameLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvRatedVoltage = Utils.findRequiredViewAsType(source, R.id.tv_rated_voltage, "field 'mTvRatedVoltage'", TextView.class);
    target.mTvRatedElectric = Utils.findRequiredViewAsType(source, R.id.tv_rated_electric, "field 'mTvRatedElectric'", TextView.class);
    target.mTvElectric = Utils.findRequiredViewAsType(source, R.id.tv_electric, "field 'mTvElectric'", TextView.class);
    target.mTvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'mTvVoltage'", TextView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvElectricLeak = Utils.findRequiredViewAsType(source, R.id.tv_electric_leak, "field 'mTvElectricLeak'", TextView.class);
    // For a clickable view, one plain lookup is cast for the field, stored for unbind and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.fl_clear_electric, "field 'mFlClearElectric' and method 'onViewClicked'");
    target.mFlClearElectric = Utils.castView(view, R.id.fl_clear_electric, "field 'mFlClearElectric'", FrameLayout.class);
    view2131230891 = view;
    // All five listeners call the same onViewClicked with the clicked view, so the activity must
    // tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_electric_limit, "field 'mFlElectricLimit' and method 'onViewClicked'");
    target.mFlElectricLimit = Utils.castView(view, R.id.fl_electric_limit, "field 'mFlElectricLimit'", FrameLayout.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'mIvWarn'", ImageView.class);
    // mFlShutdown is bound to fl_gate_state and cast to LinearLayout, so that id must belong to a
    // LinearLayout in the layout.
    target.mFlShutdown = Utils.findRequiredViewAsType(source, R.id.fl_gate_state, "field 'mFlShutdown'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_lock_control, "field 'mFlLockControl' and method 'onViewClicked'");
    target.mFlLockControl = Utils.castView(view, R.id.fl_lock_control, "field 'mFlLockControl'", FrameLayout.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mWheelBranchName = Utils.findRequiredViewAsType(source, R.id.wheel_branch_name, "field 'mWheelBranchName'", PickerView.class);
    target.mTvCutoffElectric = Utils.findRequiredViewAsType(source, R.id.tv_cutoff_electric, "field 'mTvCutoffElectric'", TextView.class);
    target.mTvCurrentPower = Utils.findRequiredViewAsType(source, R.id.tv_current_power, "field 'mTvCurrentPower'", TextView.class);
    // tv_gate_state and tv_gate_state_open are separate clickable views, and each has its own
    // stored reference.
    view = Utils.findRequiredView(source, R.id.tv_gate_state, "field 'mTvGateState' and method 'onViewClicked'");
    target.mTvGateState = Utils.castView(view, R.id.tv_gate_state, "field 'mTvGateState'", TextView.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gate_state_open, "field 'tvGateStateOpen' and method 'onViewClicked'");
    target.tvGateStateOpen = Utils.castView(view, R.id.tv_gate_state_open, "field 'tvGateStateOpen'", TextView.class);
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AirSwitchInfoActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from reaching any bound view after unbind.
    target.mIvAvatar = null;
    target.mLlAvatar = null;
    target.mTvType = null;
    target.mTvNumber = null;
    target.mTvRatedVoltage = null;
    target.mTvRatedElectric = null;
    target.mTvElectric = null;
    target.mTvVoltage = null;
    target.mTvTemperature = null;
    target.mTvElectricLeak = null;
    target.mFlClearElectric = null;
    target.mFlElectricLimit = null;
    target.mIvWarn = null;
    target.mFlShutdown = null;
    target.mFlLockControl = null;
    target.mWheelBranchName = null;
    target.mTvCutoffElectric = null;
    target.mTvCurrentPower = null;
    target.mTvGateState = null;
    target.mTvLock = null;
    target.tvTitle = null;
    target.tvGateStateOpen = null;

    // Removing the listeners detaches the anonymous listeners, which capture the activity, from
    // the views. Every stored view was assigned in the constructor, so none is null here on the
    // single unbind that the check above allows.
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
  }
}
