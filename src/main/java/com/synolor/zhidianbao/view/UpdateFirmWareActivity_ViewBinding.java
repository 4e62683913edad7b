/*
 * Finds four views under a layout root, assigns them to UpdateFirmWareActivity's fields, and sends
 * clicks on btn_toggle to onViewClicked through a DebouncingOnClickListener, which ignores a
 * repeat click that comes right after the last one. unbind nulls the fields and removes the click
 * listener, and it may be called only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.synolor.zhidianbao.R;

public class UpdateFirmWareActivity_ViewBinding implements Unbinder {
  private UpdateFirmWareActivity target;

  private View mBtnToggleView;

  @UiThread
  public UpdateFirmWareActivity_ViewBinding(UpdateFirmWareActivity target) {
    // The one-argument form uses the window's decor view as the layout root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateFirmWareActivity_ViewBinding(final UpdateFirmWareActivity target, View source) {
    this.target = target;

    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'mNumberProgressBar'", NumberProgressBar.class);
    target.mLlUpdatingTip = Utils.findRequiredViewAsType(source, R.id.ll_updating_tip, "field 'mLlUpdatingTip'", LinearLayout.class);
    target.mLlWelTip = Utils.findRequiredViewAsType(source, R.id.ll_wel_tip, "field 'mLlWelTip'", LinearLayout.class);
    View view;
    // findRequiredView throws if btn_toggle is missing from the layout, and the message names both
    // the field and the method that rely on it.
    view = Utils.findRequiredView(source, R.id.btn_toggle, "field 'mBtnToggle' and method 'onViewClicked'");
    target.mBtnToggle = Utils.castView(view, R.id.btn_toggle, "field 'mBtnToggle'", Button.class);
    // The raw view is kept so unbind can remove its listener later.
    mBtnToggleView = view;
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
    UpdateFirmWareActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberProgressBar = null;
    target.mLlUpdatingTip = null;
    target.mLlWelTip = null;
    target.mBtnToggle = null;

    // Removing the listener stops the button from holding a reference to the activity through the
    // anonymous click handler.
    mBtnToggleView.setOnClickListener(null);
    mBtnToggleView = null;
  }
}
