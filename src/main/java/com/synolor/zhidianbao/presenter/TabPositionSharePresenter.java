/*
 * Presenter for TabPositionShareFragment with one call: it sends an AddressIdBean to the service's
 * shared-list method and returns the Observable composed with RxResult.handleResult. The caller
 * reads the result as a List<ShareListModel> through an unchecked raw-type assignment.
 */
package com.synolor.zhidianbao.presenter;

import android.os.Bundle;

import com.synolor.zhidianbao.model.ShareListModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.view.fragment.TabPositionShareFragment;

import io.reactivex.Observable;

import java.util.List;

public class TabPositionSharePresenter extends MultNetWorkPresenter<Object, TabPositionShareFragment> {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * tab共享
     */
    public Observable<List<ShareListModel>> requestSharedList(AddressIdBean addressIdBean) {
        // The bean is forwarded unchanged, so the caller must fill in the address id.
        Observable observable = RetrofitClient.getInstance().apiService().requestSharedList(addressIdBean);
        return observable.compose(RxResult.handleResult(observable));
    }

}
