/*
 * Wires a PositionListViewHolder to its row. The constructor stores the address text and the
 * container in the holder and routes clicks on the container to onViewClicked, and unbind clears
 * both fields and removes that listener. The container reference is also kept in this object, so
 * unbind can still reach it after the holder's field is nulled.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class PositionListViewHolder_ViewBinding implements Unbinder {
  private PositionListViewHolder target;

  private View view2131231063;

  @UiThread
  public PositionListViewHolder_ViewBinding(final PositionListViewHolder target, View source) {
    this.target = target;

    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    View view;
    // This view is looked up once and serves both as the field's value and as the click source, so
    // the field and the listener point at the same view.
    view = Utils.findRequiredView(source, R.id.rl_container, "field 'mRlContainer' and method 'onViewClicked'");
    target.mRlContainer = Utils.castView(view, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mRlContainer = null;

    // Removing the listener drops the anonymous class, which holds the target, from the view.
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
  }
}
