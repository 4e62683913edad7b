package com.synolor.zhidianbao.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.CommonFragmentPagerAdapter;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.presenter.MainActivityPresenter;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.SocketBaseActivity;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 首页: the tabs in a ViewPager over the bottom bar. A user who is not logged in is sent to the
 * login screen.
 */
@RequiresPresenter(MainActivityPresenter.class)
public class MainActivity extends SocketBaseActivity<MainActivityPresenter> {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.bottomBar)
    AlphaTabsIndicator mBottomBar;

    /**
     * type goes under Constant.EXTRA_TYPE_FLAG; any start through here (after login, registration
     * or a message) shows no splash, only the launcher's cold start does.
     */
    public static void start(Context context, int type) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(Constant.EXTRA_TYPE_FLAG, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        if (!AccountManager.INSTANCE.isLogin()) {
            LoginActivity.start(this);
            finish();
            return;
        }
        if (!Constant.isStartMain && getIntent().getIntExtra(Constant.EXTRA_TYPE_FLAG, 0) == 0) {
            SplashActivity.start(this);
        }
        Constant.isStartMain = true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        mViewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mBottomBar.setViewPager(mViewPager);
    }
}
