/*
 * Wires a TabPositionShareViewHolder to its row. The constructor finds the share-to, share-time
 * and cancel texts by id under source and stores them in the holder, and unbind nulls them. The
 * cancel click is not wired here; the holder sets it itself in bindTo.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class TabPositionShareViewHolder_ViewBinding implements Unbinder {
  private TabPositionShareViewHolder target;

  @UiThread
  public TabPositionShareViewHolder_ViewBinding(TabPositionShareViewHolder target, View source) {
    this.target = target;

    target.mTvShareTo = Utils.findRequiredViewAsType(source, R.id.tv_share_to, "field 'mTvShareTo'", TextView.class);
    target.mTvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'mTvShareTime'", TextView.class);
    target.mTvCancelShare = Utils.findRequiredViewAsType(source, R.id.tv_cancel_share, "field 'mTvCancelShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPositionShareViewHolder target = this.target;
    // A repeated unbind throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShareTo = null;
    target.mTvShareTime = null;
    target.mTvCancelShare = null;
  }
}
