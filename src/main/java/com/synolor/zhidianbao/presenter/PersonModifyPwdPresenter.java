/*
 * Submits a password change for PersonModifyPwdActivity. The old and new passwords go into one
 * ModifyPwdBean, which is posted through the shared RetrofitClient API, and the Boolean result
 * comes back unwrapped by RxResult.handleResult.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.ModifyPwdBean;
import com.synolor.zhidianbao.view.PersonModifyPwdActivity;

import io.reactivex.Observable;

public class PersonModifyPwdPresenter extends MultNetWorkPresenter<Object,PersonModifyPwdActivity>{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Argument order matters: the bean's constructor takes the old password first, then the new
     * one.
     */
    public Observable<Boolean> requestModifyPwd(String oldPwd,String newPwd){
        ModifyPwdBean modifyPwdBean=new ModifyPwdBean(oldPwd,newPwd);
        Observable<BaseResponse<Boolean>> originalObservable= RetrofitClient.getInstance().apiService().requestModifyPwd(modifyPwdBean);
        return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
    }
}
