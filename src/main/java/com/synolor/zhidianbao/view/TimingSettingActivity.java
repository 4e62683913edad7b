/*
 * Shows the timer tasks of one switch, identified by a serial number passed in the intent, and
 * lets the user add, open or swipe-delete them. onPostCreate builds a BaseRefreshListFragment that
 * binds TimersBean rows to TimingSettingViewHolder and wires this activity in as the refresh
 * listener, item-click listener and swipe-menu owner. The list is loaded through the presenter in
 * onResume, on pull-to-refresh and after a delete, so coming back from the detail screen reloads
 * it. Each request shows a progress indicator that its error or completion callback hides, and
 * each subscription is handed to addDisposable.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.TimingSettingViewHolder;
import com.synolor.zhidianbao.model.TimerListObjModel;
import com.synolor.zhidianbao.presenter.TimingSettingPresenter;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.base.BaseRefreshListFragment;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

/**
 * 定时设置页面
 */
@RequiresPresenter(TimingSettingPresenter.class)
public class TimingSettingActivity extends BaseToolbarActivity<TimingSettingPresenter> implements SwipeRefreshLayout.OnRefreshListener, SwipeItemClickListener {

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    private BaseRefreshListFragment frag;
    /**
     * Read from the intent in onCreate, then used for the list request and passed on to
     * SetTimingDetailActivity; it is null if the activity was started without the extra.
     */
    public String mSwitchSerialNo;

    public static void start(Context context, String switchSerialNo) {
        // An empty or null serial number shows a toast and returns before any intent is built, so
        // this method never opens the screen without one.
        if (TextUtils.isEmpty(switchSerialNo)) {
            SDToast.showToast("空开序列号不能为空");
            return;
        }

        // A null context falls back to the application context.
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, TimingSettingActivity.class);
        // A context that is not an Activity has no task of its own to start into, so the intent
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This key must match the one read in onCreate.
        intent.putExtra("EXTRA_TERMINAL_SERIAL_NO", switchSerialNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_timing_setting);
        mSwitchSerialNo = getIntent().getStringExtra("EXTRA_TERMINAL_SERIAL_NO");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set the content view, so the toolbar and fl_container already
        // exist.
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ")
                .showActionButton(true).setActionImageButtonDrawable(R.drawable.ic_add)
                .setTitle("定时设置");

        // Assigned here in onPostCreate, which comes before onResume, so frag is set by the time
        // requestTimerList first uses it.
        frag = new BaseRefreshListFragment();
        ListConfig.Builder builder = new ListConfig.Builder();
        // hasNextPage(false) because the whole timer list arrives in one response, with no paging.
        builder.bind(TimerListObjModel.TimersBean.class, TimingSettingViewHolder.class)
                .swipeMenuCreator(swipeMenuCreator)
                .menuItemClickListener(mMenuItemClickListener)
                .swipeItemClickListener(this)//recyclerView的点击事件
                .hasNextPage(false)
                .refreshListener(this)
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        frag.buildFragConfig(builder.build());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, frag);
        ft.commit();
    }

    /**
     * 加载定时的任务
     */
    private void requestTimerList() {
        showProgress();
        getPresenter().requestTimerList(mSwitchSerialNo).subscribe(new Observer<TimerListObjModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(TimerListObjModel timerListObjModel) {
                // Replaces the fragment's rows with the timers of the response.
                frag.listDataChanged(timerListObjModel.getTimers());

            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                // The pull-to-refresh spinner is stopped on error as well as on completion;
                // otherwise it would keep spinning after a failed reload.
                if (frag != null && frag.mRefreshLayout.isRefreshing()) {
                    frag.mRefreshLayout.setRefreshing(false);
                }
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                if (frag != null && frag.mRefreshLayout.isRefreshing()) {
                    frag.mRefreshLayout.setRefreshing(false);
                }
                hideProgress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载定时的任务
        requestTimerList();
    }

    /**
     * 删除定时
     */
    private void requestDeleteSwitchTimer(String timerId) {
        if (TextUtils.isEmpty(timerId)) {
            SDToast.showToast("定时任务id不能为空");
            return;
        }
        showProgress();
        getPresenter().requestDeleteSwitchTimer(timerId).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A successful delete reloads the list, and that reload shows its own progress
                // indicator.
                requestTimerList();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgress();
                // The list is reloaded even after a failed delete, so the rows match what the
                // server still holds.
                requestTimerList();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // A null timer tells the detail screen to create a new one rather than edit an existing
        // one.
        SetTimingDetailActivity.start(TimingSettingActivity.this, mSwitchSerialNo, null);
    }

    @Override
    public void onRefresh() {
        requestTimerList();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (frag != null && frag.mAdapter != null) {

            // The clicked position indexes straight into the fragment's adapter, and the chosen
            // timer is passed on for editing.
            TimerListObjModel.TimersBean item = frag.mAdapter.get(position);
            if (item != null) {
                SetTimingDetailActivity.start(TimingSettingActivity.this, mSwitchSerialNo, item);
            }
        }
    }

    //闹钟侧滑删除item
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the delete starts, so the row slides back whatever the
            // outcome.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            TimerListObjModel.TimersBean item = null;
            if (frag.mAdapter.get(adapterPosition) != null) {
                item = frag.mAdapter.get(adapterPosition);
            }

            // The right menu holds a single item, the delete button, at index 0, so menu position
            // 0 means delete.
            if (menuPosition == 0 && item != null) {
                //删除定时任务
                requestDeleteSwitchTimer(item.getTimerId());
            }
        }
    };


    // 闹钟删除侧滑按钮
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Each delete button is 70dp wide and as tall as its row, in the row's right-side
            // menu.
            int width = getResources().getDimensionPixelSize(R.dimen.layout_width_70dp);


            SwipeMenuItem deleteItem = new SwipeMenuItem(TimingSettingActivity.this)
                    .setBackground(R.color.red_xxxx)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。

        }
    };

}
