/*
 * Presenter for SmokeSensorActivity with one request: it wraps the serial number in a
 * SerialNoBean, calls the service's terminal-info method, and returns that Observable composed
 * with RxResult.handleResult. The caller then reads the result as a TerminalInfoModel.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.TerminalInfoModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.view.SmokeSensorActivity;

import io.reactivex.Observable;

public class SmokeSensorPresenter extends MultNetWorkPresenter<Object, SmokeSensorActivity> {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public Observable<TerminalInfoModel> requestTerminalInfo(String serialNo) {
        // The raw Observable type lets the composed result be returned as
        // Observable<TerminalInfoModel> through an unchecked conversion, so the element type is
        // not checked here.
        Observable observable = RetrofitClient.getInstance().apiService().requestTerminalInfo(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

}
