/*
 * Drives a phone-number change for PersonModifyPhoneActivity in two server calls.
 * requestRequestSmsCode asks for a verification code for a number, and requestModifyPhone submits
 * that code with the new number. Both return the Boolean payload from RxResult.handleResult. The
 * presenter keeps nothing between the two calls, so pairing the code with the right number is left
 * to the caller.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.ModifyPhoneBean;
import com.synolor.zhidianbao.requestBean.SmsBean;
import com.synolor.zhidianbao.view.PersonModifyPhoneActivity;

import io.reactivex.Observable;

public class PersonModifyPhonePresenter extends MultNetWorkPresenter<Object,PersonModifyPhoneActivity> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Observable<Boolean> requestModifyPhone(String smsCode,String newPhone){
        ModifyPhoneBean modifyPwdBean=new ModifyPhoneBean();
        modifyPwdBean.setSmsCode(smsCode);
        modifyPwdBean.setNewPhone(newPhone);
        Observable<BaseResponse<Boolean>> originalObservable= RetrofitClient.getInstance().apiService().requestModifyPhone(modifyPwdBean);
        return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
    }

    public Observable<Boolean> requestRequestSmsCode(String phone){
        // The fixed second argument 2 is sent as is, whereas RegisterPresenter takes a SmsBean
        // already built by its caller.
        SmsBean smsBean=new SmsBean(phone,2);
        Observable<BaseResponse<Boolean>> originalObservable= RetrofitClient.getInstance().apiService().requestSmsCode(smsBean);
        return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
    }

}
