/*
 * Binds the FrameLayout fl_container of AddOrModifyTimingListActivity to mFlContainer and clears
 * that field on unbind. With the one-argument constructor the search starts at the window's decor
 * view, so the content layout must already be set. Because target is cleared on the first unbind,
 * a second unbind throws.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class AddOrModifyTimingListActivity_ViewBinding implements Unbinder {
  private AddOrModifyTimingListActivity target;

  @UiThread
  public AddOrModifyTimingListActivity_ViewBinding(AddOrModifyTimingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrModifyTimingListActivity_ViewBinding(AddOrModifyTimingListActivity target,
      View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrModifyTimingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
  }
}
