/*
 * Shows the switch timers in a swipe-refresh list fragment and lets the user add, open, modify or
 * delete them. onPostCreate installs the fragment in fl_container and schedules a first load. Each
 * refresh asks TimersPresenter for the timers, replaces the shared data list with the result and
 * hands it to the fragment. Swipe-menu actions and row taps open TimingInfoActivity or confirm a
 * delete. EventBus messages trigger a reload or a modify request, and the results of modify and
 * delete edit data in place before it is pushed back to the fragment.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.TimerViewHolder;
import com.synolor.zhidianbao.model.ListSwitchTimerModel;
import com.synolor.zhidianbao.model.TimerIdModel;
import com.synolor.zhidianbao.presenter.TimersPresenter;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.Logs;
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

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(TimersPresenter.class)
public class AddOrModifyTimingListActivity extends BaseToolbarActivity<TimersPresenter> implements SwipeRefreshLayout.OnRefreshListener, SwipeItemClickListener {


    /**
     * Created in initViews, which runs from onPostCreate. The refresh, swipe-menu and data
     * callbacks all go through it.
     */
    BaseRefreshListFragment frag;
    String TAG="AddOrModifyTimingListActivity";
    /**
     * The list the fragment displays. It starts empty, each successful load replaces it as a
     * whole, and a failed modify or a successful delete edits it in place.
     */
    List<ListSwitchTimerModel.ListSwitchTimerItem> data = new ArrayList<>();

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    View lastSelectView;
    /**
     * Gives every row the same two right-side items. Their order fixes the menu positions that
     * mMenuItemClickListener reads: 0 is the orange item labelled modify and 1 is the red item
     * labelled delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.layout_width_70dp);

            rightMenu.addMenuItem(new SwipeMenuItem(AddOrModifyTimingListActivity.this)
                    .setBackground(R.color.orange)
                    .setText("修改")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

            rightMenu.addMenuItem(new SwipeMenuItem(AddOrModifyTimingListActivity.this)
                    .setBackground(R.color.red_xxxx)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

        }
    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The swipe menu is closed first, so the row returns to place whether the user goes on
            // or cancels the dialog.
            menuBridge.closeMenu();
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // The adapter position is used both to read the item here and, on delete, to remove
            // the same index from data, so the adapter and data must stay in the same order.
            final ListSwitchTimerModel.ListSwitchTimerItem mListSwitchTimerItem = frag.mAdapter.get(adapterPosition);
            if (menuPosition == 0) {
                // Opens TimingInfoActivity for this row's timer, with 2 as the third argument.
                TimingInfoActivity.start(AddOrModifyTimingListActivity.this, mListSwitchTimerItem, 2);

            } else if (menuPosition == 1) {
                // The delete request is sent only after the user confirms in the dialog; choosing
                // cancel does nothing.
                DialogUtil.showCommonDialog(AddOrModifyTimingListActivity.this, "提示", "确定要删除？", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        // The timer id and the row position were captured as finals so that this
                        // callback can use them after onItemClick has returned.
                        delSwitchTimer(new TimerIdModel(mListSwitchTimerItem.getTimerId()), adapterPosition);
                    }

                    @Override
                    public void onNegative() {
                    }
                });

            }
        }
    };


    /**
     * Runs on the main thread because both branches touch the list and the progress UI. Type 13
     * reloads the list, type 14 sends the timer it carries as a modification, and any other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessageBean mainMessageBean) {
        switch (mainMessageBean.getMessgeType()) {
           case 13:
                reFreshData();
                break;
            case 14:
                // The cast assumes every type-14 message carries a ListSwitchTimerItem; any other
                // object throws ClassCastException here.
                final ListSwitchTimerModel.ListSwitchTimerItem timer = (ListSwitchTimerModel.ListSwitchTimerItem) mainMessageBean.getObject();
                modifySwitchTimer(timer);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_intelligent_air_switch_list);
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated
        // registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 跳转到当前activity
     *
     * @param context
     *
     */
    public static void start(Context context) {
        // A null context falls back to the application context.
        if (null == context) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, AddOrModifyTimingListActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in that Activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from delivering messages to a destroyed activity and from
        // keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // initViews must run first, because reFreshData's delayed task dereferences frag and its
        // refresh layout.
        initViews();
        reFreshData();
    }


    public void reFreshData() {
        // FragmentTransaction.commit is asynchronous, so posting with an 800 ms delay lets the
        // commit from initViews go through first. The task then shows the spinner and loads as if
        // the user had pulled to refresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frag.mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 800);
    }

    private void initViews() {


        // Adds a back button with a blank label and an add action button whose clicks reach
        // onActionButtonClick.
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(true).setActionImageButtonDrawable(R.drawable.ic_add).setTitle("定时任务");

        frag = new BaseRefreshListFragment<Presenter, ListSwitchTimerModel.ListSwitchTimerItem>();
        // items(data) hands the fragment the current, initially empty list. hasNextPage(false)
        // means no further page is expected after a load.
        ListConfig.Builder builder = new ListConfig.Builder()
                .bind(ListSwitchTimerModel.ListSwitchTimerItem.class, TimerViewHolder.class)
                .swipeMenuCreator(swipeMenuCreator)
                .menuItemClickListener(mMenuItemClickListener)
                .swipeItemClickListener(this)//点击事件
                .refreshListener(this)//刷新
                .recyclerViewDecor(frag.createDefaultItemDecoration())
                .canDragItem(true)//是否可以拖动item
                .hasNextPage(false)//是否默认还有下一页数据
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)//下拉刷新
                .items(data);
        frag.buildFragConfig(builder.build());

        // replace removes any fragment already in fl_container, so each call to initViews installs
        // a fresh list fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, frag);
        ft.commit();
    }

    private void modifySwitchTimer(final ListSwitchTimerModel.ListSwitchTimerItem listSwitchTimerItem) {

        // The progress indicator is hidden in either onComplete or onError, whichever ends the
        // stream.
        showProgress();

        getPresenter().ModifySwitchTimer(listSwitchTimerItem).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // On a false result the local row is flipped back. For example, if the item
                // arrives with enabled set to true, the data entry with the same timerId is set to
                // false and the list is redrawn.
                if (!aBoolean) {
                    // 修改失败时恢复本地的启用状态
                    boolean isEnabled=!listSwitchTimerItem.isEnabled();
                    for (ListSwitchTimerModel.ListSwitchTimerItem item : data) {
                        if (item.getTimerId() == listSwitchTimerItem.getTimerId()) {
                            item.setEnabled(isEnabled);
                            break;
                        }
                    }
                    frag.listDataChanged(data);
                }else{
                    SDToast.showToast("修改成功");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                // An error reuses the failure branch, so local state is rolled back just as for a
                // false result, and then the failure toast is shown.
                onNext(false);
                SDToast.showToast("修改失败");

            }

            @Override
            public void onComplete() {
                hideProgress();

            }
        });

    }


    private void delSwitchTimer(final TimerIdModel delSmartswitchParam, final int pos) {

        showProgress();

        getPresenter().DelSwitchTimer(delSmartswitchParam).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    SDToast.showToast("成功删除");
                    // pos is the adapter position captured when the menu item was tapped. The
                    // removal assumes data has not been reloaded or reordered since then.
                    data.remove(pos);
                    frag.listDataChanged(data);
                } else {
                    SDToast.showToast("删除失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only hides the progress indicator; no toast is shown and the
                // list is unchanged.
                hideProgress();

            }

            @Override
            public void onComplete() {
                hideProgress();

            }
        });

    }


    private void selectListSwitchTimer(String deviceNum) {


        // The load does not call showProgress; the pull-to-refresh spinner is its only indicator,
        // and it is cleared on completion or on error.
        getPresenter().ListSwitchTimer(deviceNum).subscribe(new Observer<ListSwitchTimerModel>() {
            @Override
            public void onSubscribe(Disposable d) {

                addDisposable(d);
            }

            @Override
            public void onNext(ListSwitchTimerModel listSwitchTimerModel) {

                Log.d("zhi", listSwitchTimerModel.toString());
                // The field is replaced with the server's list rather than filled from it, so
                // later modify and delete calls work on this new list.
                data = listSwitchTimerModel.getTimers();
                for (ListSwitchTimerModel.ListSwitchTimerItem mListSwitchTimerItem : data) {
                    Logs.d(TAG, "mListSwitchTimerItem zhi:" + mListSwitchTimerItem.toString());
                }
                frag.listDataChanged(data);

            }

            @Override
            public void onError(Throwable e) {
                // The spinner is stopped only if it is still running.
                if (frag.mRefreshLayout.isRefreshing()) {
                    frag.mRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onComplete() {
                if (frag.mRefreshLayout.isRefreshing()) {
                    frag.mRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
        // The add button opens TimingInfoActivity with a null timer and 1 as the third argument.
        TimingInfoActivity.start(AddOrModifyTimingListActivity.this, null, 1);
    }

    @Override
    public void onRefresh() {
        // Every pull-to-refresh and every reFreshData call ends here; the list is requested with a
        // null device number.
        selectListSwitchTimer(null);
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // A row tap opens TimingInfoActivity with that row's timer and 3 as the third argument.
        ListSwitchTimerModel.ListSwitchTimerItem mListSwitchTimerItem = frag.mAdapter.get(position);
        TimingInfoActivity.start(AddOrModifyTimingListActivity.this, mListSwitchTimerItem, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
