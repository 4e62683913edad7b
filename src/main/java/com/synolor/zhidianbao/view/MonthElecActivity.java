/*
 * Shows one month of electricity use for a query type and id: a line chart of per-day values,
 * totals, change against the previous month, and a per-day list whose rows open a day view. The
 * month comes from the intent or defaults to the current one, and the left and right title buttons
 * step it, never past the current month. Each change goes through requestYear, which builds the
 * request bean; requestYearElecUse sends it through the presenter. Each result is stored in
 * mElecUseChartModel before the chart, texts and list are filled from it, while an error blanks
 * them all.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDCollectionUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.MonthElecGridAdapter;
import com.synolor.zhidianbao.adapter.YearElecGridAdapter;
import com.synolor.zhidianbao.model.ElecUseChartModel;
import com.synolor.zhidianbao.presenter.YearElecPresenter;
import com.synolor.zhidianbao.requestBean.YearElecUseChartBean;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.MyListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 月用电量
 */
@RequiresPresenter(YearElecPresenter.class)
public class MonthElecActivity extends BaseToolbarActivity<YearElecPresenter> {
    String TAG = "MonthElecActivity";
    @BindView(R.id.ivbtn_left)
    TextView ivbtnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivbtn_right)
    TextView ivbtnRight;
    @BindView(R.id.lineChart)
    LineChart mRecentMonthChart;
    @BindView(R.id.text_totoal)
    TextView textTotoal;
    @BindView(R.id.text_average)
    TextView textAverage;
    @BindView(R.id.text_increase)
    TextView textIncrease;
    @BindView(R.id.text_rose)
    TextView textRose;
    @BindView(R.id.text_tip1)
    TextView textTip1;
    @BindView(R.id.list_info)
    MyListView listInfo;
    YearElecGridAdapter mYearElecGridAdapter;
    /**
     * Parsed from the intent's string extras; both stay 0 unless both extras are present.
     */
    int queryType = 0;
    int queryId = 0;
    /**
     * Year and 1-based month on screen; 0 means not chosen yet, and onPostCreate then replaces it
     * with the current date's value.
     */
    int year = 0;
    int month = 0;
    /**
     * Suffix for x-axis labels, used only when the response has no time labels.
     */
    public static final String DAY = "日";

    /**
     * A null activity falls back to the application context, which needs FLAG_ACTIVITY_NEW_TASK
     * because it is not an Activity.
     */
    public static void start(Activity activity, int queryType, int queryId) {
        Context context = activity;
        if (context == null) {
            context = App.appContext();
        }
        Intent i = new Intent(context, MonthElecActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Extras travel as decimal strings and are parsed back with Integer.valueOf in onCreate.
        i.putExtra("queryType", queryType + "");
        i.putExtra("queryId", queryId + "");
        context.startActivity(i);
    }

    /**
     * Same as the other overload, but also fixes the month to show instead of the current one.
     */
    public static void start(Activity activity, int queryType, int queryId, int year, int month) {
        Context context = activity;
        if (context == null) {
            context = App.appContext();
        }
        Intent i = new Intent(context, MonthElecActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("queryType", queryType + "");
        i.putExtra("year", year + "");
        i.putExtra("month", month + "");
        i.putExtra("queryId", queryId + "");
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_month_elec);
        if (getIntent().getStringExtra("queryType") != null && getIntent().getStringExtra("queryId") != null) {
            queryType = Integer.valueOf(getIntent().getStringExtra("queryType"));
            queryId = Integer.valueOf(getIntent().getStringExtra("queryId"));
        }
        // Year is read only when month is present; the five-argument start always puts both
        // together.
        if (getIntent().getStringExtra("month") != null) {
            month = Integer.valueOf(getIntent().getStringExtra("month"));
            year = Integer.valueOf(getIntent().getStringExtra("year"));
        }

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The chart is configured before any data arrives; updateRecentMonthChart later adds only
        // data and axis bounds.
        initViews();
        setLineChart();

        if (year == 0) {
            // curYear and curMonth return strings such as "05", which Integer.valueOf turns into
            // 5.
            year = Integer.valueOf(curYear());
        }
        if (month == 0) {
            month = Integer.valueOf(curMonth());
        }
        tvTitle.setText(year + "年" + month + "月");
        // Requests the whole month, passing its day count as the range.
        requestYear(getDayOfMonth(year, month));
        // Rows follow the day order of the response, so row position 0 opens day 1 of the shown
        // month.
        listInfo.setOnItemClickListener((adapterView, viewc, position, id) -> {
            DayElecActivity.start(MonthElecActivity.this, Integer.valueOf(queryType), Integer.valueOf(queryId), year, month, position + 1);
        });
    }

    private void setLineChart() {
        // Static look of the chart: no description, white background, x labels at the bottom one
        // unit apart, and all touch, drag and zoom turned off.
        mRecentMonthChart.getDescription().setEnabled(false);
        mRecentMonthChart.setBackgroundColor(Color.WHITE);
        mRecentMonthChart.setDrawGridBackground(false);
        XAxis xAxis = mRecentMonthChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        final Legend l = mRecentMonthChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        mRecentMonthChart.setScaleEnabled(false);
        mRecentMonthChart.setScaleXEnabled(false);
        mRecentMonthChart.setScaleYEnabled(false);
        mRecentMonthChart.setTouchEnabled(false);//触摸事件是否允许操作
        mRecentMonthChart.setDragEnabled(false);//图表是否允许拖动
        mRecentMonthChart.setDoubleTapToZoomEnabled(false);//是否允许缩放
        // Same legend object as l, so these calls override the bottom-center alignment set above
        // and the legend ends up at the top right.
        Legend legend = mRecentMonthChart.getLegend();

        legend.setTextColor(Color.BLACK);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // Form size 0 draws no colour key beside the legend text.
        legend.setFormSize(0f);
    }

    /**
     * 显示所选年月并请求该月的用电数据
     */
    public void requestYear(int day) {
        tvTitle.setText(year + "年" + month + "月");
        // Month is zero-padded and day is not, but callers pass getDayOfMonth results (28 to 31).
        // For example, month 3 and day 31 give "<year>-03-31 23:59:59", the last second of the
        // month.
        String monthkey = month <= 9 ? "0" + month : month + "";
        String rangeStart = year + "-" + monthkey + "-" + day + " 23:59:59";
        YearElecUseChartBean yearElecUseChartBean = new YearElecUseChartBean();
        yearElecUseChartBean.setQueryId(queryId);
        yearElecUseChartBean.setQueryType(queryType);
        yearElecUseChartBean.setByType(2);
        // The range is the number of days requested, ending at rangeStart.
        yearElecUseChartBean.setRange(day);
        yearElecUseChartBean.setRangeStart(rangeStart);
        requestYearElecUse(yearElecUseChartBean);
    }

    private void updateRecentMonthChart() {
        // The list is captured by the x-axis formatter below, so labels always match the response
        // that drew this chart.
        List<String> times = mElecUseChartModel.getTime();
        Log.d("DDD", " times:" + times.size());
        LineDataSet set = getPresenter().generateLineDataSet(mElecUseChartModel.getValue(), "用电量(kWh)", getResources().getColor(R.color.green_xxxxx), YAxis.AxisDependency.LEFT);
        Log.d("DDD", " mElecUseChartModel:" + mElecUseChartModel.getValue());
        // A new LineData for each response replaces the previous chart data rather than adding to
        // it.
        lineData = new LineData();
        lineData.addDataSet(set);
        YAxis leftAxis = mRecentMonthChart.getAxisLeft();
        // Y-axis bounds and label count come from the response; the label count is not forced, so
        // the chart may adjust it.
        leftAxis.setAxisMaximum(mElecUseChartModel.getMaxValue());
        leftAxis.setAxisMinimum(mElecUseChartModel.getMinValue());
        leftAxis.setLabelCount(mElecUseChartModel.getValueSplitNum(), false);
        leftAxis.mDecimals = 2;
        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = mRecentMonthChart.getAxisRight();
        rightAxis.setGranularityEnabled(false);
        rightAxis.setDrawGridLines(false);
        // Only the left axis is shown.
        rightAxis.setEnabled(false);
        try {
            XAxis xAxis = mRecentMonthChart.getXAxis();
            // x 值为从 1 开始的日序号
            xAxis.setValueFormatter((value, axis) -> {
                // X values are 1-based day indexes. For example, value 3.0 with 31 labels gives
                // times.get(2), and a value of 0 or above 31 gives an empty label.
                int valuel = (int) value;

                Logs.d("DDD", "valuel:" + value);

                // Without labels, the raw value is shown with the day suffix, such as "3.0日".
                if (SDCollectionUtil.isEmpty(times)) {
                    return value + DAY;
                }
                // With a single label, every tick shows that label.
                if (times.size() <= 1){
                    return times.get(0);
                }

                if (valuel >= 1 && valuel <= times.size()) {
                    return times.get(valuel - 1);
                } else {
                    return "";
                }
            });
            xAxis.setDrawGridLines(false);
            // Old values are cleared before the new data set is attached.
            if (!mRecentMonthChart.isEmpty()) {
                mRecentMonthChart.clearValues();
            }
            mRecentMonthChart.setData(lineData);
            mRecentMonthChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * These helpers format the current time in the device's default time zone and locale; month
     * and day are zero-padded.
     */
    public static String curYear() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        return simpleDateFormat.format(new Date());
    }

    public static String curMonth() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
        return simpleDateFormat.format(new Date());
    }

    public static String curDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        return simpleDateFormat.format(new Date());
    }

    /**
     * 获得指定年月的实际天数
     */
    public static int getDayOfMonth(int year, int month) {
        // Calendar months are 0-based, so passing the 1-based month selects the following month,
        // and day 0 rolls back to the last day of the requested one. For example, month 2 in a
        // non-leap year sets March 0, which is February 28, so 28 is returned.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 0);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(false).setTitle("本月用电");
    }

    /**
     * Created on the first successful response and updated after that. onError resets it to null,
     * so the next success builds it again and reattaches it to the list.
     */
    MonthElecGridAdapter MonthElecGridAdapter;

    @OnClick({R.id.ivbtn_left, R.id.ivbtn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbtn_left:
                // Stepping back from month 1 gives month 12 of the previous year.
                month--;
                if (month <= 0) {
                    year--;
                    month = 12;
                }
                tvTitle.setText(year + "年" + month + "月");
                if (month == Integer.valueOf(curMonth())) {
                    requestYear(getDayOfMonth(year, month));
                } else {
                    requestYear(getDayOfMonth(year, month));
                }
                break;
            case R.id.ivbtn_right:
                month++;
                // Checked before wrapping, so month 13 of an earlier year still passes. For
                // example, with current month 5, moving on from month 12 of last year gives month
                // 1 of this year, while moving on from month 5 of this year is undone.
                if (month > Integer.valueOf(curMonth()) && year >= Integer.valueOf(curYear())) {
                    //不能查看下一个月的数据
                    month--;
                    return;
                }
                if (month > 12) {
                    year++;
                    month = 1;
                }
                tvTitle.setText(year + "年" + month + "月");
                if (month == Integer.valueOf(curMonth())) {
                    requestYear(getDayOfMonth(year, month));
                } else {
                    requestYear(getDayOfMonth(year, month));
                }
                break;
        }
    }

    /**
     * Placeholders until the first response replaces them.
     */
    LineData lineData = new LineData();
    ElecUseChartModel mElecUseChartModel = new ElecUseChartModel();

    /**
     * 请求获取用电量数据
     */
    private void requestYearElecUse(YearElecUseChartBean yearElecUseChartBean) {
        Logs.d(TAG, "请求值：" + yearElecUseChartBean.toString());
        // Progress is hidden in onComplete or onError.
        showProgress();
        getPresenter().requestYearElecUse(yearElecUseChartBean)
                .subscribe(new Observer<ElecUseChartModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base activity's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ElecUseChartModel elecUseChartModel) {
                        // Must be stored before updateRecentMonthChart, which reads the field
                        // rather than the argument.
                        mElecUseChartModel = elecUseChartModel;
                        Logs.d(TAG, "返回值：" + mElecUseChartModel.toString());
                        updateRecentMonthChart();
                        textTotoal.setText("总用电量：" + mElecUseChartModel.getTotalElec() + "度");
                        textAverage.setText("平均日用电量：" + mElecUseChartModel.getAverageElec() + "度");
                        Logs.d(TAG, "获取的数据：" + mElecUseChartModel.toString());
                        textIncrease.setText("比上个月增加" + mElecUseChartModel.getPreviousMonthDiffer() + "度");
                        textRose.setText("比上个月上涨" + mElecUseChartModel.getPreviousMonthLinkRatio() + "%");

                        // The list rows and the chart come from the same time and value lists.
                        if (MonthElecGridAdapter == null) {
                            MonthElecGridAdapter = new MonthElecGridAdapter(MonthElecActivity.this,
                                    mElecUseChartModel.getTime(), mElecUseChartModel.getValue(), mElecUseChartModel.getPreviousRatio(), mElecUseChartModel.getPreviousDiffer(), true);
                            listInfo.setAdapter(MonthElecGridAdapter);
                        } else {
                            MonthElecGridAdapter.updateData(mElecUseChartModel.getTime(), mElecUseChartModel.getValue(), mElecUseChartModel.getPreviousRatio(), mElecUseChartModel.getPreviousDiffer());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Logs.d(TAG, "请求失败：" + e);
                        // A failed request clears the chart, all summary texts and the list, so no
                        // figures from an earlier month remain on screen.
                        mRecentMonthChart.clear();
                        textTotoal.setText("");
                        textAverage.setText("");
                        textIncrease.setText("");
                        textRose.setText("");
                        listInfo.setAdapter(null);
                        MonthElecGridAdapter = null;
                        Toast.makeText(MonthElecActivity.this, "获取用电数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });

    }
}
