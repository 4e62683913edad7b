/*
 * Two calls for the main activity: requestSocketAddress fetches a SocketModel with the socket
 * address, and requestUnreadCnt fetches an unread count. Both go through the shared Retrofit API
 * service and RxResult.handleResult. Unlike the other presenters, this one declares no constructor
 * or onCreate override.
 */
package com.synolor.zhidianbao.presenter;

import com.synolor.zhidianbao.model.SocketModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.view.MainActivity;

import io.reactivex.Observable;

public class MainActivityPresenter extends MultNetWorkPresenter<Object, MainActivity> {

    //请求socket地址
    public Observable<SocketModel> requestSocketAddress(){
        Observable<BaseResponse<SocketModel>> observable = RetrofitClient.getInstance().apiService().requestSocketAddress();
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<String> requestUnreadCnt(){
        // The count arrives as a String payload, so callers must parse it before using it as a
        // number.
        Observable<BaseResponse<String>> observable = RetrofitClient.getInstance().apiService().requestUnreadCnt();
        return observable.compose(RxResult.handleResult(observable));
    }
}
