/*
 * Presenter for TabPositionFragment that makes four network calls: saving the order of a terminal
 * list, fetching user electricity use, and setting or cancelling a default address. Each method
 * builds or forwards a request, calls the matching method on the shared RetrofitClient service,
 * and returns the Observable composed with RxResult.handleResult. The methods keep no state
 * between calls. Saving the order first flattens the list into an array of serial numbers in list
 * order.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.fanwe.library.utils.SDCollectionUtil;
import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.requestBean.TerminalsOrderBean;
import com.synolor.zhidianbao.view.fragment.TabPositionFragment;

import io.reactivex.Observable;

import java.util.List;

public class TabPositionPresenter extends MultNetWorkPresenter<Object, TabPositionFragment> {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public Observable<Boolean> requestSaveTerminalOrder(List<TerminalListModel> list) {
        // For a null or empty list this array is null, and that null is passed into
        // TerminalsOrderBean as is.
        String[] serialNos = getSerialNos(list);
        Observable observable = RetrofitClient.getInstance().apiService().requestSaveTerminalOrder(new TerminalsOrderBean(serialNos));
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<HomeUserElecUseModel> requestUserElecUse(QueryInfoBean queryInfoBean) {
        Observable observable = RetrofitClient.getInstance().apiService().requestUserElecUse(queryInfoBean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean> requestSetDefaultAddress(QueryInfoBean queryInfoBean) {
        Observable observable = RetrofitClient.getInstance().apiService().requestSetDefaultAddress(queryInfoBean);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * The address id goes to the service as a plain string, while the other calls here send a
     * bean.
     */
    public Observable<Boolean> requestCancelDefaultAddress(String addressId) {
        Observable observable = RetrofitClient.getInstance().apiService().requestCancelDefaultAddress(addressId);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * 获取序列号
     */
    private String[] getSerialNos(List<TerminalListModel> terminalListModels) {
        // A null or empty list gives null, not an empty array.
        if (SDCollectionUtil.isEmpty(terminalListModels))
            return null;
        // The array has the list's length, so slot i always matches list position i. A null
        // element leaves its slot null rather than shifting later entries, so terminals with
        // serials sA, null, sC give {sA, null, sC}.
        String[] serialNos = new String[terminalListModels.size()];
        for (int i = 0; i < terminalListModels.size(); i++) {
            if (terminalListModels.get(i) != null) {
                serialNos[i] = terminalListModels.get(i).getSerialNo();
            }
        }
        return serialNos;
    }

}
