/*
 * Connects the four views of a timer row to the holder's fields, and later clears them again on
 * unbind.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;

public class TimingSettingViewHolder_ViewBinding implements Unbinder {
  private TimingSettingViewHolder target;

  /**
   * Each lookup throws if the id is missing from the row layout or if the view found has a
   * different type.
   */
  @UiThread
  public TimingSettingViewHolder_ViewBinding(TimingSettingViewHolder target, View source) {
    this.target = target;

    target.mDayTime = Utils.findRequiredViewAsType(source, R.id.day_time, "field 'mDayTime'", TextView.class);
    target.mTvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'mTvCycle'", TextView.class);
    target.mSwbToggle = Utils.findRequiredViewAsType(source, R.id.swb_toggle, "field 'mSwbToggle'", SwitchButton.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingSettingViewHolder target = this.target;
    // A second unbind throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayTime = null;
    target.mTvCycle = null;
    target.mSwbToggle = null;
    target.mTvState = null;
  }
}
