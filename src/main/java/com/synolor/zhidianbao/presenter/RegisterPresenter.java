/*
 * Handles the SMS step of registration for RegisterActivity. requestSmsCode asks the server to
 * send a code, and verifySmsCode checks the code the user entered. Both take beans built by the
 * caller and return the Boolean payload from RxResult.handleResult. Nothing here ties a verify
 * call to an earlier send.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.SmsBean;
import com.synolor.zhidianbao.requestBean.VerifySmsBean;
import com.synolor.zhidianbao.view.RegisterActivity;

import io.reactivex.Observable;

public class RegisterPresenter extends MultNetWorkPresenter<Object,RegisterActivity>{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public Observable<Boolean> requestSmsCode(SmsBean smsBean){
		Observable<BaseResponse<Boolean>> originalObservable=RetrofitClient.getInstance().apiService().requestSmsCode(smsBean);
		return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
	}

	/**
	 * Routed to verifyRegisterSmsCode. Sending uses the requestSmsCode endpoint, which
	 * PersonModifyPhonePresenter also calls.
	 */
	public Observable<Boolean> verifySmsCode(VerifySmsBean verifySmsBean){
		Observable<BaseResponse<Boolean>> originalObservable=RetrofitClient.getInstance().apiService().verifyRegisterSmsCode(verifySmsBean);
		return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
	}
	
}
