/*
 * Fills the activity's seven @BindView fields from a view tree and sets them back to null on
 * unbind. Each lookup checks that the view is present and has the expected type, naming the field
 * in its error message if either check fails.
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
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class SmokeSensorActivity_ViewBinding implements Unbinder {
  private SmokeSensorActivity target;

  @UiThread
  public SmokeSensorActivity_ViewBinding(SmokeSensorActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmokeSensorActivity_ViewBinding(SmokeSensorActivity target, View source) {
    this.target = target;

    // ll_avatar is bound as a FrameLayout, so the class passed here must match the declared field
    // type rather than the id's name.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'mLlAvatar'", FrameLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mLlRunNormal = Utils.findRequiredViewAsType(source, R.id.ll_run_normal, "field 'mLlRunNormal'", LinearLayout.class);
    target.mLlRunError = Utils.findRequiredViewAsType(source, R.id.ll_run_error, "field 'mLlRunError'", LinearLayout.class);
    target.mLlEnergyNormal = Utils.findRequiredViewAsType(source, R.id.ll_energy_normal, "field 'mLlEnergyNormal'", LinearLayout.class);
    target.mLlLowEnergy = Utils.findRequiredViewAsType(source, R.id.ll_low_energy, "field 'mLlLowEnergy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmokeSensorActivity target = this.target;
    // Calling unbind a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding the views after unbind.
    target.mIvAvatar = null;
    target.mLlAvatar = null;
    target.mTvNumber = null;
    target.mLlRunNormal = null;
    target.mLlRunError = null;
    target.mLlEnergyNormal = null;
    target.mLlLowEnergy = null;
  }
}
