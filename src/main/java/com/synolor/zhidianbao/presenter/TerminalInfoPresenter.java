/*
 * Presenter for TerminalInfoActivity that makes three requests about one terminal, each keyed by
 * its serial number: fetching its info, the terminal-update call and fetching its version. Each
 * method wraps the serial number in a new SerialNoBean, calls the matching RetrofitClient service
 * method, and returns the result composed with RxResult.handleResult. The methods share no state,
 * so they can be called in any order.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.TerminalInfoModel;
import com.synolor.zhidianbao.model.VersionModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.view.TerminalInfoActivity;

import io.reactivex.Observable;

public class TerminalInfoPresenter extends MultNetWorkPresenter<Object, TerminalInfoActivity> {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public Observable<TerminalInfoModel> requestTerminalInfo(String serialNo) {
        // This request matches the one in SmokeSensorPresenter, but the two are separate copies,
        // so a change to one does not reach the other.
        Observable observable = RetrofitClient.getInstance().apiService().requestTerminalInfo(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean> requestTerminalUpdate(String serialNo) {
        Observable observable = RetrofitClient.getInstance().apiService().requestTerminalUpdate(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<VersionModel> requestTerminalVersion(String serialNo) {
        Observable observable = RetrofitClient.getInstance().apiService().requestTerminalVersion(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

}
