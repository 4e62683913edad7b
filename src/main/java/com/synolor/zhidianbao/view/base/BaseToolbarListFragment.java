/*
 * Places the pull-to-refresh list inside the toolbar_content layout, so a list screen gets a
 * toolbar above it. The wrapped layout is always the refresh list layout, because the parent's
 * getFragmentLayout is final. The parent finds the list and refresh views inside the returned
 * root. Toolbar clicks come here, and a back click forwards to the activity.
 */
package com.synolor.zhidianbao.view.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.TLDToolbar;
import com.synolor.zhidianbao.widget.ToolbarBarHost;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import nucleus.presenter.Presenter;

public class BaseToolbarListFragment<P extends Presenter, T> extends BaseRefreshListFragment<P, T> implements SwipeItemClickListener, TLDToolbar.OnButtonClickListener {

    protected ToolbarBarHost mToolbarHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bodyView = LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_content, container, false);
        mToolbarHost = (ToolbarBarHost) bodyView.findViewById(R.id.toolbarHost);
        FrameLayout contentView = mToolbarHost.getContentView();
        contentView.removeAllViews();
        // Inflated into the content frame, so refresh_layout and recycler_view are descendants of
        // the returned root.
        inflater.inflate(getFragmentLayout(), contentView, true);
        return bodyView;
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super, so the list and refresh setup run first.
        getToolbar().setOnButtonClickListener(this);
    }


    public TLDToolbar getToolbar() {
        // Only usable between onCreateView and onDestroyView, since the host is cleared with the
        // view.
        return mToolbarHost.getToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mToolbarHost = null;
    }

    @Override
    public void onActionButtonClick(View v) {

    }

    @Override
    public void onBackButtonClick(View v) {
        getActivity().onBackPressed();
    }
}
