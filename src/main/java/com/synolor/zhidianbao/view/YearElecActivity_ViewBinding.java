/*
 * Fills YearElecActivity's view fields from a root view and keeps the two arrow views so unbind
 * can later remove their listeners. The binding must be built after the activity's content is set,
 * because each lookup is required. unbind clears the fields and listeners and may run only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.MyListView;

/**
 * Binds YearElecActivity's views and wires both arrow buttons to onViewClicked.
 */
public class YearElecActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private YearElecActivity target;

  private View leftView;

  private View rightView;

  @UiThread
  public YearElecActivity_ViewBinding(YearElecActivity target) {
    // The one-argument form uses the window's decor view as the root, so it searches the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearElecActivity_ViewBinding(final YearElecActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing; the
    // field-and-method wording names both uses of this view.
    view = Utils.findRequiredView(source, R.id.ivbtn_left, "field 'ivbtnLeft' and method 'onViewClicked'");
    target.ivbtnLeft = Utils.castView(view, R.id.ivbtn_left, "field 'ivbtnLeft'", TextView.class);
    // The raw view is kept so unbind can remove its listener after the field has been nulled.
    leftView = view;
    // A debouncing listener passes the clicked view to onViewClicked, which switches on its id;
    // rapid repeat clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that have no click
    // handler.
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
    target.mRecentYearChart = Utils.findRequiredViewAsType(source, R.id.combinedChart, "field 'mRecentYearChart'", CombinedChart.class);
    target.textTotoal = Utils.findRequiredViewAsType(source, R.id.text_totoal, "field 'textTotoal'", TextView.class);
    target.textAverage = Utils.findRequiredViewAsType(source, R.id.text_average, "field 'textAverage'", TextView.class);
    target.textTip1 = Utils.findRequiredViewAsType(source, R.id.text_tip1, "field 'textTip1'", TextView.class);
    target.listInfo = Utils.findRequiredViewAsType(source, R.id.list_info, "field 'listInfo'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearElecActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping its views after they are released.
    target.ivbtnLeft = null;
    target.tvTitle = null;
    target.ivbtnRight = null;
    target.mRecentYearChart = null;
    target.textTotoal = null;
    target.textAverage = null;
    target.textTip1 = null;
    target.listInfo = null;

    // Removing the listeners breaks the link from the views back to the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
