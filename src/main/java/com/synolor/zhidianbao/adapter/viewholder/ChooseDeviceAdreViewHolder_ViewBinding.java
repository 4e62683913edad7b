/*
 * Binds the position text, address text, checkbox and delete text of a ChooseDeviceAdreViewHolder
 * item to that holder's fields, and releases them again. A missing or mistyped id throws while the
 * holder is built.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ChooseDeviceAdreViewHolder_ViewBinding implements Unbinder {
  private ChooseDeviceAdreViewHolder target;

  @UiThread
  public ChooseDeviceAdreViewHolder_ViewBinding(ChooseDeviceAdreViewHolder target, View source) {
    this.target = target;

    // The description strings appear only in the exception message when a lookup fails.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.checkChoose = Utils.findRequiredViewAsType(source, R.id.check_choose, "field 'checkChoose'", CheckBox.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDeviceAdreViewHolder target = this.target;
    // unbind is one-shot: after the first call the stored holder is null and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPosition = null;
    target.tvAddress = null;
    target.checkChoose = null;
    target.imageDelete = null;
  }
}
