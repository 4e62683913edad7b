/*
 * Hosts the app's five tab fragments in a ViewPager driven by the bottom bar, after checking login
 * in onCreate. onCreate decides whether to show the splash from the static Constant.isStartMain
 * and the type extra. onPostCreate builds the pages and requests the socket address, and each
 * onResume requests the unread count. The socket-address response fills SDConfig and the inherited
 * socket fields before startSocket runs.
 */
package com.synolor.zhidianbao.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.fanwe.library.config.SDConfig;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.CommonFragmentPagerAdapter;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.presenter.MainActivityPresenter;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.SocketBaseActivity;
import com.synolor.zhidianbao.view.fragment.DiscoverFragment;
import com.synolor.zhidianbao.view.fragment.HomeFragment;
import com.synolor.zhidianbao.view.fragment.InstallPositionListFragment;
import com.synolor.zhidianbao.view.fragment.MineFragment;
import com.synolor.zhidianbao.view.fragment.TerminalListFragmentV3;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.greenrobot.eventbus.EventBus;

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
        // With NEW_TASK, CLEAR_TOP removes any activities above an existing MainActivity in the
        // task.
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
        // The splash shows only when no MainActivity has been created yet in this process and the
        // type is 0 or absent. For example, a launcher start has the flag false and type 0, so the
        // splash shows; a start after login has type 2, so it does not.
        if (!Constant.isStartMain && getIntent().getIntExtra(Constant.EXTRA_TYPE_FLAG, 0) == 0) {
            SplashActivity.start(this);
        }
        // Set after the check, so every later creation in the same process skips the splash,
        // whatever its type.
        Constant.isStartMain = true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.create());
        fragments.add(TerminalListFragmentV3.create());
        fragments.add(InstallPositionListFragment.create(true));
        fragments.add(DiscoverFragment.create());
        fragments.add(MineFragment.create());
        // The limit equals the page count, 5, so every fragment stays alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mBottomBar.setViewPager(mViewPager);
        // Called from onPostCreate, so the socket is set up once per creation and not on every
        // resume.
        requestSocketAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, so the count is fetched again every time.
        requestUnreadCnt();
    }

    /**
     * The push socket's address comes from the server; SocketService reads it from SDConfig.
     */
    private void requestSocketAddress() {
        // Both the address and the inherited mSocketIp, mSocketPort and mReciver are set before
        // startSocket is called.
        addDisposable(getPresenter().requestSocketAddress().subscribe(socketModel -> {
            SDConfig.putString(Constant.SOCKER_IP, socketModel.getIp());
            SDConfig.putString(Constant.SOCKET_PORT, socketModel.getPort());
            mSocketIp = socketModel.getIp();
            mSocketPort = socketModel.getPort();
            mReciver = new MessageBackReciver();
            startSocket();
        }, Throwable::printStackTrace));
    }

    /**
     * The unread count goes to the Mine tab as MainMessageBean type 100.
     */
    private void requestUnreadCnt() {
        // Posted as sticky, so a subscriber that registers later still receives the last count.
        addDisposable(getPresenter().requestUnreadCnt().subscribe(count ->
                EventBus.getDefault().postSticky(new MainMessageBean(100, count)), Throwable::printStackTrace));
    }
}
