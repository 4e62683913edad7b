/*
 * Connects TerminalListViewHolder to its layout with ButterKnife, storing nine views by id and
 * sending clicks on the image container to the holder's no-argument onViewClicked. unbind clears
 * the fields and the listener, and throws if called again.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class TerminalListViewHolder_ViewBinding implements Unbinder {
  private TerminalListViewHolder target;

  /**
   * Kept only so unbind can remove the container's click listener.
   */
  private View viewFlIvContainer;

  @UiThread
  public TerminalListViewHolder_ViewBinding(final TerminalListViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has a
    // different type.
    target.mIvTerminal = Utils.findRequiredViewAsType(source, R.id.iv_terminal, "field 'mIvTerminal'", ImageView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlStateDetail = Utils.findRequiredViewAsType(source, R.id.ll_state_detail, "field 'mLlStateDetail'", LinearLayout.class);
    target.mIvBrokenNet = Utils.findRequiredViewAsType(source, R.id.iv_broken_net, "field 'mIvBrokenNet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_iv_container, "field 'mFlIvContainer' and method 'onViewClicked'");
    target.mFlIvContainer = Utils.castView(view, R.id.fl_iv_container, "field 'mFlIvContainer'", FrameLayout.class);
    viewFlIvContainer = view;
    // The debounced listener ignores rapid repeats and calls onViewClicked with no argument; only
    // this one view is wired to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalListViewHolder target = this.target;
    // The target reference works as a flag: null means the bindings were already cleared, so a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTerminal = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.mLlStateDetail = null;
    target.mIvBrokenNet = null;
    target.mFlIvContainer = null;
    target.mIvArrow = null;
    target.mTvState = null;
    target.mLlContainer = null;

    // Detaching the listener releases the anonymous class's reference to the holder.
    viewFlIvContainer.setOnClickListener(null);
    viewFlIvContainer = null;
  }
}
