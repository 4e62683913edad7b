/*
 * Login calls. requestLogin builds a LoginBean from a mobile number and password and asks the API
 * service for a token. requestUserInfo fetches the user profile without sending any arguments.
 * Both unwrap the BaseResponse through RxResult.handleResult. The presenter's first type argument
 * is TokenModel, where the other presenters here use Object.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.TokenModel;
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.LoginBean;
import com.synolor.zhidianbao.view.LoginActivity;

import io.reactivex.Observable;

public class LoginPresenter extends MultNetWorkPresenter<TokenModel, LoginActivity> {
    public LoginPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Observable<TokenModel> requestLogin(String mobile, String password) {
        LoginBean bean = new LoginBean(mobile, password);
        // The token is only delivered in the returned stream; this presenter does not store it, so
        // saving it is up to the subscriber.
        Observable<BaseResponse<TokenModel>> observable = RetrofitClient.getInstance().apiService().requestToken(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<UserModel> requestUserInfo() {
        Observable<BaseResponse<UserModel>> observable = RetrofitClient.getInstance().apiService().requestUserInfo();
        return observable.compose(RxResult.handleResult(observable));
    }
}
