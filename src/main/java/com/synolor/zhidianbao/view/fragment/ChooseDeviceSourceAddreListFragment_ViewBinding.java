/*
 * Generated ButterKnife binding for ChooseDeviceSourceAddreListFragment. The constructor looks up
 * each annotated view in the inflated layout and writes it into the fragment's fields. Clicks on
 * the address label, the select-all box and the submit button all go to onViewClicked. unbind
 * clears those fields and listeners, and it may run only once per binding.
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

public class ChooseDeviceSourceAddreListFragment_ViewBinding implements Unbinder {
  private ChooseDeviceSourceAddreListFragment target;

  /**
   * The three view fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131231188;

  private View view2131230796;

  private View view2131230782;

  @UiThread
  public ChooseDeviceSourceAddreListFragment_ViewBinding(
      final ChooseDeviceSourceAddreListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // class. A layout change therefore fails at bind time, not as a null later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chooseaddre, "field 'tvChooseaddre' and method 'onViewClicked'");
    target.tvChooseaddre = Utils.castView(view, R.id.tv_chooseaddre, "field 'tvChooseaddre'", TextView.class);
    view2131231188 = view;
    // DebouncingOnClickListener ignores a click that comes before its posted re-enable has run. A
    // quick double tap on submit therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flItemContainer = Utils.findRequiredViewAsType(source, R.id.fl_item_container, "field 'flItemContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.check_choose, "field 'checkChoose' and method 'onViewClicked'");
    target.checkChoose = Utils.castView(view, R.id.check_choose, "field 'checkChoose'", CheckBox.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relatButtom = Utils.findRequiredViewAsType(source, R.id.relat_buttom, "field 'relatButtom'", RelativeLayout.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDeviceSourceAddreListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of touching
    // views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvChooseaddre = null;
    target.flItemContainer = null;
    target.checkChoose = null;
    target.btnSubmit = null;
    target.relatButtom = null;
    target.linContent = null;

    // Removing the listeners drops their references to the fragment, so the views cannot keep it
    // alive after the view is destroyed.
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
