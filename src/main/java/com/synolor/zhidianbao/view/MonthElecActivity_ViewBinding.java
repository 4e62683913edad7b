/*
 * Connects MonthElecActivity to its layout by finding the title, arrow buttons, chart, summary
 * texts and list, and storing them in the activity's fields. Both arrow buttons send their clicks
 * to onViewClicked through debouncing listeners. unbind clears the fields and detaches those
 * listeners.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.MyListView;

public class MonthElecActivity_ViewBinding implements Unbinder {
  private MonthElecActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View leftView;

  private View rightView;

  @UiThread
  public MonthElecActivity_ViewBinding(MonthElecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthElecActivity_ViewBinding(final MonthElecActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; the description string names both in
    // any error message.
    view = Utils.findRequiredView(source, R.id.ivbtn_left, "field 'ivbtnLeft' and method 'onViewClicked'");
    target.ivbtnLeft = Utils.castView(view, R.id.ivbtn_left, "field 'ivbtnLeft'", TextView.class);
    leftView = view;
    // The debouncing listener passes the clicked view, so onViewClicked can tell the two buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivbtn_right, "field 'ivbtnRight' and method 'onViewClicked'");
    target.ivbtnRight = Utils.castView(view, R.id.ivbtn_right, "field 'ivbtnRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecentMonthChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mRecentMonthChart'", LineChart.class);
    target.textTotoal = Utils.findRequiredViewAsType(source, R.id.text_totoal, "field 'textTotoal'", TextView.class);
    target.textAverage = Utils.findRequiredViewAsType(source, R.id.text_average, "field 'textAverage'", TextView.class);
    target.textIncrease = Utils.findRequiredViewAsType(source, R.id.text_increase, "field 'textIncrease'", TextView.class);
    target.textRose = Utils.findRequiredViewAsType(source, R.id.text_rose, "field 'textRose'", TextView.class);
    target.textTip1 = Utils.findRequiredViewAsType(source, R.id.text_tip1, "field 'textTip1'", TextView.class);
    target.listInfo = Utils.findRequiredViewAsType(source, R.id.list_info, "field 'listInfo'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthElecActivity target = this.target;
    // A second unbind finds target already null and throws, so the listeners are detached only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivbtnLeft = null;
    target.tvTitle = null;
    target.ivbtnRight = null;
    target.mRecentMonthChart = null;
    target.textTotoal = null;
    target.textAverage = null;
    target.textIncrease = null;
    target.textRose = null;
    target.textTip1 = null;
    target.listInfo = null;

    // Removing the listeners stops the views from holding references that call back into the
    // unbound activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
