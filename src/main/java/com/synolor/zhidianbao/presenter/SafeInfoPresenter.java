/*
 * Feeds SafeInfoListFragment with paged message lists and clears all messages. requestMsgList
 * forwards the caller's ListPageBean and yields a MsgListObjModel page. requestDeleteAll sends no
 * body and yields a Boolean. The first type argument here is TokenModel rather than Object, though
 * neither method uses it.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.MsgListObjModel;
import com.synolor.zhidianbao.model.TokenModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.ListPageBean;
import com.synolor.zhidianbao.view.fragment.SafeInfoListFragment;

import io.reactivex.Observable;

public class SafeInfoPresenter extends MultNetWorkPresenter<TokenModel,SafeInfoListFragment>{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Observable<MsgListObjModel> requestMsgList(ListPageBean listPageBean){
        Observable<BaseResponse<MsgListObjModel>> originalObservable=RetrofitClient.getInstance().apiService().requestMsgList(listPageBean);
        return originalObservable.compose(RxResult.<MsgListObjModel>handleResult(originalObservable));
    }

    /**
     * Takes no page or id, so it is not limited to the page that requestMsgList loaded.
     */
    public Observable<Boolean> requestDeleteAll(){
        Observable<BaseResponse<Boolean>> originalObservable=RetrofitClient.getInstance().apiService().requestDeleteAll();
        return originalObservable.compose(RxResult.<Boolean>handleResult(originalObservable));
    }
}
