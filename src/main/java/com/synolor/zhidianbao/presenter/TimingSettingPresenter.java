/*
 * Presenter for TimingSettingActivity with two requests keyed by a terminal serial number:
 * fetching its timer list and deleting its switch timer. The list call wraps the serial number in
 * a SerialNoBean and the delete call wraps it in a DeleteTimerBean. Both return the service
 * Observable composed with RxResult.handleResult.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.TimerListObjModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.DeleteTimerBean;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.view.TimingSettingActivity;

import io.reactivex.Observable;

public class TimingSettingPresenter extends MultNetWorkPresenter<Object, TimingSettingActivity> {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public Observable<TimerListObjModel> requestTimerList(String serialNo) {
        Observable observable = RetrofitClient.getInstance().apiService().requestTimerList(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean> requestDeleteSwitchTimer(String serialNo) {
        // The delete request carries only the serial number, not a timer id, unlike DelSwitchTimer
        // in TimersPresenter.
        Observable observable = RetrofitClient.getInstance().apiService().requestDeleteSwitchTimer(new DeleteTimerBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

}
