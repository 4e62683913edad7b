/*
 * Presenter for the air-switch detail screen. It makes one-shot server calls for terminal details,
 * the switch list, reset, limit, gate and lock, and it polls switch status every 5 seconds; each
 * call unwraps BaseResponse through RxResult.handleResult. It also keeps mCurrentSwitchIndex, the
 * list position of the switch in view. getAirSwitchNameList and getCurrentSwitchSerialNo both
 * overwrite that index and getCurrentSwitchIndex reads it, so read the index only after one of
 * those two has run on the current list.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.fanwe.library.utils.SDCollectionUtil;
import com.synolor.zhidianbao.model.AirSwitchModel;
import com.synolor.zhidianbao.model.AirSwitchObjModel;
import com.synolor.zhidianbao.model.SwitchStatemodel;
import com.synolor.zhidianbao.model.TerminalInfoModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.requestBean.SetSwitchLimitBean;
import com.synolor.zhidianbao.requestBean.SwitchGateChangeBean;
import com.synolor.zhidianbao.requestBean.SwitchLockBean;
import com.synolor.zhidianbao.view.AirSwitchInfoActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AirSwitchInfoPresenter extends MultNetWorkPresenter<Object, AirSwitchInfoActivity> {
    /**
     * 当前空开的index
     */
    private int mCurrentSwitchIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 终端详情
     */
    public Observable<TerminalInfoModel> requestTerminalInfo(String serialNo) {
        Observable<BaseResponse<TerminalInfoModel>> observable = RetrofitClient.getInstance().apiService().requestTerminalInfo(new SerialNoBean(serialNo));
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 智能空开列表
     */
    public Observable<AirSwitchObjModel> requestAirSwitchList(String serialNo) {
        Observable<BaseResponse<AirSwitchObjModel>> observable = RetrofitClient.getInstance().apiService().requestAirSwitchList(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * 设备复位
     */
    public Observable<Boolean> resetSwitchElec(String serialNo) {
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().resetSwitchElec(new SerialNoBean(serialNo));
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 设置限电
     */
    public Observable<Boolean> requestSetSwitchLimit(String cnt, String limitValue) {
        // Both values go to SetSwitchLimitBean as strings; no parsing or range check happens here.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestSetSwitchLimit(new SetSwitchLimitBean(cnt, limitValue));
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 终端信息修改-开关闸
     *
     * @param switchGateChangeBean
     */
    public Observable<Object> requestSwitchGateChange(SwitchGateChangeBean switchGateChangeBean) {
        Observable<BaseResponse<Object>> observable = RetrofitClient.getInstance().apiService().requestSwitchGateChange(switchGateChangeBean);
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 智能开关闸
     */
    public Observable<Object> requestSwitchLock(String serialNo, boolean isLock) {
        // isLock is sent in SwitchLockBean together with the serial.
        Observable<BaseResponse<Object>> observable = RetrofitClient.getInstance().apiService().requestSwitchLock(new SwitchLockBean(serialNo, isLock));
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 空开状态刷新,5秒请求一次
     */
    public Observable<SwitchStatemodel> requestSwitchStatus(String serialNo) {
        // interval(0, 5, SECONDS) fires at once and then every 5 s, and flatMap starts a fresh
        // request on each tick without waiting. A reply slower than 5 s can therefore overlap with
        // or arrive after the next one. Polling never ends by itself: the caller must dispose it,
        // and an error from any request ends the whole stream.
        return Observable.interval(0, 5, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Observable<SwitchStatemodel>>() {
                    @Override
                    public Observable<SwitchStatemodel> apply(Long aLong) throws Exception {
                        // A new SerialNoBean is built on each tick from the captured serialNo.
                        Observable<BaseResponse<SwitchStatemodel>> switchStatemodelObservable = RetrofitClient.getInstance().apiService().requestSwitchStatus(new SerialNoBean(serialNo));
                        return switchStatemodelObservable
                                .compose(RxResult.handleResult(switchStatemodelObservable));
                    }
                });
    }

    /**
     * 获取回路名称集合
     *
     * @return
     */
    public List<String> getAirSwitchNameList(List<AirSwitchModel> list, String serialNo) {
        // Names are added in list order, so each name's position matches the index stored below.
        List<String> lineNameIds = new ArrayList<>();
        if (!SDCollectionUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                AirSwitchModel model = list.get(i);
                // serialNo must be non-null when the list has items. Every match overwrites the
                // index, so the last match wins: serials A, B, A with A gives 2. With no match,
                // the previous index stays.
                if (serialNo.equals(model.getSerialNo())) {
                    mCurrentSwitchIndex = i;
                }
                lineNameIds.add(model.getLineName());
            }
        }

        return lineNameIds;
    }

    /**
     * Returns the index left by the last name-list build or successful lookup, or 0 before either
     * has run; the value is boxed as Integer.
     */
    public Integer getCurrentSwitchIndex() {
        return mCurrentSwitchIndex;
    }

    /**
     * 通过回路名获取编号
     *
     * @param list
     * @param lineName
     * @return
     */
    public String getCurrentSwitchSerialNo(List<AirSwitchModel> list, String lineName) {
        if (!SDCollectionUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                AirSwitchModel model = list.get(i);
                // The first matching name wins and stores its index; lineName must be non-null
                // when the list has items. An empty list or no match returns null and leaves the
                // index unchanged.
                if (lineName.equals(model.getLineName())) {
                    mCurrentSwitchIndex = i;
                    return model.getSerialNo();
                }
            }
        }
        return null;
    }
}
