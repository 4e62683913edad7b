/*
 * Fills the five view fields of TimerViewHolder from its layout with ButterKnife and clears them
 * again on unbind; no click listeners are wired here, because the holder's bindTo sets the switch
 * listener itself.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;

public class TimerViewHolder_ViewBinding implements Unbinder {
  private TimerViewHolder target;

  @UiThread
  public TimerViewHolder_ViewBinding(TimerViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view is of
    // another type.
    target.icAirSwitch = Utils.findRequiredViewAsType(source, R.id.ic_air_switch, "field 'icAirSwitch'", ImageView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_taskName, "field 'tvTaskName'", TextView.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_taskTime, "field 'tvTaskTime'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.swbTone = Utils.findRequiredViewAsType(source, R.id.swb_tone, "field 'swbTone'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icAirSwitch = null;
    target.tvTaskName = null;
    target.tvTaskTime = null;
    target.llContainer = null;
    target.swbTone = null;
  }
}
