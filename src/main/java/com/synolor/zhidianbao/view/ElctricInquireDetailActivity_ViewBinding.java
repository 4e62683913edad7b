/*
 * Connects ElctricInquireDetailActivity's annotated fields and its row-click method to views in a
 * layout, and clears them again on unbind. The constructor looks up each required view by id and
 * assigns it to the activity's field. It also attaches a debouncing click listener to the year,
 * month and day rows that forwards to onViewClicked. Those three row views are kept in fields so
 * that unbind can detach their listeners.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ElctricInquireDetailActivity_ViewBinding implements Unbinder {
  private ElctricInquireDetailActivity target;

  /**
   * The year, month and day row views are kept here only so that unbind can remove their click
   * listeners.
   */
  private View view2131230993;

  private View view2131230982;

  private View view2131230974;

  @UiThread
  public ElctricInquireDetailActivity_ViewBinding(ElctricInquireDetailActivity target) {
    // This form searches the activity's whole decor view, so the content view must already be set
    // and must contain every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElctricInquireDetailActivity_ViewBinding(final ElctricInquireDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.mTvYearElectric = Utils.findRequiredViewAsType(source, R.id.tv_year_electric, "field 'mTvYearElectric'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    // Each row is looked up once and serves as both the field and the click target, so its lookup
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_year, "field 'mLlYear' and method 'onViewClicked'");
    target.mLlYear = Utils.castView(view, R.id.ll_year, "field 'mLlYear'", LinearLayout.class);
    view2131230993 = view;
    // The debouncing listener ignores clicks that follow too closely, so a quick double tap opens
    // only one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvMonthElectric = Utils.findRequiredViewAsType(source, R.id.tv_month_electric, "field 'mTvMonthElectric'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_month, "field 'mLlMonth' and method 'onViewClicked'");
    target.mLlMonth = Utils.castView(view, R.id.ll_month, "field 'mLlMonth'", LinearLayout.class);
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvDayElectric = Utils.findRequiredViewAsType(source, R.id.tv_day_electric, "field 'mTvDayElectric'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_day, "field 'mLlDay' and method 'onViewClicked'");
    target.mLlDay = Utils.castView(view, R.id.ll_day, "field 'mLlDay'", LinearLayout.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElctricInquireDetailActivity target = this.target;
    // A second call to unbind throws, because the first call clears target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYearElectric = null;
    target.mTvYear = null;
    target.mLlYear = null;
    target.mTvMonthElectric = null;
    target.mTvMonth = null;
    target.mLlMonth = null;
    target.mTvDayElectric = null;
    target.mTvDay = null;
    target.mLlDay = null;

    // Clearing the listeners drops the references that they hold to the activity through the
    // captured target.
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
  }
}
