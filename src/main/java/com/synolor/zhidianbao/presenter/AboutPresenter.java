/*
 * Presenter for the about screen that keeps no state and only exposes the update check as an
 * Observable.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.AndroidUpdateModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.view.AboutActivity;

import io.reactivex.Observable;

public class AboutPresenter extends MultNetWorkPresenter<Object, AboutActivity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 检测版本
     */
    public Observable<AndroidUpdateModel> requestUpdateModel() {
        // compose hands this same source to RxResult.handleResult, which turns the
        // BaseResponse<AndroidUpdateModel> stream into the AndroidUpdateModel stream returned
        // here.
        Observable<BaseResponse<AndroidUpdateModel>> observable = RetrofitClient.getInstance().apiService().requestUpdateModel();
        return observable
                .compose(RxResult.handleResult(observable));
    }
}
