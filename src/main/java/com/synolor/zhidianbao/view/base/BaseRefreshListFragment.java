/*
 * Adds pull-to-refresh to the list fragment by using a layout with a CompatSwipeRefreshLayout
 * around the list. The refresh layout is set up from the same ListConfig before the parent builds
 * the list. Refreshing is stopped by an RxBus event tagged "TAG_STOP_REFRESHING", delivered on the
 * main thread. The refresh callback goes to the config's listener when one is given.
 */
package com.synolor.zhidianbao.view.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.event.EmptyEvent;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.widget.CompatSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import nucleus.presenter.Presenter;

/**
 * 加载更多和下拉刷新
 */
public class BaseRefreshListFragment<P extends Presenter, T> extends BaseListFragment<P, T> implements SwipeItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener {

    public CompatSwipeRefreshLayout mRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;

    @Override
    protected final int getFragmentLayout() {
        // Final, so subclasses, BaseToolbarListFragment included, always get the layout holding
        // both refresh_layout and recycler_view.
        return R.layout.frag_refresh_recycler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(getFragmentLayout(), container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Found and set up before super.onViewCreated, so the refresh layout is ready when the
        // parent sets up the list.
        mRefreshLayout = (CompatSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        setupSwipeRefreshLayout();
        super.onViewCreated(view, savedInstanceState);
    }

    // 初始化SwipeRefreshLayout
    private void setupSwipeRefreshLayout() {
        if (getFragConfig() != null) {
            ListConfig listConfig = getFragConfig();
            int[] colorSchemeColors = listConfig.getColorSchemeColors();
            if (colorSchemeColors != null) {
                mRefreshLayout.setColorSchemeColors(colorSchemeColors);
            }
            boolean enabled = listConfig.isEnabled();
            // With refresh disabled and no listener in the config, no refresh callback is set at
            // all.
            mRefreshLayout.setEnabled(enabled);
            mRefreshListener = listConfig.getRefreshListener();
            // The fragment itself becomes the listener only when refresh is enabled and the config
            // gives none; a listener from the config is set even if refresh is disabled.
            if (enabled && mRefreshListener == null) {
                mRefreshLayout.setOnRefreshListener(this);
            } else if (mRefreshListener != null) {
                mRefreshLayout.setOnRefreshListener(mRefreshListener);
            }
        }
    }

    /**
     * 停止刷新
     */
    @Subscribe(
            tags = {
                    @Tag("TAG_STOP_REFRESHING"),
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onStopRefresh(EmptyEvent event) {
        //停止刷新
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // When the fragment registered itself, mRefreshListener is null, so this does nothing
        // unless a subclass overrides it.
        if (mRefreshListener != null) mRefreshListener.onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRefreshListener != null) {
            // Drops the config's listener together with the view.
            mRefreshListener = null;
        }
    }
}
