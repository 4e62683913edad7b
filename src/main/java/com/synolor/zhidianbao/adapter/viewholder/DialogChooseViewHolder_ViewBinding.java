/*
 * Binds the name text, checkbox and container of a DialogChooseViewHolder item. It also wires a
 * container click to onViewClicked(). The container view is kept in a field so unbind() can remove
 * that listener after it nulls the holder's fields. Missing or mistyped ids throw while the holder
 * is built, and a second unbind throws.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class DialogChooseViewHolder_ViewBinding implements Unbinder {
  private DialogChooseViewHolder target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View llContainerView;

  @UiThread
  public DialogChooseViewHolder_ViewBinding(final DialogChooseViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'mLlContainer' and method 'onViewClicked'");
    target.mLlContainer = Utils.castView(view, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    llContainerView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives right after another one,
    // so a double tap toggles the box only once.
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
    DialogChooseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mCbCheck = null;
    target.mLlContainer = null;

    // Without this the container would keep calling onViewClicked on a holder whose fields are
    // already null.
    llContainerView.setOnClickListener(null);
    llContainerView = null;
  }
}
