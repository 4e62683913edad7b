/*
 * A discover tab with two rows. One opens the timing list screen and the other opens the
 * electricity inquiry screen. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView. The toolbar title is set once the view exists.
 */
package com.synolor.zhidianbao.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.AddOrModifyTimingListActivity;
import com.synolor.zhidianbao.view.ElectricInquireActivity;
import com.synolor.zhidianbao.view.base.BaseToolbarFragment;
import com.synolor.zhidianbao.widget.CommonRowView;

public class DiscoverFragment extends BaseToolbarFragment {

    @BindView(R.id.crv_elect_inquire)
    CommonRowView mCrvElectInquire;
    Unbinder unbinder;

    public static DiscoverFragment create() {
        return new DiscoverFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView has no body, so this resume hook does no work beyond the base class.
        initView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view is created by BaseToolbarFragment from getFragmentLayout, and the binding is
        // done against that view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back button is hidden, since this fragment is a top-level tab.
        getToolbar().showBackButton(false).setTitle("发现");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls the bound rows. Code that runs later in the
        // teardown must not touch mCrvElectInquire.
        unbinder.unbind();
    }

    private void initView() {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_discover;
    }

    /**
     * The timing row has no bound field and is reached only through this click handler. Each row
     * starts its activity from the host activity.
     */
    @OnClick({R.id.crv_elect_timing, R.id.crv_elect_inquire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.crv_elect_timing: {
                AddOrModifyTimingListActivity.start(getActivity());
            }
            break;
            case R.id.crv_elect_inquire: {
                ElectricInquireActivity.start(getActivity());
            }
            break;
        }
    }
}
