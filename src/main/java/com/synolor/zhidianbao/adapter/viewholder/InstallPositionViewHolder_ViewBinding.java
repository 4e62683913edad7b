/*
 * Connects an InstallPositionViewHolder to its row views and later releases them. The constructor
 * finds the position and address text views by id under source and stores them in the holder's
 * fields, and unbind sets them back to null. Each binding may be unbound only once.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class InstallPositionViewHolder_ViewBinding implements Unbinder {
  private InstallPositionViewHolder target;

  @UiThread
  public InstallPositionViewHolder_ViewBinding(InstallPositionViewHolder target, View source) {
    this.target = target;

    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallPositionViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPosition = null;
    target.mTvAddress = null;
  }
}
