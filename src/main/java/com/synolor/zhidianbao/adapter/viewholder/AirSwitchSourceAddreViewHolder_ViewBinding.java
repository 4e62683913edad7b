/*
 * Copies the views of an AirSwitchSourceAddreViewHolder's item layout into that holder's fields
 * and later clears them. The constructor stores the holder and looks up each id under the source
 * view with Butter Knife's Utils, which throws if an id is missing or, for the typed lookups, if
 * the view has another class. unbind() may run only once after construction: it empties the stored
 * holder first, so a second call finds null and throws.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AirSwitchSourceAddreViewHolder_ViewBinding implements Unbinder {
  private AirSwitchSourceAddreViewHolder target;

  @UiThread
  public AirSwitchSourceAddreViewHolder_ViewBinding(AirSwitchSourceAddreViewHolder target, View source) {
    this.target = target;

    // Each lookup runs once per holder, and a failure here stops the holder from being built, so
    // the layout must contain every id below.
    target.ivTerminal = Utils.findRequiredViewAsType(source, R.id.iv_terminal, "field 'ivTerminal'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.checkChoose = Utils.findRequiredViewAsType(source, R.id.check_choose, "field 'checkChoose'", CheckBox.class);
    target.relaTop = Utils.findRequiredViewAsType(source, R.id.rela_top, "field 'relaTop'", RelativeLayout.class);
    // The only untyped lookup: the field gets whatever view has this id, with no class check.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.relaAirswith = Utils.findRequiredViewAsType(source, R.id.rela_airswith, "field 'relaAirswith'", RelativeLayout.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirSwitchSourceAddreViewHolder target = this.target;
    // The stored holder is read into a local and cleared before its fields are nulled, so the
    // fields can still be reached while the binding already counts as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTerminal = null;
    target.tvPosition = null;
    target.checkChoose = null;
    target.relaTop = null;
    target.view1 = null;
    target.recyclerView = null;
    target.relaAirswith = null;
    target.imageDelete = null;
  }
}
