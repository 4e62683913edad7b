/*
 * Shows usage totals, a terminal status badge and three swipeable usage charts for one chosen
 * address. Each onResume loads the address list through HomePresenter and stores the chosen
 * address in queryType and queryId. It then requests totals, current-page chart data and terminal
 * status, all built from those two fields. Chart responses are cached in mChartDatas by page
 * index, and updateChart draws the entry for mCurrentChartItem on the matching chart in mCharts,
 * which onViewCreated must build first. The toolbar title opens an address picker, and the scan
 * button sends QR results to a share request or a terminal check.
 */
package com.synolor.zhidianbao.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fanwe.library.config.SDConfig;
import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDJsonUtil;
import com.fanwe.library.utils.SDToast;
import com.fanwe.library.utils.SDViewUtil;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.ViewPagerAdapter;
import com.synolor.zhidianbao.adapter.base.BaseRecyclerAdapter;
import com.synolor.zhidianbao.adapter.viewholder.PositionListViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.event.EmptyEvent;
import com.synolor.zhidianbao.model.ElecUseChartModel;
import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.SocketTerminalStateModel;
import com.synolor.zhidianbao.model.TerminalsStatusModel;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.presenter.HomePresenter;
import com.synolor.zhidianbao.requestBean.ElecUseChartBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.QRCodeBean;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.PermissionUtils;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.AddOrModifyTerminalActivity;
import com.synolor.zhidianbao.view.DayElecActivity;
import com.synolor.zhidianbao.view.LoginActivity;
import com.synolor.zhidianbao.view.MonthElecActivity;
import com.synolor.zhidianbao.view.SafeInfoListActivity;
import com.synolor.zhidianbao.view.TerminalListActivity;
import com.synolor.zhidianbao.view.YearElecActivity;
import com.synolor.zhidianbao.view.base.BaseToolbarFragment;
import com.synolor.zhidianbao.widget.CompatSwipeRefreshLayout;
import com.synolor.zhidianbao.widget.dialog.ListDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

/**
 * 主页界面
 */
@RequiresPresenter(HomePresenter.class)
public class HomeFragment extends BaseToolbarFragment<HomePresenter> implements SwipeItemClickListener {

    /**
     * ButterKnife fills these views in onCreateView and nulls them again on unbind in
     * onDestroyView, so network callbacks that land after the view is gone must check them before
     * use.
     */
    @BindView(R.id.tv_total_consume)
    TextView mTvTotalConsume;
    @BindView(R.id.ll_total_consume)
    LinearLayout llTotalConsume;//本年总用电
    @BindView(R.id.tv_day_consume)
    TextView mTvDayConsume;
    @BindView(R.id.lin_onclick_day_elepower)
    LinearLayout linOnclickDayElepower;//日用电
    @BindView(R.id.tv_month_consume)
    TextView mTvMonthConsume;
    @BindView(R.id.lin_onclick_month_elepower)
    LinearLayout linOnclickMonthElepower;//月用电
    @BindView(R.id.tv_terminal_num)
    TextView mTvTerminalNum;
    @BindView(R.id.lin_onclick_count)
    LinearLayout linOnclickCount;//终端数量
    @BindView(R.id.divider_middle)
    View mDividerMiddle;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.ll_state)
    LinearLayout mLlState;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.tv_recent_12_hours)
    TextView mTvRecent12Hours;
    @BindView(R.id.tv_recent_30_days)
    TextView mTvRecent30Days;
    @BindView(R.id.tv_recent_12_months)
    TextView mTvRecent12Months;
    @BindView(R.id.tv_chart_title)
    TextView mTvChartTitle;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * The fragment takes no arguments; its address selection comes later from requestAddressList
     * or is restored through Icepick.
     */
    public static HomeFragment create() {
        return new HomeFragment();
    }

    /**
     * Bound like the views above, but getSwipeRefresh falls back to searching the activity when
     * this field is null.
     */
    @BindView(R.id.swipe_refresh)
    CompatSwipeRefreshLayout mCompatSwipeRefreshLayout;

    /**
     * Toolbar title built in requestAddressList from the chosen address; onItemClick sets the
     * title directly without updating this field.
     */
    String defaultAddress;
    Unbinder unbinder;
    /**
     * Created together with the picker dialog in showPositionList; onItemClick looks up the tapped
     * address in it by position.
     */
    BaseRecyclerAdapter mAdapter;
    String TAG = "HomeFragment";
    /**
     * Suffixes appended to the raw x value when a chart response has no time labels, e.g. value
     * 3.0 on the 12-month page shows "3.0月".
     */
    public static final String DAY = "日";
    public static final String HOUR = ":00";
    public static final String MONTH = "月";

    /**
     * Page indices in mCharts and the ViewPager: 0 is the 24-hour line chart, 1 the 30-day line
     * chart and 2 the 12-month combined chart. requestElecUse sends index + 1 as the query's
     * byType.
     */
    public static final int INDEX_RECENT_12_HOURS = 0;
    public static final int INDEX_RECENT_12_MONTHS = 2;
    public static final int INDEX_RECENT_30_DAYS = 1;

    /**
     * Created once in initViewPager and reused when the view is rebuilt.
     */
    private ViewPagerAdapter mPagerAdapter;
    /**
     * Charts in page order; initCharts creates them, and initViewPager adds them here only while
     * the list is empty.
     */
    private List<Chart> mCharts;
    private LineChart mRecentHalfDayChart;
    private LineChart mRecentMonthChart;
    private CombinedChart mRecentYearChart;

    /**
     * Latest chart response per page index, written only in requestElecUse's onNext and read only
     * by updateChart.
     */
    private Map<Integer, ElecUseChartModel> mChartDatas = new HashMap<>();

    /**
     * Index of the page whose data is shown; initViewPager resets it to 1, so each new view starts
     * on the 30-day page.
     */
    private int mCurrentChartItem = 0;
    /**
     * Saved and restored by Icepick together with queryType and queryId; onViewCreated puts it
     * back into mTvState after recreation.
     */
    @State
    String mTerminalStatusName;
    /**
     * Arrow drawables for the toolbar title, loaded lazily by setTitleState and dropped in
     * onDestroyView.
     */
    private Drawable mTitleUp;
    private Drawable mTitleDown;
    /**
     * Terminal count from the latest totals response, shown in mTvTerminalNum.
     */
    private int mTerminalCount = 1;
    /**
     * Counts automatic jumps to the add-terminal screen. It is never reset, so one fragment
     * instance redirects at most twice.
     */
    private int mAddEnterCount = 0;

    /**
     * Every resume reloads the address list, which in turn reloads totals, chart and status, so
     * returning from another screen refreshes the whole page. changeChartTitle then resyncs the
     * chart title and tab highlight with mCurrentChartItem.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestAddressList();
        changeChartTitle();
    }

    /**
     * 请求地址列表
     */
    private void requestAddressList() {
        // Progress is hidden in this request's onComplete or onError, and again by the callbacks
        // of the follow-up requests.
        showProgress();
        PositionListBean bean = new PositionListBean();
        bean.setIncludeAddress(true);
        bean.setIncludeGroup(true);
        bean.setIncludeShare(true);
        bean.setShowNameSuffix(true);
        bean.setIncludeAllAddress(true);
        getPresenter().requestListAddress(bean).subscribe(new Observer<InstallPositionObjModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(InstallPositionObjModel listModel) {
                // Replaces the list used by showPositionList and by onRefresh's empty-list check.
                mPositionList = listModel.getList();
                for (InstallPositionModel m : mPositionList) {
                    Logs.d(TAG , "********"+m.toString());
                }

                // With no addresses, queryType and queryId keep their old values (-1 on first
                // load) and no data requests run. A later onRefresh sees the empty list and asks
                // for addresses again.
                if (mPositionList.size() == 0) {
                    return;
                }

                InstallPositionModel pModel;

                // -1 means nothing has been picked in the picker yet. An index out of range for
                // the new list, e.g. 5 with a list of 3, also falls back to the presenter's
                // default choice.
                if (Constant.lastdefaultAddressIndex == -1 || mPositionList.size() <= Constant.lastdefaultAddressIndex) {
                    pModel = getPresenter().getDefaultAddress(mPositionList);
                } else {
                    // The entry is read from the loaded list, and onItemClick is the only place
                    // that sets the index.
                    pModel = mPositionList.get(Constant.lastdefaultAddressIndex);
                }
                Logs.d(TAG , "**!!11111111!!******"+pModel.toString());
                // Both query fields must be set before the three requests below, since each builds
                // its request from them; parseInt throws NumberFormatException if the address id
                // is not numeric.
                queryType = pModel.getQueryType();
                queryId = Integer.parseInt(pModel.getAddressId());
                // Also persists the chosen id in SDConfig under "DEFAULT_ADDRESS_ID".
                SDConfig.putInt("DEFAULT_ADDRESS_ID", queryId);
                pModel.getShared();
                // Title rule, repeated in onItemClick: shared addresses show the short name plus
                // "(共享)", unshared queryType 1 addresses show the suffix name, and all others show
                // the short name.
                if (pModel.getShared()) {
                    defaultAddress = pModel.getShortName() + "(共享)";
                    getToolbar().setTitle(defaultAddress);
                } else if ((pModel.getQueryType() == 1) && !pModel.getShared()) {
                    defaultAddress = "" + pModel.getSuffixName();
                    getToolbar().setTitle(defaultAddress);
                } else {
                    defaultAddress = "" + pModel.getShortName();
                    getToolbar().setTitle(defaultAddress);
                }
                // Resets the title arrow to point down after the title text changes.
                setTitleState(false);

                // Totals, chart data for the current page and terminal status are started one
                // after another, and each updates its own views when it answers.
                requestUserElecUse();
                requestElecUse();
                requestUserTerminalsStatus();
            }

            @Override
            public void onError(Throwable e) {
                // A failure ends the spinner and pull-to-refresh but leaves the previous address
                // and data in place.
                hideProgress();
                if (getSwipeRefresh().isRefreshing()) {
                    getSwipeRefresh().setRefreshing(false);
                }
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // getSwipeRefresh can return null when the layout is neither bound nor found in
                // the activity, so this check guards the calls below.
                if (getSwipeRefresh() == null) return;
                hideProgress();
                if (getSwipeRefresh().isRefreshing()) {
                    getSwipeRefresh().setRefreshing(false);
                }
            }

        });
    }


    /**
     * Prefers the ButterKnife field; otherwise it searches the host activity's views for
     * R.id.swipe_refresh and caches what it finds. The result may still be null.
     */
    public CompatSwipeRefreshLayout getSwipeRefresh() {
        if (mCompatSwipeRefreshLayout == null) {
            mCompatSwipeRefreshLayout = (CompatSwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh);
        }
        return mCompatSwipeRefreshLayout;
    }

    /**
     * Shows an up arrow while the address picker is open and a down arrow otherwise, as the right
     * compound drawable of the toolbar title.
     */
    private void setTitleState(boolean isUp) {
        if (mTitleDown == null) {
            mTitleDown = getResources().getDrawable(R.drawable.ic_titile_down);
            mTitleUp = getResources().getDrawable(R.drawable.ic_title_up);
            // setCompoundDrawables draws nothing without bounds, so each drawable gets its
            // intrinsic width and minimum height once, when first loaded.
            mTitleDown.setBounds(0, 0, mTitleDown.getIntrinsicWidth(), mTitleDown.getMinimumHeight());
            mTitleUp.setBounds(0, 0, mTitleUp.getIntrinsicWidth(), mTitleUp.getMinimumHeight());
        }
        if (isUp) {
            getToolbar().mTitleTextView.setCompoundDrawables(null, null, mTitleUp, null);
        } else {
            getToolbar().mTitleTextView.setCompoundDrawables(null, null, mTitleDown, null);
        }
    }

    /**
     * Any index other than 0 and 2 is treated as the 30-day page; the number passed to
     * switchStateBg matches the page index.
     */
    private void changeChartTitle() {
        if (mCurrentChartItem == INDEX_RECENT_12_HOURS) {
            mTvChartTitle.setText("近24小时用电趋势");
            switchStateBg(0);
        } else if (mCurrentChartItem == INDEX_RECENT_12_MONTHS) {
            mTvChartTitle.setText("近12个月用电趋势图");
            switchStateBg(2);
        } else {
            mTvChartTitle.setText("近30天用电趋势图");
            switchStateBg(1);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder viewUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout; binding against its root makes the @BindView fields
        // and the @OnClick handler live.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * 取得用户用电总量、当日用电总量、当月用电总量 以及终端数量
     */
    private void requestUserElecUse() {
        // showProgress is paired with hideProgress in both onError and onComplete.
        showProgress();

        // Uses the current address; before any address is loaded both values are -1.
        QueryInfoBean bean = new QueryInfoBean(queryType, queryId);
        getPresenter().requestUserElecUse(bean).subscribe(new Observer<HomeUserElecUseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(HomeUserElecUseModel m) {
                mTerminalCount = m.getTerminalCnt();
                // An account with no terminals gets a toast and is sent to the add-terminal
                // screen. After two such jumps, later zero counts only update the numbers.
                if (mTerminalCount == 0) {
                    //如果终端总数是0，跳转到添加终端页面，最多跳转两次
                    if (mAddEnterCount < 2) {
                        mAddEnterCount++;
                        SDToast.showToast("请先绑定终端");
                        AddOrModifyTerminalActivity.start(getActivity(), AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL, null);
                    }
                }
                // The four labels are bound and unbound together, so checking one covers all of
                // them when the response arrives after onDestroyView.
                if (mTvDayConsume != null) {
                    mTvDayConsume.setText(m.getDailyElec());
                    mTvTerminalNum.setText(mTerminalCount + "");
                    mTvTotalConsume.setText(m.getYearElec());
                    mTvMonthConsume.setText(m.getMonthlyElec());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgress();
            }

            @Override
            public void onComplete() {
                // Ends a pull-to-refresh started by onRefresh; getSwipeRefresh may be null.
                if (getSwipeRefresh() != null && getSwipeRefresh().isRefreshing()) {
                    getSwipeRefresh().setRefreshing(false);
                }
                hideProgress();
            }
        });

    }

    /**
     * A pull gesture calls onRefresh, which reloads either the addresses or the chart data.
     */
    private void initRefreshLayout() {
        getSwipeRefresh().setOnRefreshListener(this::onRefresh);
    }

    /**
     * 请求当前图表的用电量数据
     */
    private void requestElecUse() {
        ElecUseChartBean bean = new ElecUseChartBean();
        bean.setQueryType(queryType);
        bean.setQueryId(queryId);
        // The page index is captured now because the user can swipe before the answer arrives, and
        // mCurrentChartItem may have moved by then.
        final int chartItem = mCurrentChartItem;
        // byType is the page index plus one: 24 hours → 1, 30 days → 2, 12 months → 3.
        bean.setByType(chartItem + 1);
        // The presenter decides how many points to request for that page.
        bean.setRange(getPresenter().getCurrentChartDataCount(chartItem));
        Logs.d(TAG, "请求数据 值：" + bean.toString());
        getPresenter().requestElecUse(bean).subscribe(new Observer<ElecUseChartModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ElecUseChartModel m) {
                Logs.d(TAG, "请求数据 返回值：" + m.toString());
                // The result is stored under the page it was requested for, and drawn only if
                // that page is still current.
                mChartDatas.put(chartItem, m);
                if (chartItem == mCurrentChartItem) {
                    updateChart();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors end pull-to-refresh and progress the same way completion does, and leave
                // the chart as it was.
                if (getSwipeRefresh() != null && getSwipeRefresh().isRefreshing()) {
                    getSwipeRefresh().setRefreshing(false);
                }
                hideProgress();
            }

            @Override
            public void onComplete() {
                if (getSwipeRefresh() != null && getSwipeRefresh().isRefreshing()) {
                    getSwipeRefresh().setRefreshing(false);
                }
                hideProgress();
            }
        });
    }

    /**
     * 获取用电终端运行状态
     */
    private void requestUserTerminalsStatus() {
        // This request shows no progress indicator, and its errors are only logged.
        QueryInfoBean bean = new QueryInfoBean(queryType, queryId);
        getPresenter().requestUserTerminalsStatus(bean).subscribe(new Observer<TerminalsStatusModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(TerminalsStatusModel m) {
                String statusCode = m.getStatusCode();
                // Returns before touching the badge or the saved name when the view is gone.
                if (mLlState == null) return;
                // "0" paints the badge green and "1" red; any other code keeps the current
                // background, but the name still updates.
                if ("0".equals(statusCode)) {
                    mLlState.setBackgroundResource(R.drawable.bg_green_circle);
                } else if ("1".equals(statusCode)) {
                    mLlState.setBackgroundResource(R.drawable.bg_red_circle);
                }
                // Kept in an Icepick field so onViewCreated can show it again after recreation.
                mTerminalStatusName = m.getStatusName();
                if (mTvState != null) {
                    mTvState.setText(mTerminalStatusName + "\n运行状态");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Draws the cached response for mCurrentChartItem onto the chart at the same index in mCharts.
     * It is called only from requestElecUse's onNext, and only when the answered page is still
     * current.
     */
    private void updateChart() {
        Chart chart = mCharts.get(mCurrentChartItem);
        ElecUseChartModel m = mChartDatas.get(mCurrentChartItem);
        // The same LineData object feeds either the combined 12-month chart or a line chart,
        // depending on the page.
        LineData data = new LineData();
        // times is final so the axis formatters below can still read it after updateChart returns.
        final List<String> times = m.getTime();
        if (m != null) {
            // 12-month page: usage bars on the left axis, plus the two ratio lines labelled 环比 and
            // 同比 on the right axis, merged into one CombinedData.
            if (mCurrentChartItem == INDEX_RECENT_12_MONTHS) {//近12月用电趋势
                LineDataSet eLineDataSet = getPresenter().generateLineDataSet(m.getPreviousRatio()
                        , "用电量环比", getResources().getColor(R.color.blue_xxx), YAxis.AxisDependency.RIGHT);
                LineDataSet hLineDataSet = getPresenter().generateLineDataSet(m.getLinkRatio()
                        , "用电量同比", getResources().getColor(R.color.red_xxxxxx), YAxis.AxisDependency.RIGHT);
                data.addDataSet(eLineDataSet);
                data.addDataSet(hLineDataSet);
                BarData barData = getPresenter().generateBarData(m.getValue(),
                        "用电量(kWh)", getResources().getColor(R.color.green_xxxxx), YAxis.AxisDependency.LEFT);
                CombinedData cData = new CombinedData();
                cData.setData(data);
                cData.setData(barData);
                //右侧Y轴赋值
                YAxis rightAxis = mRecentYearChart.getAxisRight();
                rightAxis.setAxisMaximum(m.getMaxRatio());
                rightAxis.setAxisMinimum(m.getMinRatio());
                rightAxis.setLabelCount(m.getRatioSplitNum(), false);
                rightAxis.mDecimals = 2;
                rightAxis.setDrawGridLines(false);
                // Ratio labels get a percent sign, e.g. 12.5 becomes "12.5%".
                rightAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return value + "%";
                    }
                });

                YAxis leftAxis = mRecentYearChart.getAxisLeft();//左侧Y轴赋值
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaximum(m.getMaxValue());
                leftAxis.setAxisMinimum(m.getMinValue());
                leftAxis.setLabelCount(m.getValueSplitNum(), false);
                leftAxis.mDecimals = 2;

                XAxis xAxis = mRecentYearChart.getXAxis();
                // X values are 1-based positions into times, so value 1 shows times[0]. With no
                // labels, the raw value plus MONTH is shown; a single label is shown at every
                // position.
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        if (SDCollectionUtil.isEmpty(times)) {
                            return value + MONTH;
                        }
                        if (times.size() <= 1) {
                            return times.get(0);
                        }
                        return times.get((int) value - 1);
                    }
                });
                xAxis.setDrawGridLines(false);
                mRecentYearChart.setData(cData);
                mRecentYearChart.invalidate();
            } else if (mCurrentChartItem == INDEX_RECENT_30_DAYS) {//30天用电趋势图
                LineDataSet valueSet = getPresenter().generateLineDataSet(m.getValue(), "用电量(kWh)",
                        getResources().getColor(R.color.green_xxxxx), YAxis.AxisDependency.LEFT);
                data.addDataSet(getPresenter().generateLineDataSet(m.getPreviousRatio()
                        , "用电量环比", getResources().getColor(R.color.blue_xxx), YAxis.AxisDependency.RIGHT));
                data.addDataSet(valueSet);
                //用电量
                YAxis leftAxis = mRecentMonthChart.getAxisLeft();
                leftAxis.setAxisMaximum(m.getMaxValue());
                leftAxis.setAxisMinimum(m.getMinValue());
                leftAxis.setLabelCount(m.getValueSplitNum(), false);
                leftAxis.mDecimals = 2;
                leftAxis.setDrawGridLines(true);

                YAxis rightAxis = mRecentMonthChart.getAxisRight();
                rightAxis.setAxisMaximum(m.getMaxRatio());
                rightAxis.setAxisMinimum(m.getMinRatio());
                rightAxis.setLabelCount(m.getRatioSplitNum(), false);
                rightAxis.mDecimals = 2;
                rightAxis.setDrawGridLines(false);
                rightAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return value + "%";
                    }
                });

                XAxis xAxis = mRecentMonthChart.getXAxis();
                // Same 1-based mapping as the 12-month page, with DAY as the fallback suffix.
                xAxis.setValueFormatter((value, axis) -> {
                    if (SDCollectionUtil.isEmpty(times)) {
                        return value + DAY;
                    }
                    if (times.size() <= 1) {
                        return times.get(0);
                    }
                    return times.get((int) value - 1);
                });
                xAxis.setDrawGridLines(false);
                mRecentMonthChart.setData(data);
                mRecentMonthChart.invalidate();
            } else if (mCurrentChartItem == INDEX_RECENT_12_HOURS) { //近24小时用电趋势图
                Logs.d("24小时", "m.getValue():" + m.getValue().size());
                data.addDataSet(getPresenter().generateLineDataSet(m.getValue(), "用电量(kWh)",
                        getResources().getColor(R.color.green_xxxxx), YAxis.AxisDependency.LEFT));
                //用电量
                YAxis leftAxis = mRecentHalfDayChart.getAxisLeft();
                leftAxis.setAxisMaximum(m.getMaxValue());
                leftAxis.setAxisMinimum(m.getMinValue());
                leftAxis.setLabelCount(m.getValueSplitNum(), false);
                leftAxis.mDecimals = 2;
                leftAxis.setDrawGridLines(true);

                YAxis rightAxis = mRecentHalfDayChart.getAxisRight();
                rightAxis.setEnabled(false);
                rightAxis.setDrawGridLines(false);
                XAxis xAxis = mRecentHalfDayChart.getXAxis();
                xAxis.setDrawGridLines(false);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        if (SDCollectionUtil.isEmpty(times)) {
                            return value + HOUR;
                        }
                        if (times.size() <= 1) {
                            return times.get(0);
                        }
                        // Positions past the end of times get an empty label, e.g. with 24 labels,
                        // value 25 gives index 24, which is out of range.
                        if (Float.valueOf(value).intValue() - 1 >= times.size()) {
                            return "";
                        }
                        return times.get((int) value - 1);
                    }
                });

                mRecentHalfDayChart.setData(data);
                mRecentHalfDayChart.invalidate();
            }
        }
    }

    /**
     * Builds the socket receiver once, wires the toolbar title, add and scan buttons, and restores
     * the status text. It then sets up refresh, charts and pager before the superclass runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The field outlives the view, so the receiver is created only for the first view.
        if (mReciver == null) {
            socketReceived();
        }

        setTitleState(false);
        // Tapping the title flips the arrow up and opens the picker; the dialog's dismiss listener
        // flips it back.
        getToolbar().mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTitleState(true);
                showPositionList();
            }
        });

        getToolbar().showActionButton(true).setActionImageButtonDrawable(R.drawable.ic_add);
        // The back-button slot is reused as the QR scan entry.
        getToolbar().mActionBackImageButton.setVisibility(View.VISIBLE);
        getToolbar().mActionBackImageButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_qrcode));
        getToolbar().mActionBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constant.INTENT_SCAN_REQUEST_CODE is the request code for the scanner result handled in onActivityResult.
                if(PermissionUtils.checkAndGetCameraPermission(HomeFragment.this)){
                    //扫一扫
                    Intent intent=new Intent(getActivity(),CaptureActivity.class);
                    startActivityForResult(intent,Constant.INTENT_SCAN_REQUEST_CODE);
                }
             }
        });

        // After recreation, the restored status name is shown before any status request answers.
        if (!TextUtils.isEmpty(mTerminalStatusName)) {
            mTvState.setText(mTerminalStatusName + "\n运行状态");
        }
        // initCharts must run before initViewPager, which places the charts into mCharts and the
        // pager.
        initRefreshLayout();
        initCharts();
        initViewPager();

        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Looks only at the first grant result and ignores the request code; an empty result array, as
     * when the request is cancelled, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length!=0){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent intent=new Intent(getActivity(),CaptureActivity.class);
                startActivityForResult(intent,Constant.INTENT_SCAN_REQUEST_CODE);
            }else{
                SDToast.showToast("扫一扫功能需要您同意相机权限");
                // A denial shows a toast and asks again through the activity.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Constant.REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner reports result_type 1 with the decoded text in result_string, or 2 when
        // decoding failed.
        if (requestCode == Constant.INTENT_SCAN_REQUEST_CODE) {
            //扫描二维码/条形码回传
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String qrCodeString = bundle.getString("result_string");
                    // Codes starting with "SHAREKEY_" go to the share request; anything else is
                    // checked as a terminal code.
                    if (qrCodeString.startsWith("SHAREKEY_")) {
                        requestScanQrCode(qrCodeString);
                    } else {
                        requestIsTerminalBinded(qrCodeString);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 刷新数据
     */
    @UiThread
    public void onRefresh() {
        // An empty address list means nothing is selected yet, so addresses are reloaded, which
        // also reloads everything else. Otherwise only the current page's chart is fetched again,
        // not the totals or the status.
        if (mPositionList != null && mPositionList.size() == 0) {
            requestAddressList();

        } else {
            if (getSwipeRefresh() != null && getSwipeRefresh().isRefreshing()) {
                // The cache is cleared only while a pull gesture is active.
                if (mChartDatas != null)
                    mChartDatas.clear();
            }
            requestElecUse();
        }
    }

    /**
     * Built on first open and reused afterwards.
     */
    private ListDialog mPositionListDialog;
    /**
     * Starts empty and is replaced in requestAddressList; the empty list doubles as "no addresses
     * yet" in onRefresh.
     */
    private List<InstallPositionModel> mPositionList = new ArrayList<>();

    private void showPositionList() {
        // No dialog opens when there are no addresses.
        if (SDCollectionUtil.isEmpty(mPositionList)) return;
        if (mPositionListDialog == null) {
            mAdapter = new BaseRecyclerAdapter<>(getActivity());
            mPositionListDialog = new ListDialog<>(getActivity(), mAdapter);
            mPositionListDialog.mLlBottomContainer.setVisibility(View.GONE);
            mPositionListDialog.setTitle("请选择用电地址");
            ListConfig.Builder builder = new ListConfig.Builder();
            // Rows are PositionListViewHolder cells for InstallPositionModel, and taps go to this
            // fragment's onItemClick.
            builder.bind(InstallPositionModel.class, PositionListViewHolder.class)
                    .swipeItemClickListener(this);
            mPositionListDialog.setListConfig(builder.build());
            mPositionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setTitleState(false);
                }
            });
        }
        // The loaded list is handed to the dialog's adapter on each open.
        mPositionListDialog.mAdapter.addAll(mPositionList);
        mPositionListDialog.showCenter();
    }

    /**
     * The receiver reacts to three socket actions by name; the extra "EXTRA_SOCKET_JSON" carries
     * the payload.
     */
    private void socketReceived() {
        mReciver = new MessageBackReciver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtils.d("socketReceived", "action:" + action + ",json:" + intent.getStringExtra("EXTRA_SOCKET_JSON"));
                // The air-switch action is received but does nothing here.
                if ("ACTION_SOCKET_AIR_SWITCH_GATE".equals(action)) {
                } else if ("ACTION_SOCKET_LOGIN_OTHRES".equals(action)) {
                    // A login from another device shows a toast, opens the login screen and
                    // finishes the host activity.
                    SDToast.showToast("您的账号已在其他设备登陆");
                    LoginActivity.start(getActivity());
                    getActivity().finish();
                } else if ("ACTION_SOCKET_TERMINAL_STATE".equals(action)) {
                    String json = intent.getStringExtra("EXTRA_SOCKET_JSON");
                    // An empty payload is ignored; otherwise the status is parsed and painted with
                    // the same code rules as requestUserTerminalsStatus.
                    if (TextUtils.isEmpty(json)) return;
                    SocketTerminalStateModel model = SDJsonUtil.json2Object(json, SocketTerminalStateModel.class);
                    String terminalStatusCode = model.getTerminalStatusCode();
                    if ("0".equals(terminalStatusCode)) {
                        mLlState.setBackgroundResource(R.drawable.bg_green_circle);
                    } else if ("1".equals(terminalStatusCode)) {
                        mLlState.setBackgroundResource(R.drawable.bg_red_circle);
                    }
                    mTerminalStatusName = model.getTerminalStatusName();
                    if (mTvState != null) {
                        mTvState.setText(mTerminalStatusName + "\n运行状态");
                    }
                }

            }
        };
    }

    /**
     * Creates the three charts once per fragment instance; later views reuse them because mCharts
     * stays non-null.
     */
    private void initCharts() {
        if (mCharts == null) {
            mCharts = new ArrayList<>();
            int screenWidth = SDViewUtil.getScreenWidth();
            mRecentYearChart = new CombinedChart(getActivity());

            Description description = mRecentYearChart.getDescription();
            description.setEnabled(false);
            description.setText("近12个月用电趋势图");
            // The description is disabled, so its text, position (three fifths of the screen
            // width, e.g. 648 on a 1080-pixel screen) and size are not drawn.
            description.setPosition(screenWidth * 3 / 5, 50);
            description.setTextSize(16);
            mRecentYearChart.setBackgroundColor(Color.WHITE);
            mRecentYearChart.setDrawGridBackground(false);
            mRecentYearChart.setDrawBarShadow(false);
            mRecentYearChart.setHighlightFullBarEnabled(false);
            // Bars are drawn first, so the ratio lines appear on top.
            mRecentYearChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
            });
            XAxis xAxis = mRecentYearChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 keeps x labels on whole values, which the formatters in updateChart
            // turn into 1-based list indices.
            xAxis.setGranularity(1f);
            //设置图例样式
            Legend l = mRecentYearChart.getLegend();
            l.setWordWrapEnabled(true);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);

            // Scaling, touch, drag and double-tap zoom are all off, the same settings
            // setDoubleTapToZoomEnabled applies to the two line charts.
            mRecentYearChart.setScaleEnabled(false);
            mRecentYearChart.setScaleXEnabled(false);
            mRecentYearChart.setScaleYEnabled(false);

            mRecentYearChart.setTouchEnabled(false);
            mRecentYearChart.setDragEnabled(false);
            mRecentYearChart.setDoubleTapToZoomEnabled(false);

            mRecentMonthChart = new LineChart(getActivity());

            Description mdes = mRecentMonthChart.getDescription();
            mdes.setEnabled(false);
            mRecentMonthChart.setBackgroundColor(Color.WHITE);
            mRecentMonthChart.setDrawGridBackground(false);
            XAxis mXAxis = mRecentMonthChart.getXAxis();
            mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            mXAxis.setGranularity(1f);
            //设置图例样式
            Legend mLegend = mRecentMonthChart.getLegend();
            mLegend.setWordWrapEnabled(true);
            mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            mLegend.setDrawInside(false);

            setDoubleTapToZoomEnabled(mRecentMonthChart, false);

            mRecentHalfDayChart = new LineChart(getActivity());
            Description hDes = mRecentHalfDayChart.getDescription();
            hDes.setEnabled(false);
            mRecentHalfDayChart.setBackgroundColor(Color.WHITE);
            mRecentHalfDayChart.setDrawGridBackground(false);

            XAxis hXAxis = mRecentHalfDayChart.getXAxis();
            hXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            hXAxis.setGranularity(1f);
            //设置图例样式
            Legend hLegend = mRecentHalfDayChart.getLegend();
            hLegend.setWordWrapEnabled(true);
            hLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            hLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            hLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            hLegend.setDrawInside(false);

            setDoubleTapToZoomEnabled(mRecentHalfDayChart, false);
        }
    }

    /**
     * Builds the page list and adapter on the first call only, attaches them to the freshly bound
     * ViewPager and selects the 30-day page.
     */
    private void initViewPager() {

        // List order defines the page indices used everywhere: hours 0, days 1, months 2.
        if (SDCollectionUtil.isEmpty(mCharts)) {
            mCharts.add(mRecentHalfDayChart);
            mCharts.add(mRecentMonthChart);
            mCharts.add(mRecentYearChart);
        }

        if (mPagerAdapter == null && !SDCollectionUtil.isEmpty(mCharts)) {
            mPagerAdapter = new ViewPagerAdapter(getActivity(), mCharts);
        }

        mViewpager.setAdapter(mPagerAdapter);
        // The page is set before the listener is added, so no onPageSelected fires for it; the
        // first chart request comes from requestAddressList with index 1.
        mCurrentChartItem = 1;
        mViewpager.setCurrentItem(mCurrentChartItem);
        // A listener is added to each newly bound ViewPager.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                Logs.d(TAG, "onPageSelected i:" + i + " mCurrentChartItem:" + mCurrentChartItem);
                // Re-selecting the current page neither changes the title nor sends a second
                // request.
                if (i != mCurrentChartItem) {
                    mCurrentChartItem = i;
                    changeChartTitle();
                    Logs.d(TAG, "请求数据");
                    requestElecUse();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * RxBus event delivered on the main thread that stops pull-to-refresh.
     */
    @Subscribe(tags = {
            @Tag("TAG_STOP_REFRESHING")
    }, thread = EventThread.MAIN_THREAD)
    public void onStopRefresh(EmptyEvent event) {
        if (getSwipeRefresh() != null && getSwipeRefresh().isRefreshing()) {
            getSwipeRefresh().setRefreshing(false);
        }
    }

    /**
     * Returns a float in [startsfrom, startsfrom + range), e.g. range 10 and start 5 give values
     * from 5 up to but not including 15.
     */
    protected float getRandom(float range, float startsfrom) {
        return (float) (Math.random() * range) + startsfrom;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_home;
    }

    /**
     * unbind nulls the bound views; dropping the arrows makes setTitleState reload them for the
     * next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewUnbinder.unbind();
        if (mTitleDown != null) {
            mTitleDown = null;
        }
        if (mTitleUp != null) {
            mTitleUp = null;
        }
    }

    /**
     * The add button opens the add-terminal screen without a scanned code.
     */
    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        AddOrModifyTerminalActivity.start(getActivity(), AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL, null);
    }

    /**
     * Ids 0, 1 and 2 match page indices. The chosen tab gets a green background with white text
     * and the other two the outlined style with black text; other ids do nothing.
     */
    public void switchStateBg(int id) {
        switch (id) {
            case 0:
                mTvRecent12Hours.setBackgroundResource(R.drawable.bg_green_light_5_corner);
                mTvRecent12Hours.setTextColor(getResources().getColor(R.color.white));
                mTvRecent12Months.setBackgroundResource(R.drawable.bg_blue_x_5_out_corner);
                mTvRecent12Months.setTextColor(getResources().getColor(R.color.black));
                mTvRecent30Days.setBackgroundResource(R.drawable.bg_blue_x_5_out_corner);
                mTvRecent30Days.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                mTvRecent30Days.setBackgroundResource(R.drawable.bg_green_light_5_corner);
                mTvRecent30Days.setTextColor(getResources().getColor(R.color.white));
                mTvRecent12Hours.setBackgroundResource(R.drawable.bg_blue_x_5_out_corner);
                mTvRecent12Hours.setTextColor(getResources().getColor(R.color.black));
                mTvRecent12Months.setBackgroundResource(R.drawable.bg_blue_x_5_out_corner);
                mTvRecent12Months.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                mTvRecent12Months.setBackgroundResource(R.drawable.bg_green_light_5_corner);
                mTvRecent12Months.setTextColor(getResources().getColor(R.color.white));
                mTvRecent12Hours.setBackgroundResource(R.drawable.bg_blue_x_5_out_corner);
                mTvRecent12Hours.setTextColor(getResources().getColor(R.color.black));
                mTvRecent30Days.setBackgroundResource(R.drawable.bg_blue_x_5_out_corner);
                mTvRecent30Days.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * All clicks, not only tab clicks, are ignored until the pager adapter holds all three pages.
     */
    @OnClick({R.id.ll_total_consume, R.id.lin_onclick_day_elepower, R.id.lin_onclick_month_elepower, R.id.ll_state, R.id.lin_onclick_count, R.id.tv_recent_12_hours, R.id.tv_recent_12_months, R.id.tv_recent_30_days})
    public void onViewClicked(View view) {
        if (mPagerAdapter == null || mPagerAdapter.getCount() < 3) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_recent_12_hours:
                // Tab clicks only move the pager; onPageSelected then updates the title, the
                // highlight and the data.
                if (mViewpager.getCurrentItem() != INDEX_RECENT_12_HOURS) {
                    mViewpager.setCurrentItem(INDEX_RECENT_12_HOURS);
                }
                break;
            case R.id.tv_recent_30_days:
                mViewpager.setCurrentItem(INDEX_RECENT_30_DAYS);
                break;
            case R.id.tv_recent_12_months:
                mViewpager.setCurrentItem(INDEX_RECENT_12_MONTHS);
                break;
            case R.id.ll_state:
                SafeInfoListActivity.start(getActivity());
                break;

            case R.id.lin_onclick_day_elepower: //日用电量
                // The detail screens receive the current queryType and queryId.
                DayElecActivity.start(getActivity(), queryType, queryId);
                break;
            case R.id.ll_total_consume: //本年总用电量
                YearElecActivity.start(getActivity(),queryType, queryId);
                break;
            case R.id.lin_onclick_month_elepower: //月用电量
                MonthElecActivity.start(getActivity(),queryType, queryId);
                break;
            case R.id.lin_onclick_count:
                // The terminal list needs a loaded address; both fields still at -1 means none has
                // been chosen.
                if(queryType == -1 && queryId ==-1){
                    return;
                }
                TerminalListActivity.start(getActivity(),queryType, queryId);
                break;
        }
    }

    /**
     * Called by the picker dialog. pos indexes mAdapter and is stored in
     * Constant.lastdefaultAddressIndex, so the next requestAddressList keeps this choice while it
     * is in range.
     */
    @Override
    public void onItemClick(View v, int pos) {
        if (mPositionListDialog != null && mPositionListDialog.isShowing()) {
            mPositionListDialog.dismiss();
        }
        Constant.lastdefaultAddressIndex = pos;
        InstallPositionModel pModel = mAdapter.get(pos);
        // The progress shown here is hidden by requestUserElecUse's callbacks.
        showProgress();
        queryType = pModel.getQueryType();
        queryId = Integer.parseInt(pModel.getAddressId());

        // Same title rule as requestAddressList, but defaultAddress and SDConfig are left
        // unchanged here.
        if (pModel.getShared()) {
            getToolbar().setTitle(pModel.getShortName() + "(共享)");
        } else if ((pModel.getQueryType() == 1) && !pModel.getShared()) {

            getToolbar().setTitle("" + pModel.getSuffixName());
        } else {

            getToolbar().setTitle("" + pModel.getShortName());
        }

        // All three requests read the queryType and queryId just set above.
        requestElecUse();
        requestUserElecUse();
        requestUserTerminalsStatus();
    }

    private void requestSetDefaultAddress(InstallPositionModel pModel) {
    }

    /**
     * Despite its name, toggles scaling, touch, drag and double-tap zoom together.
     */
    private void setDoubleTapToZoomEnabled(LineChart chart, boolean isEnabled) {
        chart.setScaleEnabled(isEnabled);
        chart.setScaleXEnabled(isEnabled);
        chart.setScaleYEnabled(isEnabled);
        chart.setTouchEnabled(isEnabled);
        chart.setDragEnabled(isEnabled);
        chart.setDoubleTapToZoomEnabled(isEnabled);
    }


    /**
     * -1 means no address is loaded. Set by requestAddressList and onItemClick, and saved by
     * Icepick.
     */
    @State
    int queryType = -1;
    @State
    int queryId = -1;

    /**
     * 共享二维码
     */
    private void requestScanQrCode(String qrCodeString) {
        // Sends the scanned share key; true reports success and false failure, while errors only
        // hide progress.
        showProgress();
        getPresenter().requestScanQrCode(new QRCodeBean(qrCodeString)).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                hideProgress();
                if (aBoolean) {
                    SDToast.showToast("共享成功");
                } else {
                    SDToast.showToast("共享失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });

    }


    /**
     * 判断是不是已绑定的终端
     */
    private void requestIsTerminalBinded(String qrCodeString) {
        // true opens the add-terminal screen with the scanned code through startV1; false shows
        // "不合法".
        showProgress();
        getPresenter().requestIsTerminalBinded(qrCodeString).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                hideProgress();
                if (aBoolean) {
                    AddOrModifyTerminalActivity.startV1(getActivity(), AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL, qrCodeString);
                } else {
                    Toast.makeText(getActivity(), "不合法", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });

    }


}
