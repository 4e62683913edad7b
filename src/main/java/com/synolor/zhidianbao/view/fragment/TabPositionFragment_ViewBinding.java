/*
 * Binds TabPositionFragment's six view fields from the root view it is given. It routes clicks on
 * the year, month and day rows and on the switch to the fragment's onViewClicked. The constructor
 * looks up each id, casts it to the field's type and remembers the four clickable views. unbind()
 * nulls the fragment's fields, then uses those remembered views to clear their listeners. The
 * constructor is marked for the main thread, and unbind() may run only once, as it throws once
 * target is null.
 */
package com.synolor.zhidianbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CommonRowView;

public class TabPositionFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: set in the constructor, nulled by the first unbind().
   */
  private TabPositionFragment target;

  private View swbToggleView;

  private View crvYearView;

  private View crvMonthView;

  private View crvDayView;

  @UiThread
  public TabPositionFragment_ViewBinding(final TabPositionFragment target, View source) {
    this.target = target;

    View view;
    // The install position and location rows are bound without listeners. A missing id, or a view
    // that is not a CommonRowView, throws here.
    target.mCrvInstallPosition = Utils.findRequiredViewAsType(source, R.id.crv_install_position, "field 'mCrvInstallPosition'", CommonRowView.class);
    target.mCrvLocation = Utils.findRequiredViewAsType(source, R.id.crv_location, "field 'mCrvLocation'", CommonRowView.class);
    view = Utils.findRequiredView(source, R.id.crv_year, "field 'mCrvYear' and method 'onViewClicked'");
    target.mCrvYear = Utils.castView(view, R.id.crv_year, "field 'mCrvYear'", CommonRowView.class);
    crvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four listeners share one handler, which has to branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_month, "field 'mCrvMonth' and method 'onViewClicked'");
    target.mCrvMonth = Utils.castView(view, R.id.crv_month, "field 'mCrvMonth'", CommonRowView.class);
    crvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crv_day, "field 'mCrvDay' and method 'onViewClicked'");
    target.mCrvDay = Utils.castView(view, R.id.crv_day, "field 'mCrvDay'", CommonRowView.class);
    crvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swb_toggle, "field 'mSwbToggle' and method 'onViewClicked'");
    target.mSwbToggle = Utils.castView(view, R.id.swb_toggle, "field 'mSwbToggle'", SwitchButton.class);
    swbToggleView = view;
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
    TabPositionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrvInstallPosition = null;
    target.mCrvLocation = null;
    target.mCrvYear = null;
    target.mCrvMonth = null;
    target.mCrvDay = null;
    target.mSwbToggle = null;

    // Clearing the listeners releases the fragment they capture; the order of these pairs does not
    // matter.
    swbToggleView.setOnClickListener(null);
    swbToggleView = null;
    crvYearView.setOnClickListener(null);
    crvYearView = null;
    crvMonthView.setOnClickListener(null);
    crvMonthView = null;
    crvDayView.setOnClickListener(null);
    crvDayView = null;
  }
}
