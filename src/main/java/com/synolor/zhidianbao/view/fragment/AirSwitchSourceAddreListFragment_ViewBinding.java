/*
 * Looks up views in a fragment's root view by id, stores them in the fragment's fields, and routes
 * clicks on three of them to the fragment's single onViewClicked method. The constructor does all
 * the binding and keeps each clickable view in its own field. unbind reverses this by nulling the
 * fragment's fields, detaching those listeners and dropping the references. unbind may run only
 * once per binding, because the first call clears the target and a second call throws.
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

public class AirSwitchSourceAddreListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Its null state is what makes a repeated unbind fail.
   */
  private AirSwitchSourceAddreListFragment target;

  /**
   * Kept only so unbind can remove this view's click listener. The two similar fields below serve
   * the same purpose.
   */
  private View view2131230796;

  private View view2131231188;

  private View view2131230782;

  @UiThread
  public AirSwitchSourceAddreListFragment_ViewBinding(
      final AirSwitchSourceAddreListFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string goes into the error raised when the id is missing from the layout or
    // the view has the wrong type, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_chooseaddre, "field 'tvChooseaddre' and method 'onViewClicked'");
    target.tvChooseaddre = Utils.castView(view, R.id.tv_chooseaddre, "field 'tvChooseaddre'", TextView.class);
    view2131231188 = view;
    // Debouncing drops repeat clicks that arrive before the re-enable step, posted after the first
    // click, has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share one handler, and the fragment tells them apart by the
        // passed view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_choose, "field 'checkChoose' and method 'onViewClicked'");
    target.checkChoose = Utils.castView(view, R.id.check_choose, "field 'checkChoose'", CheckBox.class);
    view2131230796 = view;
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
    // These layout views are bound as plain fields with no listener.
    target.relatButtom = Utils.findRequiredViewAsType(source, R.id.relat_buttom, "field 'relatButtom'", RelativeLayout.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.flItemContainer = Utils.findRequiredViewAsType(source, R.id.fl_item_container, "field 'flItemContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirSwitchSourceAddreListFragment target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvChooseaddre = null;
    target.checkChoose = null;
    target.btnSubmit = null;
    target.relatButtom = null;
    target.linContent = null;
    target.flItemContainer = null;

    // Detaching the listeners stops later clicks from calling into the fragment after its fields
    // are cleared.
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
