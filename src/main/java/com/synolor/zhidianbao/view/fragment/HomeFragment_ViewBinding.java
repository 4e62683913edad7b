/*
 * Fills HomeFragment's 19 view fields from its root view and routes clicks on eight of them to the
 * single onViewClicked method. The raw clickable views are kept in their own fields so unbind can
 * remove their listeners after the fragment fields have been nulled. The binding must be built
 * when the fragment's layout contains every id used here, because each lookup is required. unbind
 * may run only once.
 */
package com.synolor.zhidianbao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.CompatSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private HomeFragment target;

  private View llTotalConsumeView;

  private View linOnclickDayElepowerView;

  private View linOnclickMonthElepowerView;

  private View llStateView;

  private View linOnclickCountView;

  private View tvRecent12HoursView;

  private View tvRecent12MonthsView;

  private View tvRecent30DaysView;

  /**
   * Every id below must be present under source.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each value TextView is bound next to the clickable LinearLayout that contains it.
    target.mTvTotalConsume = Utils.findRequiredViewAsType(source, R.id.tv_total_consume, "field 'mTvTotalConsume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_total_consume, "field 'llTotalConsume' and method 'onViewClicked'");
    target.llTotalConsume = Utils.castView(view, R.id.ll_total_consume, "field 'llTotalConsume'", LinearLayout.class);
    llTotalConsumeView = view;
    // All eight click targets call the same onViewClicked, which must branch on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDayConsume = Utils.findRequiredViewAsType(source, R.id.tv_day_consume, "field 'mTvDayConsume'", TextView.class);
    // The day and month rows follow the same pattern as the total row: the field, the raw view for
    // unbind and a debouncing listener.
    view = Utils.findRequiredView(source, R.id.lin_onclick_day_elepower, "field 'linOnclickDayElepower' and method 'onViewClicked'");
    target.linOnclickDayElepower = Utils.castView(view, R.id.lin_onclick_day_elepower, "field 'linOnclickDayElepower'", LinearLayout.class);
    linOnclickDayElepowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMonthConsume = Utils.findRequiredViewAsType(source, R.id.tv_month_consume, "field 'mTvMonthConsume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_onclick_month_elepower, "field 'linOnclickMonthElepower' and method 'onViewClicked'");
    target.linOnclickMonthElepower = Utils.castView(view, R.id.lin_onclick_month_elepower, "field 'linOnclickMonthElepower'", LinearLayout.class);
    linOnclickMonthElepowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTerminalNum = Utils.findRequiredViewAsType(source, R.id.tv_terminal_num, "field 'mTvTerminalNum'", TextView.class);
    // The terminal-count row is clickable through its LinearLayout; mTvTerminalNum itself has no
    // listener.
    view = Utils.findRequiredView(source, R.id.lin_onclick_count, "field 'linOnclickCount' and method 'onViewClicked'");
    target.linOnclickCount = Utils.castView(view, R.id.lin_onclick_count, "field 'linOnclickCount'", LinearLayout.class);
    linOnclickCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound as a plain View; it has no click handler.
    target.mDividerMiddle = Utils.findRequiredViewAsType(source, R.id.divider_middle, "field 'mDividerMiddle'", View.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    // The state row gets a listener; mTvState and mIvLight inside it are bound only for display.
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onViewClicked'");
    target.mLlState = Utils.castView(view, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
    llStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mContainer has no click handler.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    // The three range tabs share onViewClicked with the rows above.
    view = Utils.findRequiredView(source, R.id.tv_recent_12_hours, "field 'mTvRecent12Hours' and method 'onViewClicked'");
    target.mTvRecent12Hours = Utils.castView(view, R.id.tv_recent_12_hours, "field 'mTvRecent12Hours'", TextView.class);
    tvRecent12HoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The 30-day tab is bound before the 12-month tab; the order only affects when each lookup
    // happens.
    view = Utils.findRequiredView(source, R.id.tv_recent_30_days, "field 'mTvRecent30Days' and method 'onViewClicked'");
    target.mTvRecent30Days = Utils.castView(view, R.id.tv_recent_30_days, "field 'mTvRecent30Days'", TextView.class);
    tvRecent30DaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent_12_months, "field 'mTvRecent12Months' and method 'onViewClicked'");
    target.mTvRecent12Months = Utils.castView(view, R.id.tv_recent_12_months, "field 'mTvRecent12Months'", TextView.class);
    tvRecent12MonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The chart title, pager and refresh layout have no click handlers.
    target.mTvChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_title, "field 'mTvChartTitle'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    // The field is read from the swipe_refresh id.
    target.mCompatSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mCompatSwipeRefreshLayout'", CompatSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 19 fragment fields are nulled so the fragment does not keep views that have been
    // released.
    target.mTvTotalConsume = null;
    target.llTotalConsume = null;
    target.mTvDayConsume = null;
    target.linOnclickDayElepower = null;
    target.mTvMonthConsume = null;
    target.linOnclickMonthElepower = null;
    target.mTvTerminalNum = null;
    target.linOnclickCount = null;
    target.mDividerMiddle = null;
    target.mTvState = null;
    target.mIvLight = null;
    target.mLlState = null;
    target.mContainer = null;
    target.mTvRecent12Hours = null;
    target.mTvRecent30Days = null;
    target.mTvRecent12Months = null;
    target.mTvChartTitle = null;
    target.mViewpager = null;
    target.mCompatSwipeRefreshLayout = null;

    // Each of the eight kept views has its listener removed, then the reference is dropped, so the
    // views no longer reach back to the fragment.
    llTotalConsumeView.setOnClickListener(null);
    llTotalConsumeView = null;
    linOnclickDayElepowerView.setOnClickListener(null);
    linOnclickDayElepowerView = null;
    linOnclickMonthElepowerView.setOnClickListener(null);
    linOnclickMonthElepowerView = null;
    llStateView.setOnClickListener(null);
    llStateView = null;
    linOnclickCountView.setOnClickListener(null);
    linOnclickCountView = null;
    tvRecent12HoursView.setOnClickListener(null);
    tvRecent12HoursView = null;
    tvRecent12MonthsView.setOnClickListener(null);
    tvRecent12MonthsView = null;
    tvRecent30DaysView.setOnClickListener(null);
    tvRecent30DaysView = null;
  }
}
