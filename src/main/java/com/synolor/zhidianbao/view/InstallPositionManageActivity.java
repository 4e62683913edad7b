/*
 * Shows two tabs for one install position, a position page and a share list, in a ViewPager driven
 * by two radio buttons. The model arrives as a parcel extra, is unwrapped in onCreate, and is
 * handed to both tab fragments when onPostCreate builds the pager. The page listener and the click
 * handler keep tab and page in step in both directions, using index 0 for the position tab and 1
 * for the share tab.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.CommonFragmentPagerAdapter;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.view.fragment.TabPositionFragmentV1;
import com.synolor.zhidianbao.view.fragment.TabPositionShareFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class InstallPositionManageActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_install_position)
    RadioButton mTvInstallPosition;
    @BindView(R.id.tv_share_list)
    RadioButton mTvShareList;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private FragmentPagerAdapter mPagerAdapter;
    private InstallPositionModel mOriginModel;

    public static void start(Activity activity, InstallPositionModel model) {
        // A null activity falls back to the application context; because that is not an Activity,
        // NEW_TASK is added, which Android requires to start an activity from a non-activity
        // context.
        Context context = activity;
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, InstallPositionManageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null model puts no extra, so onCreate then reads nothing for this key.
        if (model != null) {
            intent.putExtra("EXTRA_INSTALL_POSITION_MODEL", Parcels.wrap(model));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOriginModel = Parcels.unwrap(this.getIntent().getParcelableExtra("EXTRA_INSTALL_POSITION_MODEL"));
        setToolbarContentView(R.layout.act_manage_position);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(false).setTitle("用电地址管理");
        initViewPager();
        mTvInstallPosition.setChecked(true);
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        TabPositionFragmentV1 position = TabPositionFragmentV1.create();
        Bundle bundle = new Bundle();
        // The first tab gets the whole model as a parcel in its arguments, while the share tab
        // gets only the address id.
        bundle.putParcelable("EXTRA_INSTALL_POSITION_MODEL", Parcels.wrap(mOriginModel));
        position.setArguments(bundle);
        fragments.add(position);
        // mOriginModel must be non-null here, because getAddressId is called on it.
        fragments.add(TabPositionShareFragment.create(mOriginModel.getAddressId()));
        // The adapter is built only once; later calls reuse it along with the fragments it already
        // holds.
        if (mPagerAdapter == null) {
            mPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        }
        mViewpager.setAdapter(mPagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 0 checks the position button and any other page checks the share
                // button, so the radio group follows the pager.
                if (position == 0) {
                    mTvInstallPosition.setChecked(true);
                } else {
                    mTvShareList.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_install_position, R.id.tv_share_list})
    public void onViewClicked(View view) {
        // Clicking a radio button moves the pager, and the resulting page change re-checks the
        // same button through the listener above.
        switch (view.getId()) {
            case R.id.tv_install_position:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.tv_share_list:
                mViewpager.setCurrentItem(1);
                break;
        }
    }
}
