/*
 * Binds ElectricLimitDialog's edit text, two buttons and container from a source view. It routes
 * clicks on both buttons to the same onViewClicked, which tells them apart by view id. unbind
 * clears the fields and detaches both listeners, once only. The one-argument constructor takes the
 * dialog window's decor view as source, so the dialog's content must be set before binding.
 */
package com.synolor.zhidianbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ElectricLimitDialog_ViewBinding implements Unbinder {
  private ElectricLimitDialog target;

  /**
   * Both button views are kept so unbind can detach their click listeners after the target's
   * fields are nulled.
   */
  private View view2131230777;

  private View view2131230778;

  @UiThread
  public ElectricLimitDialog_ViewBinding(ElectricLimitDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricLimitDialog_ViewBinding(final ElectricLimitDialog target, View source) {
    this.target = target;

    View view;
    target.mEdtLimit = Utils.findRequiredViewAsType(source, R.id.edt_limit, "field 'mEdtLimit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_neg, "field 'mBtnNeg' and method 'onViewClicked'");
    target.mBtnNeg = Utils.castView(view, R.id.btn_neg, "field 'mBtnNeg'", Button.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since onViewClicked switches on its id to choose cancel or
        // confirm.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pos, "field 'mBtnPos' and method 'onViewClicked'");
    target.mBtnPos = Utils.castView(view, R.id.btn_pos, "field 'mBtnPos'", Button.class);
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricLimitDialog target = this.target;
    // Clearing target first makes any second unbind throw IllegalStateException rather than
    // touching released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtLimit = null;
    target.mBtnNeg = null;
    target.mBtnPos = null;
    target.mLlContainer = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
  }
}
