/*
 * Connects TerminalListViewHolderV3 to its layout with ButterKnife. The constructor looks up each
 * required view by id, casts it to the field's type, stores it on the holder, and attaches click
 * listeners to the terminal image and the row body. unbind reverses this and may run only once per
 * binding object.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class TerminalListViewHolderV3_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null and uses that null to detect a second call.
   */
  private TerminalListViewHolderV3 target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the holder's
   * fields are cleared.
   */
  private View viewIvTerminal;
  private View viewRalatContent;

  @UiThread
  public TerminalListViewHolderV3_ViewBinding(final TerminalListViewHolderV3 target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type, so a layout mismatch shows up when the holder is built.
    target.tvLocalname = Utils.findRequiredViewAsType(source, R.id.tv_localname, "field 'tvLocalname'", TextView.class);
    target.imageMenuEx = Utils.findRequiredViewAsType(source, R.id.image_menu_ex, "field 'imageMenuEx'", ImageView.class);
    target.linTerminalPrarent = Utils.findRequiredViewAsType(source, R.id.lin_terminal_prarent, "field 'linTerminalPrarent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_terminal, "field 'ivTerminal' and method 'onViewClicked'");
    target.ivTerminal = Utils.castView(view, R.id.iv_terminal, "field 'ivTerminal'", ImageView.class);
    viewIvTerminal = view;
    // The debouncing listener drops rapid repeated clicks and passes the clicked view on, which
    // lets onViewClicked switch on its id; the row body gets the same kind of listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBrokenNet = Utils.findRequiredViewAsType(source, R.id.iv_broken_net, "field 'ivBrokenNet'", ImageView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llStateDetail = Utils.findRequiredViewAsType(source, R.id.ll_state_detail, "field 'llStateDetail'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ralat_content, "field 'ralatContent' and method 'onViewClicked'");
    target.ralatContent = Utils.castView(view, R.id.ralat_content, "field 'ralatContent'", RelativeLayout.class);
    viewRalatContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalListViewHolderV3 target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocalname = null;
    target.imageMenuEx = null;
    target.linTerminalPrarent = null;
    target.ivTerminal = null;
    target.ivBrokenNet = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.ivArrow = null;
    target.tvState = null;
    target.llStateDetail = null;
    target.llContainer = null;
    target.ralatContent = null;

    // Removing the listeners drops their captured references to the holder.
    viewIvTerminal.setOnClickListener(null);
    viewIvTerminal = null;
    viewRalatContent.setOnClickListener(null);
    viewRalatContent = null;
  }
}
