/*
 * Loads the share list of one address into a refreshable list with no paging. create() stores the
 * address id in the arguments, and onCreate reads it back. Both the first view creation and every
 * pull-to-refresh call requestSharedList, which asks the presenter and feeds the answer to the
 * base list. The refresh spinner is turned off when the request completes or fails.
 */
package com.synolor.zhidianbao.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.synolor.zhidianbao.adapter.viewholder.TabPositionShareViewHolder;
import com.synolor.zhidianbao.model.ShareListModel;
import com.synolor.zhidianbao.presenter.TabPositionSharePresenter;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.base.BaseRefreshListFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 用电地址管理：共享列表（共享给谁、共享时间、取消共享）
 */
@RequiresPresenter(TabPositionSharePresenter.class)
public class TabPositionShareFragment extends BaseRefreshListFragment<TabPositionSharePresenter, ShareListModel> {

    private static final String EXTRA_ADDRESS_ID = "EXTRA_ADDRESS_ID";

    String addressId;

    public static Fragment create(String addressId) {
        TabPositionShareFragment fragment = new TabPositionShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ADDRESS_ID, addressId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be made through create(): with no arguments, getArguments() returns
        // null and this line throws.
        addressId = getArguments().getString(EXTRA_ADDRESS_ID);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The request carries only the address id and no page, so the list is declared to have no
        // next page.
        buildFragConfig(new ListConfig.Builder()
                .bind(ShareListModel.class, TabPositionShareViewHolder.class)
                .hasNextPage(false)
                .build());
        super.onViewCreated(view, savedInstanceState);
        requestSharedList();
    }

    @Override
    public void onRefresh() {
        requestSharedList();
    }

    private void requestSharedList() {
        // A null or empty id sends no request.
        if (TextUtils.isEmpty(addressId)) {
            return;
        }
        // Integer.valueOf throws NumberFormatException for an id that is not a decimal number,
        // such as "12a", and that exception escapes this method.
        getPresenter().requestSharedList(new AddressIdBean(Integer.valueOf(addressId)))
                .subscribe(new Observer<List<ShareListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<ShareListModel> list) {
                        // The spinner stays on after a successful answer until onComplete; an
                        // error stops it in onError instead.
                        listDataChanged(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        stopRefreshing();
                    }

                    @Override
                    public void onComplete() {
                        stopRefreshing();
                    }
                });
    }

    private void stopRefreshing() {
        // Only a spinner that is showing is turned off, and a missing refresh layout is tolerated.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
