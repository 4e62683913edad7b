/*
 * Wires a SafeInfoListViewHolder to its row. The constructor finds the title, situation icon, red
 * dot, info and time views by id under source and stores them in the holder, and unbind sets all
 * five fields back to null. A missing id in the layout makes the lookup throw while the holder is
 * being built.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class SafeInfoListViewHolder_ViewBinding implements Unbinder {
  private SafeInfoListViewHolder target;

  @UiThread
  public SafeInfoListViewHolder_ViewBinding(SafeInfoListViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSituation = Utils.findRequiredViewAsType(source, R.id.iv_situation, "field 'mIvSituation'", ImageView.class);
    // The red dot is a plain View, so it is fetched without a type cast.
    target.mViewRedDot = Utils.findRequiredView(source, R.id.view_red_dot, "field 'mViewRedDot'");
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeInfoListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvSituation = null;
    target.mViewRedDot = null;
    target.mTvInfo = null;
    target.mTvTime = null;
  }
}
