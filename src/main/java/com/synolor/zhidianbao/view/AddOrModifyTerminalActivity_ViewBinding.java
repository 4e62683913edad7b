/*
 * Binds AddOrModifyTerminalActivity's views from a root view: two EditText fields, a Button and a
 * CommonRowView are looked up by id and stored on the activity. The button and the row both send
 * clicks to the activity's single onViewClicked. Both clickable views are also kept here so that
 * unbind can detach their listeners after it has nulled the activity's fields.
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
import com.synolor.zhidianbao.widget.CommonRowView;

public class AddOrModifyTerminalActivity_ViewBinding implements Unbinder {
  private AddOrModifyTerminalActivity target;

  private View view2131230779;

  private View view2131230815;

  @UiThread
  public AddOrModifyTerminalActivity_ViewBinding(AddOrModifyTerminalActivity target) {
    // The window's decor view is the search root, so the activity's content layout must already be
    // set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrModifyTerminalActivity_ViewBinding(final AddOrModifyTerminalActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEdtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'mEdtNumber'", EditText.class);
    // One lookup serves both the field and the click handler. The description string is used in
    // the error that is thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'mBtnQrcode' and method 'onViewClicked'");
    target.mBtnQrcode = Utils.castView(view, R.id.btn_qrcode, "field 'mBtnQrcode'", Button.class);
    view2131230779 = view;
    // Both listeners pass the clicked view, so the shared onViewClicked has to tell the button
    // from the row by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEdtTerminalName = Utils.findRequiredViewAsType(source, R.id.edt_terminal_name, "field 'mEdtTerminalName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.crv_install_position, "field 'mCrvInstallPosition' and method 'onViewClicked'");
    target.mCrvInstallPosition = Utils.castView(view, R.id.crv_install_position, "field 'mCrvInstallPosition'", CommonRowView.class);
    view2131230815 = view;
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
    AddOrModifyTerminalActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNumber = null;
    target.mBtnQrcode = null;
    target.mEdtTerminalName = null;
    target.mCrvInstallPosition = null;

    // Removing the listeners drops the anonymous listeners that capture the activity, so these
    // views no longer keep it reachable.
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
  }
}
