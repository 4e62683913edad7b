/*
 * Shows one day's electricity use as a line chart, a total and a per-time list, and lets the user
 * step back or forward one day at a time. The date and query target arrive as string extras built
 * by the two start methods; onCreate parses them and onPostCreate fills any missing year, month or
 * day with today's date, sets up the chart, then sends the first request. Each request goes
 * through the presenter; the model it returns replaces mElecUseChartModel and drives both the
 * chart redraw and the list adapter. The year, month and day fields are the shared state that the
 * arrow clicks change before each new request.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDCollectionUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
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
 * 今日用电
 */

@RequiresPresenter(YearElecPresenter.class)
public class DayElecActivity extends BaseToolbarActivity<YearElecPresenter> {


    @BindView(R.id.ivbtn_left)
    TextView ivbtnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivbtn_right)
    TextView ivbtnRight;
    @BindView(R.id.lineChart)
    LineChart mRecentHalfDayChart;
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
    @BindView(R.id.lin_top1)
    LinearLayout linTop1;
    @BindView(R.id.lin_top2)
    LinearLayout linTop2;


    String TAG = this.getClass().getName();

    /**
     * Both default to 0 and are overwritten only when the intent carries both extras.
     */
    int queryType = 0;  // 查询类型
    int queryId = 0; //  查询Id

    /**
     * Month is 1-based here (1..12); 0 in any of the three means "not given" and is replaced with
     * today's value in onPostCreate.
     */
    int year = 0;
    int month = 0;
    int day = 0;


    /**
     * Replaced by each successful response; the chart formatter and the list read from whichever
     * model was stored last.
     */
    ElecUseChartModel mElecUseChartModel = new ElecUseChartModel();  //用电模块实体
    /**
     * One LineData instance is kept and refilled on every update rather than rebuilt.
     */
    LineData lineData = new LineData();
    public static final String HOUR = ":00";
    public static final String DAY = "日";
    /**
     * Set to the length of the month being viewed on each arrow click.
     */
    int curMonthDay = 0; //当月天数

    /**
     * Stays null until the first successful response; onError sets it back to null so the next
     * success builds a fresh adapter.
     */
    MonthElecGridAdapter MonthElecGridAdapter;

    YearElecGridAdapter mYearElecGridAdapter;

    /**
     * Opens the screen for today's date, since no year, month or day extras are added.
     */
    public static void start(Activity activity, int queryType, int queryId) {

        Context context = activity;

        if (context == null) context = App.appContext();

        Intent intent = new Intent(context, DayElecActivity.class);
        // Starting an activity from a non-Activity context, here the application context used when
        // activity is null, needs a new task.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Values travel as strings, so onCreate must parse them back with Integer.valueOf.
        intent.putExtra("queryType", queryType + "");
        intent.putExtra("queryId", queryId + "");
        context.startActivity(intent);
    }


    /**
     * Same as the shorter start, but also passes a date so the screen opens on that day instead of
     * today.
     */
    public static void start(Activity activity, int queryType, int queryId, int year, int month, int day) {

        Context context = activity;

        if (context == null) context = App.appContext();

        Intent intent = new Intent(context, DayElecActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("queryType", queryType + "");

        intent.putExtra("year", year + "");
        intent.putExtra("month", month + "");
        intent.putExtra("day", day + "");

        intent.putExtra("queryId", queryId + "");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setToolbarContentView(R.layout.act_month_elec);

        // Both extras must be present, otherwise queryType and queryId keep 0.
        if (getIntent().getStringExtra("queryType") != null && getIntent().getStringExtra("queryId") != null) {
            queryType = Integer.valueOf(getIntent().getStringExtra("queryType"));
            queryId = Integer.valueOf(getIntent().getStringExtra("queryId"));
        }

        // Only the "day" key is checked; year and month are parsed on the assumption that the same
        // start call added them.
        if (getIntent().getStringExtra("day") != null) {
            day = Integer.valueOf(getIntent().getStringExtra("day"));

            year = Integer.valueOf(getIntent().getStringExtra("year"));
            month = Integer.valueOf(getIntent().getStringExtra("month"));
        }

    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        initViews();

        // The two top rows and the three comparison texts are hidden, leaving the title, total,
        // chart and list.
        linTop1.setVisibility(View.GONE);
        linTop2.setVisibility(View.GONE);

        setLineChart();

        // curYear, curMonth and curDay return zero-padded text such as "03", which Integer.valueOf
        // turns into 3.
        if (year == 0) year = Integer.valueOf(curYear());
        if (month == 0) month = Integer.valueOf(curMonth());
        if (day == 0) day = Integer.valueOf(curDay());
        tvTitle.setText(year + "年" + month + "月" + day + "日");

        textAverage.setVisibility(View.GONE);
        textIncrease.setVisibility(View.GONE);
        textRose.setVisibility(View.GONE);


        // setLineChart must run before this, so the chart is configured before the first data
        // arrives.
        requestYear();


    }


    /**
     * Sets the fixed look of the chart once: no description, white background, no zoom, drag or
     * touch, and a legend.
     */
    private void setLineChart() {
        mRecentHalfDayChart.getDescription().setEnabled(false);

        // 设置后图表的背景
        mRecentHalfDayChart.setBackgroundColor(Color.WHITE);

        // 不绘制网格背景
        mRecentHalfDayChart.setDrawGridBackground(false);
        XAxis xAxis = mRecentHalfDayChart.getXAxis(); //x轴

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //x轴位置
        // A step of 1 keeps x labels on whole numbers, which the index-based formatter in
        // updateRecentMonthChart relies on.
        xAxis.setGranularity(1f);

        Legend l = mRecentHalfDayChart.getLegend();
        l.setWordWrapEnabled(true); //设置legend是否换行展示
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM); //设置legend的垂直方向位置
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER); //设置legend的水平方向位置
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL); // 设置legend的方向，是横着，还是竖着
        l.setDrawInside(false); //设置legend的位置，是否在最里面，即表格里面

        mRecentHalfDayChart.setScaleEnabled(false);  // 设置为false 禁止x轴和y轴两个轴方向的缩放
        mRecentHalfDayChart.setScaleXEnabled(false); // 设置为false 禁止x轴方向的缩放
        mRecentHalfDayChart.setScaleYEnabled(false); // 设置为false 禁止y轴方向的缩放


        mRecentHalfDayChart.setTouchEnabled(false);  //设置图表禁止触摸
        mRecentHalfDayChart.setDragEnabled(false);  // 设置图表不可以拖动
        mRecentHalfDayChart.setDoubleTapToZoomEnabled(false); // 设置图表不可以双击放大

        // This is the same Legend object as l above, so TOP and RIGHT here replace the BOTTOM and
        // CENTER set earlier.
        Legend legend = mRecentHalfDayChart.getLegend();
        legend.setTextColor(Color.BLACK);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP); //设置legend的垂直方向位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT); //设置legend的水平方向位置
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL); // 设置legend的方向，是横着，还是竖着
        // A form size of 0 draws the legend text without its colour marker.
        legend.setFormSize(0f);

    }




    /**
     * Builds the request for the current year, month and day and also refreshes the title, so
     * every date change can simply call this.
     */
    public void requestYear() {
        tvTitle.setText(year + "年" + month + "月" + day + "日");
        // No zero padding is applied, so 5 March 2024 becomes "2024-3-5 23:59:59", the last second
        // of that day.
        String date = year + "-" + month + "-" + day + " 23:59:59";
        YearElecUseChartBean requestBean = new YearElecUseChartBean();
        requestBean.setQueryId(queryId);
        requestBean.setQueryType(queryType);

        // byType and range are fixed at 1 and 24 for this screen; only the date, queryId and
        // queryType vary.
        requestBean.setByType(1);
        requestBean.setRange(24);

        requestBean.setRangeStart(date);
        requestYearElecUse(requestBean);

    }

    /**
     * Redraws the chart from mElecUseChartModel: one data set from its values, y-axis limits from
     * its min and max, and x labels from its time list.
     */
    private void updateRecentMonthChart() {

        final List<String> times = mElecUseChartModel.getTime();

        LineDataSet set1 = getPresenter()
                .generateLineDataSet(mElecUseChartModel.getValue(), "用电量(kWh)", getResources().getColor(R.color.green_xxxxx), YAxis.AxisDependency.LEFT);  //传入集合和标签名


        // Clearing first keeps only the new day's data set; without it each request would add
        // another line.
        lineData.clearValues();
        lineData.addDataSet(set1);


        YAxis leftAxis = mRecentHalfDayChart.getAxisLeft(); //处理左侧轴线
        // The y range and label count come from the model, not from the chart's own auto-scaling.
        leftAxis.setAxisMaximum(mElecUseChartModel.getMaxValue()); //设置y轴的最大值
        leftAxis.setAxisMinimum(mElecUseChartModel.getMinValue()); //设置y轴的最小值
        leftAxis.setLabelCount(mElecUseChartModel.getValueSplitNum(), false); //设置左侧数据分割的等分数量


        // The field is set directly so y labels show two decimal places.
        leftAxis.mDecimals=2;//设置Y轴小数位数
        leftAxis.setDrawGridLines(true);  // 设置y轴是否绘制网格线


        YAxis rightAxis = mRecentHalfDayChart.getAxisRight(); //处理右侧轴线
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);


        XAxis xAxis = mRecentHalfDayChart.getXAxis();
        xAxis.setDrawGridLines(false);


        // X values are treated as 1-based positions into times: value 1 shows times.get(0), value
        // 2 shows times.get(1).
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // With no time list the raw value gets HOUR appended, so 3.0 becomes "3.0:00".
                if (SDCollectionUtil.isEmpty(times)) {
                    return value + HOUR;
                } else {
                    // With exactly one time, every x position shows that same label.
                    if (times.size() <= 1) {
                        return times.get(0);
                    } else {
                        // Positions past the end of the list get an empty label; with 24 times,
                        // value 25 gives "".
                        if (Float.valueOf(value).intValue() - 1 >= times.size()) {
                            return "";
                        } else {
                            return times.get((int) value - 1);

                        }
                    }
                }
            }
        });

        mRecentHalfDayChart.setData(lineData);
        mRecentHalfDayChart.invalidate();
    }

    /**
     * 获取当前年
     */
    public static String curYear() {

        // curYear, curMonth and curDay each format the current date with the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date());
    }

    /**
     * 获取当前月
     */
    public static String curMonth() {

        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(new Date());
    }


    //获取指定年月的天数
    public static int getDayOfMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month);
        // Day 0 rolls back to the last day of the previous Calendar month; because month is
        // 1-based here, that is the requested month. For 2024 and 2, MONTH is set to March and day
        // 0 gives 29 February, so 29 is returned.
        a.set(Calendar.DATE, 0);
        return a.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前日
     */
    public static String curDay() {

        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(new Date());
    }

    private void initViews() {
        // Sets up the toolbar with a back button and the fixed title.
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(false).setTitle("今日用电");
    }

    /**
     * Left steps back one day, right steps forward one day; both update the title and request the
     * new day.
     */
    @OnClick({R.id.ivbtn_left, R.id.ivbtn_right})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.ivbtn_left:
                curMonthDay = getDayOfMonth(year, month);
                day--;
                // Stepping back from 1 March 2024 makes month 2 and day 29. From 1 January 2024
                // month becomes 0 and getDayOfMonth(2024, 0) gives 31, then the check below turns
                // this into 31 December 2023.
                if (day <= 0) {
                    month--;
                    day = getDayOfMonth(year, month);
                }

                if (month <= 0) {
                    year--;
                    month = 12;
                }

                tvTitle.setText(year + "年" + month + "月" + day + "日");
                if (month == Integer.valueOf(curMonth())) {
                    requestYear();

                } else {

                    requestYear();


                }
                break;
            case R.id.ivbtn_right:

                // Forward is refused when the next day would be after today in the current month
                // and year; viewing today, the click returns before any title change or request.
                if ((day + 1 > Integer.valueOf(curDay())) && year == Integer.valueOf(curYear()) && month == Integer.valueOf(curMonth())) {
                    return;
                }else {

                    curMonthDay = getDayOfMonth(year, month);
                    Logs.d(TAG,"curMonthDay:"+curMonthDay+" day:"+day);
                    day++;
                    // Past the month's length the day becomes 1 and the month advances; from 31
                    // December the month reaches 13 and wraps to January of the next year.
                    if (day > curMonthDay) {
                        day = 1;
                        month++;
                        if (month > 12) {
                            year++;
                            month = 1;
                            day = 1;
                        }
                    }
                }
                tvTitle.setText(year + "年" + month + "月" + day + "日");
                if (month == Integer.valueOf(curMonth())) {
                    requestYear();

                } else {

                    requestYear();

                }
                break;
        }

    }




    /**
     * 用电统计
     */
    private void requestYearElecUse(YearElecUseChartBean mYearElecUseChartBean) {
        // The progress indicator is hidden only in onError or onComplete.
        showProgress();
        getPresenter().requestYearElecUse(mYearElecUseChartBean).subscribe(new Observer<ElecUseChartModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable with the base activity lets it cancel the request
                // along with the screen.
                addDisposable(d);
            }

            @Override
            public void onNext(ElecUseChartModel elecUseChartModel) {

                // Stored before updateRecentMonthChart, which reads this field rather than a
                // parameter.
                mElecUseChartModel = elecUseChartModel;
                updateRecentMonthChart();

                textTotoal.setText("总用电量：" + mElecUseChartModel.getTotalElec() + "度");

                // The first success creates and sets the adapter; later ones pass the new lists to
                // the existing adapter through updateData.
                if (MonthElecGridAdapter==null){
                    MonthElecGridAdapter=new MonthElecGridAdapter(DayElecActivity.this,
                            mElecUseChartModel.getTime(),
                            mElecUseChartModel.getValue(),
                            mElecUseChartModel.getPreviousRatio(),
                            mElecUseChartModel.getPreviousDiffer(),false);
                    listInfo.setAdapter(MonthElecGridAdapter);
                }else {
                    MonthElecGridAdapter.updateData(mElecUseChartModel.getTime(),
                            mElecUseChartModel.getValue(),
                            mElecUseChartModel.getPreviousRatio(),
                            mElecUseChartModel.getPreviousDiffer());
                }
            }

            // On error the chart, total and list are cleared, so no previous day's data stays
            // under the new date title.
            @Override
            public void onError(Throwable e) {
                hideProgress();
                mRecentHalfDayChart.clear();
                textTotoal.setText("");
                listInfo.setAdapter(null);
                MonthElecGridAdapter = null;
                Toast.makeText(DayElecActivity.this, "获取用电数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                // Called after onNext on success, so the indicator stays visible until the list
                // and chart have been filled.
                hideProgress();


            }
        });
    }

    private void setListViewHeight(ListView mListView2) {
        Logs.d("DayElecActivity","************mListView2:");
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = mListView2.getAdapter();
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, mListView2);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight()+140; // 统计所有子项的总高度
            Logs.d("DayElecActivity","count:"+i);
        }

        // listView.getDividerHeight()获取子项间分隔符的高度
        int height = totalHeight - mListView2.getDividerHeight();
        mListView2.getLayoutParams().height = height;
    }
}
