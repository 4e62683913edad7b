/*
 * Serves the terminal-list screens and choosers. It lists install addresses, fetches terminals
 * page by page for an address, saves the terminal order, deletes a terminal, fetches electricity
 * use, sets or cancels the default address, and fetches every line (回路) for an address. Each
 * request method maps its argument onto one RetrofitClient service call. Two helpers work on plain
 * lists: getSerialNos builds the array that requestSaveTerminalOrder sends, and
 * getStateChangedTerminal finds the list position of the terminal with a given serial number.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.fanwe.library.utils.SDCollectionUtil;
import com.synolor.zhidianbao.model.AllLineModel;
import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.model.TerminalListObjModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.requestBean.AddressIdListPageBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.QueryAddressIdListPageBean;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.requestBean.SerialNoBean;
import com.synolor.zhidianbao.requestBean.TerminalsOrderBean;
import com.synolor.zhidianbao.view.base.BaseFragment;

import io.reactivex.Observable;

import java.util.List;

/**
 * Presenter for the terminal list fragments and the device and switch choosers, so its view is any
 * BaseFragment; each request passes the raw service Observable through RxResult.handleResult, so
 * element types are unchecked casts.
 */
public class TerminalListPresenter extends MultNetWorkPresenter<Object, BaseFragment> {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public Observable<InstallPositionObjModel> requestListAddress(PositionListBean bean) {
        Observable observable = RetrofitClient.getInstance().apiService().requestListAddress(bean);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * This overload and the next call service methods of the same name with different bean types.
     * The compiler picks one from the argument's static type, so a null argument must be cast to
     * choose between them.
     */
    public Observable<TerminalListObjModel> requestTerminalList(AddressIdListPageBean addressIdListPageBean) {
        Observable observable = RetrofitClient.getInstance().apiService().requestTerminalList(addressIdListPageBean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<TerminalListObjModel> requestTerminalList(QueryAddressIdListPageBean queryAddressIdListPageBean) {
        Observable observable = RetrofitClient.getInstance().apiService().requestTerminalList(queryAddressIdListPageBean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean> requestSaveTerminalOrder(List<TerminalListModel> list) {
        // getSerialNos returns null for a null or empty list, and that null goes straight into
        // TerminalsOrderBean.
        String[] serialNos = getSerialNos(list);
        Observable observable = RetrofitClient.getInstance().apiService().requestSaveTerminalOrder(new TerminalsOrderBean(serialNos));
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * Declared as Observable<Object>, so the caller gets whatever element handleResult emits, with
     * no typed model.
     */
    public Observable<Object> requestDeleteTerminal(String serialNo) {
        Observable observable = RetrofitClient.getInstance().apiService().requestDeleteTerminal(new SerialNoBean(serialNo));
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * 获取序列号
     */
    private String[] getSerialNos(List<TerminalListModel> terminalListModels) {
        // A null or empty list gives null, not an empty array.
        if (SDCollectionUtil.isEmpty(terminalListModels))
            return null;
        // The array has the list's length, so slot i matches list position i. A null model leaves
        // its slot null instead of shifting later serial numbers down.
        String[] serialNos = new String[terminalListModels.size()];
        for (int i = 0; i < terminalListModels.size(); i++) {
            if (terminalListModels.get(i) != null) {
                serialNos[i] = terminalListModels.get(i).getSerialNo();
            }
        }
        return serialNos;
    }

    /**
     * 查找状态发生改变的终端，返回position，找不到返回-1
     */
    public int getStateChangedTerminal(List<TerminalListModel> list, String serialNo) {
        // Returns -1 at once when the list or the serial number is null or empty, without
        // scanning.
        if (SDCollectionUtil.isEmpty(list) || TextUtils.isEmpty(serialNo))
            return -1;
        // A linear scan returns the first match. For serials [s1, s2, s2] and serialNo s2 the
        // result is 1. The compare calls equals on the argument, so a model with a null serial
        // number simply does not match.
        for (int i = 0; i < list.size(); i++) {
            if (serialNo.equals(list.get(i).getSerialNo()))
                return i;
        }
        return -1;
    }

    public Observable<HomeUserElecUseModel> requestUserElecUse(QueryInfoBean queryInfoBean) {
        Observable observable = RetrofitClient.getInstance().apiService().requestUserElecUse(queryInfoBean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean> requestSetDefaultAddress(QueryInfoBean queryInfoBean) {
        Observable observable = RetrofitClient.getInstance().apiService().requestSetDefaultAddress(queryInfoBean);
        return observable.compose(RxResult.handleResult(observable));
    }

    public Observable<Boolean> requestCancelDefaultAddress(String addressId) {
        Observable observable = RetrofitClient.getInstance().apiService().requestCancelDefaultAddress(addressId);
        return observable.compose(RxResult.handleResult(observable));
    }

    /**
     * 获取所有回路
     */
    public Observable<AllLineModel> requestAllLine(AddressIdBean addressIdBean) {
        // The service method is allLine, not a request-prefixed name; the result is read as
        // AllLineModel.
        Observable observable = RetrofitClient.getInstance().apiService().allLine(addressIdBean);
        return observable.compose(RxResult.handleResult(observable));
    }

}
