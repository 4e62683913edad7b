/*
 * Wraps the install-position service calls: listing, searching, checking whether a position may be
 * deleted, deleting it and ending a share. Each method gets the API from the RetrofitClient
 * singleton and builds or forwards a request bean. RxResult.handleResult then narrows the
 * BaseResponse-wrapped stream to its payload type. The methods keep no state and do not call each
 * other, so they can be used in any order.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.requestBean.InstallPositionDeleteBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.PositionSearchListBean;
import com.synolor.zhidianbao.view.base.BaseFragment;

import io.reactivex.Observable;

/**
 * Builds the install-position requests for InstallPositionListFragment and the address chooser, so
 * its view is any BaseFragment. No method subscribes; each returns the stream composed with
 * RxResult.handleResult for the caller to subscribe to.
 */
public class ManageInstallPositionPresenter extends MultNetWorkPresenter<Object,BaseFragment>{
	
	/**
	 * Only defers to the base presenter; no extra state is set up here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The bean is passed through unchanged. handleResult gets the original stream both as its
	 * argument and as the stream it is composed onto.
	 */
	public Observable<InstallPositionObjModel> requestListAddress(PositionListBean bean){
		Observable<BaseResponse<InstallPositionObjModel>> originalObservable=RetrofitClient.getInstance().apiService().requestListAddress(bean);
		return originalObservable.compose(RxResult.<InstallPositionObjModel>handleResult(originalObservable));
	}
	
	public Observable<InstallPositionObjModel> requestSearchListAddress(PositionSearchListBean bean){
		Observable<BaseResponse<InstallPositionObjModel>> originalObservable=RetrofitClient.getInstance().apiService().requestSearchListAddress(bean);
		return originalObservable.compose(RxResult.<InstallPositionObjModel>handleResult(originalObservable));
	}
	
	/**
	 * Wraps the single id in an InstallPositionDeleteBean. requestDeleteInstallPosition builds the
	 * same bean, so the two requests differ only in the endpoint they hit.
	 */
	public Observable<Boolean> requestVerifyDelete(String instalPositionId){
		InstallPositionDeleteBean installPositionDeleteBean=new InstallPositionDeleteBean(instalPositionId);
		Observable<BaseResponse<Boolean>> originalObservable=RetrofitClient.getInstance().apiService().requestVerifyDelete(installPositionDeleteBean);
		return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
	}
	
	public Observable<Boolean> requestDeleteInstallPosition(String instalPositionId){
		InstallPositionDeleteBean installPositionDeleteBean=new InstallPositionDeleteBean(instalPositionId);
		Observable<BaseResponse<Boolean>> originalObservable=RetrofitClient.getInstance().apiService().requestDeleteInstallPosition(installPositionDeleteBean);
		return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
	}
	
	/**
	 * Unlike the delete calls, takes a ready-made AddressIdBean rather than a raw id string.
	 */
	public Observable<Boolean> requestEndShare(AddressIdBean addressIdBean){
		Observable<BaseResponse<Boolean>> originalObservable=RetrofitClient.getInstance().apiService().requestEndShare(addressIdBean);
		return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
	}
	
}
