/*
 * Connects DayElecActivity's fields and click handler to views found by id in a source view,
 * usually the window's decor view. The constructor looks up each required view and assigns it to
 * the matching field; the two arrow views also get listeners that forward clicks to onViewClicked.
 * unbind reverses this by clearing the fields and listeners, and refuses to run twice.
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

import com.github.mikephil.charting.charts.LineChart;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.MyListView;

public class DayElecActivity_ViewBinding implements Unbinder {
  private DayElecActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields are cleared.
   */
  private View ivbtnLeftView;
  private View ivbtnRightView;

  @UiThread
  public DayElecActivity_ViewBinding(DayElecActivity target) {
    // Uses the whole window as the search root, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayElecActivity_ViewBinding(final DayElecActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is not in the layout, naming the field
    // and method in the message.
    view = Utils.findRequiredView(source, R.id.ivbtn_left, "field 'ivbtnLeft' and method 'onViewClicked'");
    target.ivbtnLeft = Utils.castView(view, R.id.ivbtn_left, "field 'ivbtnLeft'", TextView.class);
    ivbtnLeftView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap
    // triggers only one day change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivbtn_right, "field 'ivbtnRight' and method 'onViewClicked'");
    target.ivbtnRight = Utils.castView(view, R.id.ivbtn_right, "field 'ivbtnRight'", TextView.class);
    ivbtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecentHalfDayChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mRecentHalfDayChart'", LineChart.class);
    target.textTotoal = Utils.findRequiredViewAsType(source, R.id.text_totoal, "field 'textTotoal'", TextView.class);
    target.textAverage = Utils.findRequiredViewAsType(source, R.id.text_average, "field 'textAverage'", TextView.class);
    target.textIncrease = Utils.findRequiredViewAsType(source, R.id.text_increase, "field 'textIncrease'", TextView.class);
    target.textRose = Utils.findRequiredViewAsType(source, R.id.text_rose, "field 'textRose'", TextView.class);
    target.textTip1 = Utils.findRequiredViewAsType(source, R.id.text_tip1, "field 'textTip1'", TextView.class);
    target.listInfo = Utils.findRequiredViewAsType(source, R.id.list_info, "field 'listInfo'", MyListView.class);
    target.linTop1 = Utils.findRequiredViewAsType(source, R.id.lin_top1, "field 'linTop1'", LinearLayout.class);
    target.linTop2 = Utils.findRequiredViewAsType(source, R.id.lin_top2, "field 'linTop2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayElecActivity target = this.target;
    // target is set to null below, so a second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivbtnLeft = null;
    target.tvTitle = null;
    target.ivbtnRight = null;
    target.mRecentHalfDayChart = null;
    target.textTotoal = null;
    target.textAverage = null;
    target.textIncrease = null;
    target.textRose = null;
    target.textTip1 = null;
    target.listInfo = null;
    target.linTop1 = null;
    target.linTop2 = null;

    ivbtnLeftView.setOnClickListener(null);
    ivbtnLeftView = null;
    ivbtnRightView.setOnClickListener(null);
    ivbtnRightView = null;
  }
}
