/*
 * Sends user feedback. requestFeedback passes the FeedbackBean through the shared Retrofit API
 * service, and RxResult.handleResult strips the BaseResponse wrapper. The caller receives a
 * Boolean stream to subscribe to. The presenter keeps no state of its own.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.FeedbackBean;
import com.synolor.zhidianbao.view.FeedbackActivity;

import io.reactivex.Observable;

public class FeedbackPresenter extends MultNetWorkPresenter<Object, FeedbackActivity> {
    public FeedbackPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Observable<Boolean> requestFeedback(FeedbackBean bean) {
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestFeedback(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

}
