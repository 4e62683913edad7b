/*
 * Presenter for the screen that adds or modifies an air switch. Each of its four calls passes a
 * request bean to the API service and returns an Observable<Boolean>, which RxResult.handleResult
 * unwraps from BaseResponse. It keeps no state, so the calls are independent and can be made in
 * any order. Subscribing and handling errors are left to the caller.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddSwitchBean;
import com.synolor.zhidianbao.requestBean.ModifySwitchNameBean;
import com.synolor.zhidianbao.requestBean.RelaseSwitchBean;
import com.synolor.zhidianbao.requestBean.RequestReplaceSwitchBean;
import com.synolor.zhidianbao.view.AddOrModifyAirSwitchActivity;

import io.reactivex.Observable;

public class AddOrModifyAirSwitchPresenter extends MultNetWorkPresenter<Object, AddOrModifyAirSwitchActivity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 添加智能空开
     */
    public Observable<Boolean> requestAddAirSwitch(AddSwitchBean addAirSwitchBean) {
        // The bean goes to the API as given; nothing is checked here, so empty fields are sent
        // unchanged.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestAddAirSwitch(addAirSwitchBean);
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 释放空开
     */
    public Observable<Boolean> requestRelaseSwitch(RelaseSwitchBean relaseSwitchBean) {
        // Same pattern as adding, this time with the release bean.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestRelaseSwitch(relaseSwitchBean);
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 替换空开
     */
    public Observable<Boolean> requestReplaceSwitch(RequestReplaceSwitchBean replaceSwitchBean) {
        // Same pattern, sending the replace bean unchanged.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestReplaceSwitch(replaceSwitchBean);
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 修改回路名称
     */
    public Observable<Boolean> requestModifyLine(ModifySwitchNameBean modifyAirSwitchBean) {
        // Same pattern; the rename bean is sent unchanged and the result is a Boolean.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestModifyLine(modifyAirSwitchBean);
        return observable
                .compose(RxResult.handleResult(observable));
    }
}
