/*
 * Shows one year of electricity use, month by month, for the target given by queryType and
 * queryId: a combined chart of monthly bars with two ratio lines, total and average labels, and a
 * list whose rows open the month screen. start passes both ids as string extras, and onCreate
 * parses them back into ints. onPostCreate sets up the toolbar and chart, sets year to the current
 * year and calls requestYear. requestYear builds the request bean, and requestYearElecUse
 * subscribes to the presenter's observable, stores each result in mElecUseChartModel and redraws
 * the chart, labels and list from it. The arrow buttons move year back or forward, never past the
 * current year, and each move sends a new request.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDCollectionUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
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
import java.util.Date;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 年度用电
 */
@RequiresPresenter(YearElecPresenter.class)
public class YearElecActivity extends BaseToolbarActivity<YearElecPresenter> {
    String TAG = "YearElecActivity";
    @BindView(R.id.ivbtn_left)
    TextView ivbtnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivbtn_right)
    TextView ivbtnRight;
    @BindView(R.id.combinedChart)
    CombinedChart mRecentYearChart;
    @BindView(R.id.text_totoal)
    TextView textTotoal;
    @BindView(R.id.text_average)
    TextView textAverage;
    @BindView(R.id.text_tip1)
    TextView textTip1;
    @BindView(R.id.list_info)
    MyListView listInfo;
    YearElecGridAdapter mYearElecGridAdapter;
    /**
     * Both ids stay 0 when the intent lacks either extra; year stays 0 until onPostCreate sets it.
     */
    int queryType = 0;
    int queryId = 0;
    int year = 0;
    public static final String MONTH = "月";
    /**
     * 年度图表的类型下标（与首页近12个月图表相同）
     */
    private static final int CHART_ITEM_YEAR = 2;

    /**
     * Extras are sent as strings, like DayElecActivity and MonthElecActivity.
     */
    public static void start(Activity activity, int queryType, int queryId) {
        // activity may be null; the application context is then used, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        Context context = activity;
        if (context == null) {
            context = App.appContext();
        }
        Intent i = new Intent(context, YearElecActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The ints are sent as decimal strings ("" concatenation); onCreate reads them back with
        // Integer.valueOf.
        i.putExtra("queryType", queryType + "");
        i.putExtra("queryId", queryId + "");
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_year_elec);
        // Both extras must be present, or neither is parsed; each must be a decimal integer
        // string, as start writes it.
        if (getIntent().getStringExtra("queryType") != null && getIntent().getStringExtra("queryId") != null) {
            queryType = Integer.valueOf(getIntent().getStringExtra("queryType"));
            queryId = Integer.valueOf(getIntent().getStringExtra("queryId"));
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The view fields are used only after super.onPostCreate, which comes first here.
        initViews();
        setCombinedChart();
        // curYear gives a four-digit string from the device clock, parsed to the int that the
        // arrows then step.
        year = Integer.valueOf(curYear());
        requestYear();
        // The current year is read when the row is clicked, so a row opens the month in the year
        // being shown, not the year at startup.
        listInfo.setOnItemClickListener((adapterView, view, position, id) -> {
            // 列表按 1 到 12 月排列，第 position 行是 position + 1 月
            MonthElecActivity.start(YearElecActivity.this, queryType, queryId, year, position + 1);
        });
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(false).setTitle("年度用电");
    }

    private void setCombinedChart() {
        mRecentYearChart.getDescription().setEnabled(false);
        mRecentYearChart.setBackgroundColor(Color.WHITE);
        mRecentYearChart.setDrawGridBackground(false);
        mRecentYearChart.setDrawBarShadow(false);
        mRecentYearChart.setHighlightFullBarEnabled(false);
        // 先画柱再画线，比例线在柱子上方
        mRecentYearChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        XAxis xAxis = mRecentYearChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps x labels on whole numbers, which the formatter in
        // updateRecentYearChart maps to month names.
        xAxis.setGranularity(1f);
        Legend l = mRecentYearChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // All scaling, touch, drag and double-tap zoom are off, so the chart is display-only and
        // its axis bounds stay as set from the data.
        mRecentYearChart.setScaleEnabled(false);
        mRecentYearChart.setScaleXEnabled(false);
        mRecentYearChart.setScaleYEnabled(false);
        mRecentYearChart.setTouchEnabled(false);
        mRecentYearChart.setDragEnabled(false);
        mRecentYearChart.setDoubleTapToZoomEnabled(false);
    }

    /**
     * 请求所选年份 1 到 12 月的用电量：截止到当年 12 月 31 日 23:59:59，按月共 12 个
     */
    public void requestYear() {
        // The title is updated before the request, so it already shows the new year while the data
        // loads or if the request fails.
        tvTitle.setText(year + "年");
        YearElecUseChartBean bean = new YearElecUseChartBean();
        bean.setQueryId(queryId);
        bean.setQueryType(queryType);
        bean.setByType(3);
        // The range count comes from the presenter rather than a literal.
        bean.setRange(getPresenter().getCurrentChartDataCount(CHART_ITEM_YEAR));
        // The range is anchored at the last second of the selected year, built by concatenating
        // year with "-12-31 23:59:59".
        bean.setRangeStart(year + "-12-31 23:59:59");
        requestYearElecUse(bean);
    }

    @OnClick({R.id.ivbtn_left, R.id.ivbtn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivbtn_left:
                // There is no lower bound; the left arrow can keep stepping into earlier years.
                year--;
                requestYear();
                break;
            case R.id.ivbtn_right:
                //不能查看下一年的数据
                if (year + 1 > Integer.valueOf(curYear())) {
                    return;
                }
                year++;
                requestYear();
                break;
        }
    }

    /**
     * Holds the latest successful response; it starts as an empty model, is replaced in onNext and
     * is left unchanged by onError.
     */
    ElecUseChartModel mElecUseChartModel = new ElecUseChartModel();

    private void requestYearElecUse(YearElecUseChartBean yearElecUseChartBean) {
        Logs.d(TAG, "请求值：" + yearElecUseChartBean.toString());
        // The progress dialog is hidden in onError or onComplete, not in onNext.
        showProgress();
        getPresenter().requestYearElecUse(yearElecUseChartBean)
                .subscribe(new Observer<ElecUseChartModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the screen end the request along with
                        // itself.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ElecUseChartModel elecUseChartModel) {
                        // The field must be set before updateRecentYearChart, which reads the
                        // chart data only from mElecUseChartModel.
                        mElecUseChartModel = elecUseChartModel;
                        updateRecentYearChart();
                        textTotoal.setText("总用电量：" + mElecUseChartModel.getTotalElec() + "度");
                        textAverage.setText("平均月用电量：" + mElecUseChartModel.getAverageElec() + "度");
                        // A new adapter is built per response from the monthly values, previous
                        // ratios and previous differences.
                        mYearElecGridAdapter = new YearElecGridAdapter(YearElecActivity.this,
                                mElecUseChartModel.getValue(), mElecUseChartModel.getPreviousRatio(), mElecUseChartModel.getPreviousDiffer());
                        listInfo.setAdapter(mYearElecGridAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Logs.d(TAG, "请求失败：" + e);
                        // On failure the chart, labels and list are emptied, so the previous
                        // year's data is not left under the new year title.
                        mRecentYearChart.clear();
                        textTotoal.setText("");
                        textAverage.setText("");
                        listInfo.setAdapter(null);
                        Toast.makeText(YearElecActivity.this, "获取用电数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * 柱状图为每月用电量（左轴），两条线为环比与同比（右轴）
     */
    private void updateRecentYearChart() {
        // Captured as a final local for the x-axis formatter lambda below.
        final List<String> times = mElecUseChartModel.getTime();
        LineData lineData = new LineData();
        lineData.addDataSet(getPresenter().generateLineDataSet(mElecUseChartModel.getPreviousRatio(),
                "用电量环比", getResources().getColor(R.color.blue_xxx), YAxis.AxisDependency.RIGHT));
        lineData.addDataSet(getPresenter().generateLineDataSet(mElecUseChartModel.getLinkRatio(),
                "用电量同比", getResources().getColor(R.color.red_xxxxxx), YAxis.AxisDependency.RIGHT));
        BarData barData = getPresenter().generateBarData(mElecUseChartModel.getValue(),
                "用电量(kWh)", getResources().getColor(R.color.green_xxxxx), YAxis.AxisDependency.LEFT);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        // generateBarData may return null; only the two lines are then drawn.
        if (barData != null) {
            combinedData.setData(barData);
        }

        YAxis rightAxis = mRecentYearChart.getAxisRight();
        // The right-axis bounds and label count come from the model; passing false lets the chart
        // place labels without forcing exactly that count.
        rightAxis.setAxisMaximum(mElecUseChartModel.getMaxRatio());
        rightAxis.setAxisMinimum(mElecUseChartModel.getMinRatio());
        rightAxis.setLabelCount(mElecUseChartModel.getRatioSplitNum(), false);
        rightAxis.mDecimals = 2;
        rightAxis.setDrawGridLines(false);
        // Appends a percent sign to the raw float, so 12.5 is shown as "12.5%".
        rightAxis.setValueFormatter((value, axis) -> value + "%");

        YAxis leftAxis = mRecentYearChart.getAxisLeft();
        leftAxis.setAxisMaximum(mElecUseChartModel.getMaxValue());
        leftAxis.setAxisMinimum(mElecUseChartModel.getMinValue());
        leftAxis.setLabelCount(mElecUseChartModel.getValueSplitNum(), false);
        leftAxis.mDecimals = 2;
        leftAxis.setDrawGridLines(true);

        XAxis xAxis = mRecentYearChart.getXAxis();
        // x 值从 1 开始，x = 1 对应 times[0]
        xAxis.setValueFormatter((value, axis) -> {
            // Example: a value of 1.0 gives index 1, which shows times[0]. With no time labels, a
            // value of 3 shows "3月". Index 0, or any index past times.size(), shows an empty
            // label.
            int index = (int) value;
            if (SDCollectionUtil.isEmpty(times)) {
                return index + MONTH;
            }
            if (index >= 1 && index <= times.size()) {
                return times.get(index - 1);
            }
            return "";
        });
        xAxis.setDrawGridLines(false);
        // setData replaces the previous combined data, and invalidate makes the chart redraw with
        // the new data and axes.
        mRecentYearChart.setData(combinedData);
        mRecentYearChart.invalidate();
    }

    public static String curYear() {
        // Formats only the year of the current time in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        return simpleDateFormat.format(new Date());
    }
}
