/*
 * Binds AddOrModifyInstallPositionActivity's views with Butter Knife. It finds the two EditText
 * fields and the location button inside a root view and assigns them onto the activity, then sends
 * button clicks through a debouncing listener to onViewClicked. unbind reverses all of this and
 * may run only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class AddOrModifyInstallPositionActivity_ViewBinding implements Unbinder {
  private AddOrModifyInstallPositionActivity target;

  private View btnLocationView;

  @UiThread
  public AddOrModifyInstallPositionActivity_ViewBinding(AddOrModifyInstallPositionActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrModifyInstallPositionActivity_ViewBinding(final AddOrModifyInstallPositionActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtUsagePosition = Utils.findRequiredViewAsType(source, R.id.edt_usage_position, "field 'mEdtUsagePosition'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'mBtnLocation' and method 'onViewClicked'");
    target.mBtnLocation = Utils.castView(view, R.id.btn_location, "field 'mBtnLocation'", Button.class);
    // Kept here so unbind can detach the click listener after the activity field is cleared.
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrModifyInstallPositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail at the check above.
    this.target = null;

    target.mEdtUsagePosition = null;
    target.mEdtAddress = null;
    target.mBtnLocation = null;

    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
  }
}
