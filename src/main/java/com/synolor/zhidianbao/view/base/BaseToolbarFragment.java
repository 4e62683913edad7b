/*
 * Wraps a fragment's own layout in the toolbar_content layout: the toolbar host is inflated, its
 * content frame emptied and getFragmentLayout inflated into it. After the view is created, the
 * back button is hidden and toolbar clicks come to this fragment. A back click forwards to the
 * activity's back handling.
 */
package com.synolor.zhidianbao.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.TLDToolbar;
import com.synolor.zhidianbao.widget.ToolbarBarHost;

import nucleus.presenter.Presenter;

/**
 * The base fragment of all toolbar screens
 *
 * @param <P> The type of the presenter is defined by the user.
 */
public abstract class BaseToolbarFragment<P extends Presenter> extends SocketReceivedBaseFragment<P>
        implements TLDToolbar.OnButtonClickListener {

    private ToolbarBarHost mToolbarHost;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is not used; only the view built below is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        view = LayoutInflater.from(getContext()).inflate(R.layout.toolbar_content, container, false);
        mToolbarHost = ButterKnife.findById(view, R.id.toolbarHost);
        FrameLayout contentView = mToolbarHost.getContentView();
        contentView.removeAllViews();
        inflater.inflate(getFragmentLayout(), contentView, true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Screens that want a back button must show it again after this call.
        getToolbar().showBackButton(false);
        getToolbar().setOnButtonClickListener(this);
    }


    public TLDToolbar getToolbar() {
        // Looks the host up again from the saved root when the field is unset, which needs
        // onCreateView to have run.
        if (mToolbarHost == null)
            mToolbarHost = ButterKnife.findById(view, R.id.toolbarHost);
        return mToolbarHost.getToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBackButtonClick(View v) {
        getActivity().onBackPressed();
    }

    @Override
    public void onActionButtonClick(View v) {

    }
}
