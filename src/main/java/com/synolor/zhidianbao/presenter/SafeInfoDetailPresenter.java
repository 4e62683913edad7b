/*
 * Loads and deletes a single message for SafeInfoDetailActivity. Both methods wrap the message id
 * in a MsgDetailBean, call the matching endpoint through the shared RetrofitClient API, and unwrap
 * the response with RxResult.handleResult. The detail call gives a MsgDetailModel and the delete
 * gives a Boolean.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.MsgDetailModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.MsgDetailBean;
import com.synolor.zhidianbao.view.SafeInfoDetailActivity;

import io.reactivex.Observable;

public class SafeInfoDetailPresenter extends MultNetWorkPresenter<Object,SafeInfoDetailActivity>{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public Observable<MsgDetailModel> requestMsgDetail(String msgId){
		MsgDetailBean bean=new MsgDetailBean(msgId);
		Observable<BaseResponse<MsgDetailModel>> originalObservable=RetrofitClient.getInstance().apiService().requestMsgDetail(bean);
		return originalObservable.compose(RxResult.<MsgDetailModel>handleResult(originalObservable));
	}
	
	/**
	 * Builds a fresh MsgDetailBean from the id, the same way requestMsgDetail does, so one id
	 * string serves both calls.
	 */
	public Observable<Boolean> requestMsgDelete(String msgId){
		MsgDetailBean bean=new MsgDetailBean(msgId);
		Observable<BaseResponse<Boolean>> originalObservable=RetrofitClient.getInstance().apiService().requestMsgDelete(bean);
		return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
	}
	
}
