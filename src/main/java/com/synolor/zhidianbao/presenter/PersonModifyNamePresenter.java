/*
 * Sends a nickname change for PersonModifyNameActivity. requestModifyUserInfo wraps the string in
 * a ModifyUserNickNameBean and posts it through the shared RetrofitClient API. It returns the
 * Boolean payload, unwrapped by RxResult.handleResult, for the activity to subscribe to.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.ModifyUserNickNameBean;
import com.synolor.zhidianbao.view.PersonModifyNameActivity;

import io.reactivex.Observable;

public class PersonModifyNamePresenter extends MultNetWorkPresenter<Object, PersonModifyNameActivity> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The nickname is forwarded as given; no empty or null check is made here.
     */
    public Observable<Boolean> requestModifyUserInfo(String nickname){
        ModifyUserNickNameBean modifyUserNickNameBean =new ModifyUserNickNameBean(nickname);
        Observable<BaseResponse<Boolean>> originalObservable= RetrofitClient.getInstance().apiService().requestModifyUserNickNameInfo(modifyUserNickNameBean);
        return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
    }
}
