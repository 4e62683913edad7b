/*
 * Network steps of password recovery: requesting an SMS code for a phone number, checking that
 * code, and resetting the password. Each step goes through the shared Retrofit API service and
 * RxResult.handleResult, which unwraps the BaseResponse to a Boolean. The presenter holds no state
 * between steps, so the calling screen decides their order.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.ResetPwdBean;
import com.synolor.zhidianbao.requestBean.SmsBean;
import com.synolor.zhidianbao.requestBean.VerifySmsBean;
import com.synolor.zhidianbao.view.ForgetPwdActivity;

import io.reactivex.Observable;

public class ForgetPwdPresenter extends MultNetWorkPresenter<Object, ForgetPwdActivity> {
    public ForgetPwdPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Observable<Boolean> requestResetPwd(String phone, String password, String validCode) {
        // The arguments go into ResetPwdBean in the order phone, new password, code, so callers
        // must pass them in that order.
        ResetPwdBean bean = new ResetPwdBean(phone, password, validCode);
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestResetPwd(bean);
        return observable.compose(RxResult.handleResult(observable));
    }
    public Observable<Boolean> verifySmsCode(VerifySmsBean bean) {
        // The check is sent to the reset-password code endpoint, not a general SMS check.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().resetPasswordSmsCodeCheck(bean);
        return observable.compose(RxResult.handleResult(observable));
    }
    public Observable<Boolean> requestResetPwdSmsCode(String phone) {
        // The second SmsBean argument is fixed at 3 here. The share presenter's requestSmsCode
        // instead takes a bean the caller builds.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestSmsCode(new SmsBean(phone,3));
        return observable.compose(RxResult.handleResult(observable));
    }

}
