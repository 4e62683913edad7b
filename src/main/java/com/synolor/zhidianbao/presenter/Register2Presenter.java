/*
 * Backs the second registration step. register posts the completed RegisterBean and yields a
 * TokenModel, and requestUserInfo fetches a UserModel with no request body. Both strip the
 * BaseResponse wrapper via RxResult.handleResult. The presenter does not chain the two, so the
 * activity decides when to ask for user info after registering.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.TokenModel;
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.RegisterBean;
import com.synolor.zhidianbao.view.Register2Activity;

import io.reactivex.Observable;

public class Register2Presenter extends MultNetWorkPresenter<Object,Register2Activity>{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Observable<TokenModel> register(RegisterBean registerBean){
        Observable<BaseResponse<TokenModel>> originalObservable=RetrofitClient.getInstance().apiService().register(registerBean);

        return originalObservable.compose(RxResult.<TokenModel>handleResult(originalObservable));

    }

    /**
     * Takes no parameters and builds no bean; the request is identified only by its endpoint.
     */
    public Observable<UserModel> requestUserInfo(){
        Observable<BaseResponse<UserModel>> originalObservable=RetrofitClient.getInstance().apiService().requestUserInfo();
        return originalObservable.compose(RxResult.<UserModel>handleResult(originalObservable));
    }
}
