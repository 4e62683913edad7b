/*
 * Copies the seven views of an AirSwitchViewHolder item into that holder's package-visible fields,
 * and nulls them again on unbind. The Butter Knife lookups throw when an id is absent or has the
 * wrong class, so the holder cannot be built from a layout that lacks one of them.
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

import com.synolor.zhidianbao.R;

public class AirSwitchViewHolder_ViewBinding implements Unbinder {
  private AirSwitchViewHolder target;

  @UiThread
  public AirSwitchViewHolder_ViewBinding(AirSwitchViewHolder target, View source) {
    this.target = target;

    // These fields must exist before bindTo runs, since bindTo touches each one without a null
    // check.
    target.mIcAirSwitch = Utils.findRequiredViewAsType(source, R.id.ic_air_switch, "field 'mIcAirSwitch'", ImageView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mLlStateDetail = Utils.findRequiredViewAsType(source, R.id.ll_state_detail, "field 'mLlStateDetail'", LinearLayout.class);
    target.mTvErrState = Utils.findRequiredViewAsType(source, R.id.tv_err_state, "field 'mTvErrState'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirSwitchViewHolder target = this.target;
    // A second unbind finds the holder already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcAirSwitch = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.mTvState = null;
    target.mLlStateDetail = null;
    target.mTvErrState = null;
    target.mLlContainer = null;
  }
}
