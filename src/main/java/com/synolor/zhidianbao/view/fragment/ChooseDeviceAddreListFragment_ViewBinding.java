/*
 * Binds the views of ChooseDeviceAddreListFragment from its root view into the fragment's fields.
 * Clicks on the select-all box and the submit button are sent to its onViewClicked, and unbind
 * undoes all of this once. The title and chosen-address text views, the list container and the two
 * layouts are bound as plain fields with no listener.
 */
package com.synolor.zhidianbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ChooseDeviceAddreListFragment_ViewBinding implements Unbinder {
  private ChooseDeviceAddreListFragment target;

  /**
   * Stored only so unbind can detach this view's listener. The field below serves the same
   * purpose.
   */
  private View view2131230796;

  private View view2131230782;

  @UiThread
  public ChooseDeviceAddreListFragment_ViewBinding(final ChooseDeviceAddreListFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_chooseaddre is bound without a click listener, so taps on it are not routed to the
    // fragment.
    target.tvChooseaddre = Utils.findRequiredViewAsType(source, R.id.tv_chooseaddre, "field 'tvChooseaddre'", TextView.class);
    target.flItemContainer = Utils.findRequiredViewAsType(source, R.id.fl_item_container, "field 'flItemContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.check_choose, "field 'checkChoose' and method 'onViewClicked'");
    target.checkChoose = Utils.castView(view, R.id.check_choose, "field 'checkChoose'", CheckBox.class);
    view2131230796 = view;
    // Repeat clicks arriving before the first click's re-enable step has run are dropped, so a
    // double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relatButtom = Utils.findRequiredViewAsType(source, R.id.relat_buttom, "field 'relatButtom'", RelativeLayout.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDeviceAddreListFragment target = this.target;
    // A second unbind throws, since the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvChooseaddre = null;
    target.flItemContainer = null;
    target.checkChoose = null;
    target.btnSubmit = null;
    target.relatButtom = null;
    target.linContent = null;

    // The listeners are detached after the fields are nulled, so no later click reaches the
    // fragment.
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
