/*
 * Binds ContactLockerDialog's two TextViews from a source view and routes clicks on the phone
 * label to onViewClicked; unbind reverses this once. The one-argument constructor takes the dialog
 * window's decor view as source, so the dialog's content must already be set.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ContactLockerDialog_ViewBinding implements Unbinder {
  private ContactLockerDialog target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view2131231191;

  @UiThread
  public ContactLockerDialog_ViewBinding(ContactLockerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactLockerDialog_ViewBinding(final ContactLockerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'mTvContact' and method 'onViewClicked'");
    target.mTvContact = Utils.castView(view, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    view2131231191 = view;
    // ButterKnife's debouncing listener collapses rapid repeat clicks, so one tap starts one call
    // intent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvLocker = Utils.findRequiredViewAsType(source, R.id.tv_locker, "field 'mTvLocker'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactLockerDialog target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContact = null;
    target.mTvLocker = null;

    view2131231191.setOnClickListener(null);
    view2131231191 = null;
  }
}
