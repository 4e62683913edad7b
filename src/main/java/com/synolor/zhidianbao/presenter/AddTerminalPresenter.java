/*
 * Presenter for adding or modifying a terminal. It offers four stateless server calls: add a
 * terminal, modify one, ask whether a serial number is already bound, and check whether a serial
 * number is legal. Each returns the API observable after RxResult.handleResult unwraps
 * BaseResponse.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.SerialNoLegalModel;
import com.synolor.zhidianbao.model.base.BaseResponse;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.BindTerminalBean;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.view.AddOrModifyTerminalActivity;

import io.reactivex.Observable;

public class AddTerminalPresenter extends MultNetWorkPresenter<Object, AddOrModifyTerminalActivity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 添加终端
     */
    public Observable<Boolean> requestAddTerminal(BindTerminalBean addTerminalDataBean) {
        // The same BindTerminalBean type serves both add and modify; only the API method differs.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestAddTerminal(addTerminalDataBean);
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 终端修改
     *
     * @param modifyTerminalModel
     */
    public Observable<Object> requestTerminalModify(BindTerminalBean modifyTerminalModel) {
        // The unwrapped value is typed Object, unlike the Boolean of the add call.
        Observable<BaseResponse<Object>> observable = RetrofitClient.getInstance().apiService().requestTerminalModify(modifyTerminalModel);
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 查询终端是否已被绑定
     */
    public Observable<Boolean> requestIsTerminalBinded(String serialNo) {
        // The serial string is wrapped in a new SerialNoBean, and the Boolean answers whether it
        // is bound.
        Observable<BaseResponse<Boolean>> observable = RetrofitClient.getInstance().apiService().requestIsTerminalBinded(new SerialNoBean(serialNo));
        return observable
                .compose(RxResult.handleResult(observable));
    }

    /**
     * 校验终端号是否合法
     *
     * @param verifyCodeLegalBean
     */
    public Observable<SerialNoLegalModel> verifyCodeLegal(String verifyCodeLegalBean) {
        // The parameter is a plain serial string, wrapped in SerialNoBean just like in the bound
        // check.
        Observable<BaseResponse<SerialNoLegalModel>> observable = RetrofitClient.getInstance().apiService().verifyCodeLegal(new SerialNoBean(verifyCodeLegalBean));
        return observable
                .compose(RxResult.handleResult(observable));
    }
}
