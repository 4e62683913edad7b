/*
 * Binds the image, position text, checkbox and delete text of a ChooseDeviceSourceAddreViewHolder
 * item to that holder's fields. unbind() nulls them and may be called just once. Each lookup goes
 * through Butter Knife's Utils and throws with the field's description if the id is missing or the
 * view is of another class.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ChooseDeviceSourceAddreViewHolder_ViewBinding implements Unbinder {
  private ChooseDeviceSourceAddreViewHolder target;

  @UiThread
  public ChooseDeviceSourceAddreViewHolder_ViewBinding(ChooseDeviceSourceAddreViewHolder target,
      View source) {
    this.target = target;

    // Lookups run against the source view given to the constructor, which the holder passes as its
    // item view.
    target.ivTerminal = Utils.findRequiredViewAsType(source, R.id.iv_terminal, "field 'ivTerminal'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.checkChoose = Utils.findRequiredViewAsType(source, R.id.check_choose, "field 'checkChoose'", CheckBox.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDeviceSourceAddreViewHolder target = this.target;
    // Clearing the stored holder first means a repeated unbind throws rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTerminal = null;
    target.tvPosition = null;
    target.checkChoose = null;
    target.imageDelete = null;
  }
}
