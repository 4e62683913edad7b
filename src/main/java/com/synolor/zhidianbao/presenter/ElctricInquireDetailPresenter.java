/*
 * Fetches the installation addresses for an electricity inquiry detail screen. requestListAddress
 * sends the PositionListBean through the shared Retrofit API service. RxResult.handleResult then
 * turns the Observable of BaseResponse into an Observable of just the InstallPositionObjModel
 * payload.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.view.base.BaseActivity;

import io.reactivex.Observable;

public class ElctricInquireDetailPresenter extends MultNetWorkPresenter<Object, BaseActivity> {
    public ElctricInquireDetailPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Observable<InstallPositionObjModel> requestListAddress(PositionListBean bean) {
        Observable<BaseResponse<InstallPositionObjModel>> observable = RetrofitClient.getInstance().apiService().requestListAddress(bean);
        // handleResult is given the same observable it is composed onto.
        return observable.compose(RxResult.handleResult(observable));
    }


}
