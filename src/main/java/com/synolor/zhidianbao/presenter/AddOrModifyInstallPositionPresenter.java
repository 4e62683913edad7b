/*
 * Presenter for the install-position screen that adds or modifies a position on the server. Adding
 * takes a bean the caller builds and yields a String. Modifying builds its bean from three strings
 * and yields a Boolean. Both unwrap BaseResponse through RxResult.handleResult.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddNewInstallPositionBean;
import com.synolor.zhidianbao.requestBean.ModifyInstallPositionBean;
import com.synolor.zhidianbao.view.AddOrModifyInstallPositionActivity;

import io.reactivex.Observable;

/**
 * <b>类描述:</b> 添加和修改安装位置 <br>
 */

public class AddOrModifyInstallPositionPresenter extends MultNetWorkPresenter<Object, AddOrModifyInstallPositionActivity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 新增安装位置
     */
    public Observable<String> requestAddNewInstallposition(AddNewInstallPositionBean addNewInstallPositionBean) {
        // Unlike the modify call, the unwrapped value here is a String.
        Observable<BaseResponse<String>> observable = RetrofitClient.getInstance().apiService().requestAddNewInstallposition(addNewInstallPositionBean);
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 修改安装位置
     */
    public Observable<Boolean> requestModifyInstallposition(String addressId, String addressName, String shortName) {
        // The three values are set on a fresh bean as given; null or empty strings are not checked
        // here.
        ModifyInstallPositionBean modifyInstallPositionBean = new ModifyInstallPositionBean();
        modifyInstallPositionBean.setAddressName(addressName);
        modifyInstallPositionBean.setShortName(shortName);
        modifyInstallPositionBean.setAddressId(addressId);
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestModifyInstallposition(modifyInstallPositionBean);
        return observable
                .compose(RxResult.handleResult(observable));
    }

}
