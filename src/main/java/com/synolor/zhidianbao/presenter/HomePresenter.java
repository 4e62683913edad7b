/*
 * Backs the home fragment with two kinds of work. The first is Retrofit calls for addresses, the
 * default address, terminal status, QR scans, electricity use and terminal binding, each unwrapped
 * from BaseResponse by RxResult.handleResult. The second is local helpers that turn lists of Float
 * readings into MPAndroidChart line and bar data, pick the default address from a list, and give
 * the number of chart points for a time range. The helpers depend only on their arguments and
 * share no state with the network calls.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;
import android.support.annotation.ColorInt;

import com.fanwe.library.utils.SDCollectionUtil;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.synolor.zhidianbao.model.ElecUseChartModel;
import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.TerminalsStatusModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.ElecUseChartBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.QRCodeBean;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.view.fragment.HomeFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends MultNetWorkPresenter<Object, HomeFragment> {

    public HomePresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Observable<InstallPositionObjModel> requestListAddress(PositionListBean bean) {
        Observable<BaseResponse<InstallPositionObjModel>> observable = RetrofitClient.getInstance().apiService().requestListAddress(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * Setting the default address, terminal status and the user electricity summary all take the
     * same QueryInfoBean request type.
     */
    public Observable<Boolean> requestSetDefaultAddress(QueryInfoBean bean) {
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestSetDefaultAddress(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<TerminalsStatusModel> requestUserTerminalsStatus(QueryInfoBean bean) {
        Observable<BaseResponse<TerminalsStatusModel>> observable = RetrofitClient.getInstance().apiService().requestUserTerminalsStatus(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean>requestScanQrCode(QRCodeBean bean){
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestScanQrCode(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<HomeUserElecUseModel> requestUserElecUse(QueryInfoBean bean){
        Observable<BaseResponse<HomeUserElecUseModel>> observable = RetrofitClient.getInstance().apiService().requestUserElecUse(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<ElecUseChartModel>requestElecUse(ElecUseChartBean bean){
        Observable<BaseResponse<ElecUseChartModel>> observable = RetrofitClient.getInstance().apiService().requestElecUse(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * 生成一个数据
     */
    public LineDataSet generateLineDataSet(List<Float> dataList, String label,@ColorInt int color, YAxis.AxisDependency axisDependency) {
        // Null or empty input returns null rather than an empty set, so callers must check before
        // adding the result to a chart.
        if (SDCollectionUtil.isEmpty(dataList)) {
            return null;
        }
        int curCntInChart = dataList.size();
        ArrayList<Entry> values = new ArrayList<Entry>(curCntInChart);
        for (int i = 0; i < dataList.size(); i++) {
            Float dataLineModel = dataList.get(i);
            if (dataLineModel == null) {
                dataLineModel = 0.0f;
            }
            // Points are numbered from 1, and a null reading is drawn as 0. For example, [3.5,
            // null, 2.0] gives the entries (1, 3.5), (2, 0) and (3, 2.0).
            values.add(new Entry(i + 1, dataLineModel));
        }
        LineDataSet set = new LineDataSet(values, label);
        // The line, circles and circle holes share one color. Values are not drawn as text, cubic
        // Bezier mode smooths the curve between points, and axisDependency selects the left or
        // right Y axis.
        set.setColor(color);
        set.setLineWidth(1f);
        set.setCircleColor(color);
        set.setCircleColorHole(color);
        set.setCircleRadius(2f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(axisDependency);
        return set;
    }

    // 生成一个数据
    public BarData generateBarData(List<Float> dataList, String label,@ColorInt int color, YAxis.AxisDependency axisDependency) {
        // Like the line helper, this returns null on null or empty input.
        if (SDCollectionUtil.isEmpty(dataList)) {
            return null;
        }
        int curCntInChart = dataList.size();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>(curCntInChart);
        for (int i = 0; i < curCntInChart; i++) {
            Float dataLineModel = dataList.get(i);
            if (dataLineModel == null) {
                dataLineModel = 0.0f;
            }
            // Bars also start at x = 1 with nulls drawn as 0, so they line up with a line set
            // built from the same list.
            values.add(new BarEntry(i + 1, dataLineModel));
        }
        BarDataSet set = new BarDataSet(values, label);
        set.setColor(color);
        set.setDrawValues(false);
        set.setAxisDependency(axisDependency);
        BarData data = new BarData(set);
        // A width of 0.45 makes each bar fill 45 percent of the one-unit step between consecutive
        // x values.
        data.setBarWidth(0.45f); // 0 ~ 1
        return data;
    }

    public InstallPositionModel getDefaultAddress(List<InstallPositionModel> list) {
        InstallPositionModel model = new InstallPositionModel();
        // A null or empty list yields a new empty InstallPositionModel instead of null, so callers
        // can read its fields without a null check.
        if (SDCollectionUtil.isEmpty(list)) {
            Logs.d("HomeFragment","**#######****"+model.toString());
            return model;
        }
        for (InstallPositionModel installPositionModel : list) {
            Logs.d("HomeFragment","**!!$$$$$$$$$$$**"+installPositionModel.toString());
            // The first entry whose getD() is true wins; a null D counts as false.
            if (installPositionModel.getD() != null && installPositionModel.getD()) {
                Logs.d("HomeFragment","**!!!!******"+installPositionModel.toString());
                return installPositionModel;
            }
        }
        // When no entry is flagged, the first one is used; for example, [A (D false), B (D null)]
        // returns A.
        return list.get(0);
    }

    public Observable<Boolean>requestIsTerminalBinded(String serialNo){
        // The serial number is wrapped in a SerialNoBean before sending.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestIsTerminalBinded(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * Returns 12 for type 2 (12 months) and 30 for type 1 (30 days). Type 0 (24 hours) and any
     * other value return 24.
     */
    public int getCurrentChartDataCount(int type){
        if(type == 2){
            return 12;
        }else if(type == 1){
            return 30;
        }else{
            return 24;
        }
    }
}
