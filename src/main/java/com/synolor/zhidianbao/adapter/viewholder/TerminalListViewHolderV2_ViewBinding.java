/*
 * Connects TerminalListViewHolderV2 to its layout for ButterKnife. The constructor assigns each of
 * the twelve annotated fields from the source view, and unbind clears them again. The target is
 * kept only so that unbind can reach it, and a binding can be unbound once.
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
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class TerminalListViewHolderV2_ViewBinding implements Unbinder {
  private TerminalListViewHolderV2 target;

  @UiThread
  public TerminalListViewHolderV2_ViewBinding(TerminalListViewHolderV2 target, View source) {
    this.target = target;

    target.tvLocalname = Utils.findRequiredViewAsType(source, R.id.tv_localname, "field 'tvLocalname'", TextView.class);
    target.imageMenuEx = Utils.findRequiredViewAsType(source, R.id.image_menu_ex, "field 'imageMenuEx'", ImageView.class);
    target.linTerminalPrarent = Utils.findRequiredViewAsType(source, R.id.lin_terminal_prarent, "field 'linTerminalPrarent'", LinearLayout.class);
    target.ivTerminal = Utils.findRequiredViewAsType(source, R.id.iv_terminal, "field 'ivTerminal'", ImageView.class);
    target.ivBrokenNet = Utils.findRequiredViewAsType(source, R.id.iv_broken_net, "field 'ivBrokenNet'", ImageView.class);
    target.flIvContainer = Utils.findRequiredViewAsType(source, R.id.fl_iv_container, "field 'flIvContainer'", FrameLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llStateDetail = Utils.findRequiredViewAsType(source, R.id.ll_state_detail, "field 'llStateDetail'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalListViewHolderV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocalname = null;
    target.imageMenuEx = null;
    target.linTerminalPrarent = null;
    target.ivTerminal = null;
    target.ivBrokenNet = null;
    target.flIvContainer = null;
    target.tvNumber = null;
    target.tvName = null;
    target.ivArrow = null;
    target.tvState = null;
    target.llStateDetail = null;
    target.llContainer = null;
  }
}
