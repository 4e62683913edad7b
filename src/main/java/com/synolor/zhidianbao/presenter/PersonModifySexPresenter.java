/*
 * Submits a change of the user's sex field for PersonModifySexActivity. It wraps the string in a
 * ModifyUserSexBean and returns the server's Boolean result, unwrapped by RxResult.handleResult.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.ModifyUserSexBean;
import com.synolor.zhidianbao.view.PersonModifySexActivity;

import io.reactivex.Observable;

public class PersonModifySexPresenter extends MultNetWorkPresenter<Object, PersonModifySexActivity> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shares its name with the nickname presenter's method but calls a different endpoint,
     * requestModifyUserSexInfo. The string is sent unchecked.
     */
    public Observable<Boolean> requestModifyUserInfo(String sex){
        ModifyUserSexBean modifyUserSexBean =new ModifyUserSexBean(sex);
        Observable<BaseResponse<Boolean>> originalObservable= RetrofitClient.getInstance().apiService().requestModifyUserSexInfo(modifyUserSexBean);
        return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
    }
}
