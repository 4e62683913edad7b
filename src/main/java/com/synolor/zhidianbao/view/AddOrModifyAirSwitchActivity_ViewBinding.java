/*
 * Binds AddOrModifyAirSwitchActivity's two text fields and two buttons to views found by id under
 * a root view. It sends clicks on the scan and delete buttons to onViewClicked. unbind nulls the
 * fields, detaches both listeners, and throws if called again.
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

public class AddOrModifyAirSwitchActivity_ViewBinding implements Unbinder {
  private AddOrModifyAirSwitchActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131230779;

  private View view2131230774;

  @UiThread
  public AddOrModifyAirSwitchActivity_ViewBinding(AddOrModifyAirSwitchActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrModifyAirSwitchActivity_ViewBinding(final AddOrModifyAirSwitchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEdtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'mEdtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'mBtnQrcode' and method 'onViewClicked'");
    target.mBtnQrcode = Utils.castView(view, R.id.btn_qrcode, "field 'mBtnQrcode'", Button.class);
    view2131230779 = view;
    // DebouncingOnClickListener ignores rapid repeat taps and forwards the tapped view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name field has no click handler, so it is found and typed in a single step.
    target.mEdtAirSwitchName = Utils.findRequiredViewAsType(source, R.id.edt_air_switch_name, "field 'mEdtAirSwitchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    view2131230774 = view;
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
    AddOrModifyAirSwitchActivity target = this.target;
    // target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNumber = null;
    target.mBtnQrcode = null;
    target.mEdtAirSwitchName = null;
    target.mBtnDelete = null;

    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
  }
}
