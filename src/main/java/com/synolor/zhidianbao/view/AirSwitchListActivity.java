/*
 * Shows the air switches of one distribution box, identified by mSerialNo, in a swipeable,
 * draggable, pull-to-refresh list hosted by a BaseRefreshListFragment. start puts the serial
 * number, address id and optional shared flag into the intent, and onCreate reads them back.
 * onCreate also builds the socket receiver, onPostCreate builds the fragment, and onResume loads
 * the list through the presenter while the list is empty. Socket broadcasts patch single rows,
 * matched by serial number. Drag moves are saved to the server and swapped back if saving fails.
 * The swipe menu and the toolbar add button open AddOrModifyAirSwitchActivity, and its results
 * either update one row or reload the whole list.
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDJsonUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.AirSwitchViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.AirSwitchModel;
import com.synolor.zhidianbao.model.AirSwitchObjModel;
import com.synolor.zhidianbao.model.SocketSwitchGateStateModel;
import com.synolor.zhidianbao.model.SocketTerminalStateModel;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.presenter.AirSwitchPresenter;
import com.synolor.zhidianbao.utils.LogUtils;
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
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.presenter.Presenter;

import org.parceler.Parcels;

/**
 * 空开列表
 */
@RequiresPresenter(AirSwitchPresenter.class)
public class AirSwitchListActivity extends BaseToolbarActivity<AirSwitchPresenter> implements SwipeRefreshLayout.OnRefreshListener, SwipeItemClickListener {


    /**
     * Read from the intent and only passed on to AddOrModifyAirSwitchActivity.
     */
    private String addressId;//当前的采单id
    /**
     * Created in initViews during onPostCreate, so callbacks that run earlier would find it null.
     */
    private BaseRefreshListFragment frag;

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    /**
     * Maximum number of switches the box supports, taken from the last list response. It stays 0
     * until the first load succeeds, so before that the add button only shows the limit toast.
     */
    private int lineWay;

    /**
     * Copied onto every loaded AirSwitchModel through setShared.
     */
    private boolean shared = false;//如果是共享配电箱不可操作

    /**
     * Starts as an empty list handed to the fragment through items(data). Each successful load
     * replaces the reference with the server list. onResume and onActionButtonClick read its size.
     */
    private List<AirSwitchModel> data = new ArrayList<>();

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Adds two right-side items in a fixed order: index 0 renames and index 1 replaces. This
        // order must match the menuPosition checks in mMenuItemClickListener.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            int rightWidth = getResources().getDimensionPixelSize(R.dimen.layout_width_70dp);
            rightMenu.addMenuItem(new SwipeMenuItem(AirSwitchListActivity.this).setBackground(R.color.item_menu_1).setText("修改\n名称")
                    .setTextColor(getResources().getColor(R.color.white)).setWidth(rightWidth).setHeight(LayoutParams.MATCH_PARENT));
            rightMenu.addMenuItem(new SwipeMenuItem(AirSwitchListActivity.this).setBackground(R.color.red_xxxx).setText("替换")
                    .setTextColor(getResources().getColor(R.color.white)).setWidth(rightWidth).setHeight(LayoutParams.MATCH_PARENT));
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swiped-open menu before another screen is launched.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // If the adapter has no item at this position, airSwitchModel stays null and null is
            // passed on to the next screen.
            AirSwitchModel airSwitchModel = null;
            if (frag.mAdapter.get(adapterPosition) != null) {
                airSwitchModel = frag.mAdapter.get(adapterPosition);
            }

            // Only the rename path passes adapterPosition, so onActivityResult can update that one
            // row in place. The replace path passes no position, and its result reloads the whole
            // list.
            if (menuPosition == 0) {
                //修改
                AddOrModifyAirSwitchActivity.start(AirSwitchListActivity.this, AddOrModifyAirSwitchActivity.TYPE_MODIFY_AIR_SWITCH, airSwitchModel, mSerialNo, addressId, adapterPosition);
            } else if (menuPosition == 1) {
                //替换
                AddOrModifyAirSwitchActivity.start(AirSwitchListActivity.this, AddOrModifyAirSwitchActivity.TYPE_REPLACE_AIR_SWITCH, airSwitchModel, mSerialNo, addressId);

            }
        }
    };
    /**
     * Saved and restored by AirSwitchListActivity$$Icepick. onCreate also sets it from the intent
     * extra.
     */
    @State
    String mSerialNo;


    /**
     * An empty serial number shows a toast and starts nothing. A null context falls back to the
     * application context. Any context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK.
     * Without the shared extra, onCreate reads false.
     */
    public static void start(Context context, String mSerialNo, String addressId) {
        if (TextUtils.isEmpty(mSerialNo)) {
            SDToast.showToast("配电箱序列号不得为空");
            return;
        }
        if (context == null) {
            context = App.appContext();
        }
        Intent in = new Intent(context, AirSwitchListActivity.class);
        if (!(context instanceof Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        in.putExtra("EXTRA_TERMINAL_SERIAL_NO", mSerialNo);
        in.putExtra("EXTRA_TERMINAL_ADDRESS_ID", addressId);
        context.startActivity(in);
    }

    /**
     * Same checks as the three-argument start, plus the shared flag stored under
     * EXTRA_TERMINAL_SHARED.
     */
    public static void start(Context context, String mSerialNo, String addressId, boolean shared) {
        if (TextUtils.isEmpty(mSerialNo)) {
            SDToast.showToast("配电箱序列号不得为空");
            return;
        }
        if (context == null) {
            context = App.appContext();
        }
        Intent in = new Intent(context, AirSwitchListActivity.class);
        if (!(context instanceof Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        in.putExtra("EXTRA_TERMINAL_SERIAL_NO", mSerialNo);
        in.putExtra("EXTRA_TERMINAL_ADDRESS_ID", addressId);
        in.putExtra("EXTRA_TERMINAL_SHARED", shared);
        Logs.d("AirSwitchViewHolder", "传值  shared：" + shared);
        context.startActivity(in);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_intelligent_air_switch_list);
        mSerialNo = getIntent().getStringExtra("EXTRA_TERMINAL_SERIAL_NO");
        addressId = getIntent().getStringExtra("EXTRA_TERMINAL_ADDRESS_ID");
        // A missing extra gives false, so the list counts as not shared by default.
        shared = getIntent().getBooleanExtra("EXTRA_TERMINAL_SHARED", false);
        Logs.d("AirSwitchViewHolder", "获取  shared：" + shared);
        // socketReceived assigns mReciver before registerReceiver() is called.
        socketReceived();
        registerReceiver();
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set the content view that contains fl_container.
        initViews();

    }


    /**
     * 数据接受
     */
    private void socketReceived() {
        // Each broadcast carries JSON in EXTRA_SOCKET_JSON. The presenter finds the list index
        // whose serial number matches the message, and that row's model is changed and pushed back
        // to the adapter.
        mReciver = new MessageBackReciver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                String action = intent.getAction();
                String json = intent.getStringExtra("EXTRA_SOCKET_JSON");
                if (TextUtils.isEmpty(json)) return;
                // Messages that arrive before the fragment exists or the list has items are
                // dropped, not queued.
                if (frag == null || frag.mAdapter == null || SDCollectionUtil.isEmpty(frag.mAdapter.getItems()))
                    return;
                LogUtils.d("socketReceived", "action:" + action + ",json:" + intent.getStringExtra("EXTRA_SOCKET_JSON"));
                if ("ACTION_SOCKET_AIR_SWITCH_GATE".equals(action)) {
                    //开关状态
                    SocketSwitchGateStateModel socketSwitchGateABean = SDJsonUtil.json2Object(json, SocketSwitchGateStateModel.class);
                    // An index of -1 means no switch in the list has this serial number, so the
                    // message is ignored.
                    int stateChangedSwitch = getPresenter().getStateChangedSwitch(frag.mAdapter.getItems(), socketSwitchGateABean.getSerialNo());
                    if (stateChangedSwitch == -1) return;
                    AirSwitchModel airSwitch = frag.mAdapter.get(stateChangedSwitch);
                    // An opening switch becomes status 1 and any other state becomes 2. In both
                    // cases the terminal status code is set to "2".
                    airSwitch.setSwitchStatusCode(socketSwitchGateABean.isOpening() ? 1 : 2);
                    airSwitch.setTerminalStatusCode("2");
                    frag.mAdapter.update(airSwitch, stateChangedSwitch);
                } else if ("ACTION_SOCKET_TERMINAL_STATE".equals(action)) {
                    //终端状态
                    SocketTerminalStateModel socketTerminalStateModel = SDJsonUtil.json2Object(json, SocketTerminalStateModel.class);
                    // Copies both the code and the display name of the terminal state into the
                    // matching row.
                    String terminalStatusCode = socketTerminalStateModel.getTerminalStatusCode();
                    int stateChangedSwitch = getPresenter().getStateChangedSwitch(frag.mAdapter.getItems(), socketTerminalStateModel.getSerialNo());
                    if (stateChangedSwitch == -1) return;
                    AirSwitchModel airSwitch = frag.mAdapter.get(stateChangedSwitch);
                    airSwitch.setTerminalStatusCode(terminalStatusCode);
                    airSwitch.setTerminalStatusName(socketTerminalStateModel.getTerminalStatusName());
                    frag.mAdapter.update(airSwitch, stateChangedSwitch);
                }
            }

        };
    }

    private void initViews() {
        // The add icon in the action button leads to onActionButtonClick.
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(true).setActionImageButtonDrawable(R.drawable.ic_add).setTitle(Constant.TerminalName);
        // Single clicks go to onItemClick and pull-to-refresh goes to onRefresh. Drag is enabled
        // through getItemMoveListener, and paging is off because the whole list arrives in one
        // response.
        frag = new BaseRefreshListFragment<Presenter, AirSwitchModel>();
        ListConfig.Builder builder = new ListConfig.Builder()
                .bind(AirSwitchModel.class, AirSwitchViewHolder.class)
                .swipeMenuCreator(swipeMenuCreator)
                .menuItemClickListener(mMenuItemClickListener)
                .swipeItemClickListener(this)
                .refreshListener(this)
                .recyclerViewDecor(frag.createDefaultItemDecoration())
                .onItemMoveListener(getItemMoveListener())
                .canDragItem(true)
                .hasNextPage(false)
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
                .items(data);
        frag.buildFragConfig(builder.build());
        // Puts the fragment into fl_container, replacing any fragment already there.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, frag);
        transaction.commit();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen keeps the loaded list. Add and replace results reload it
        // explicitly in onActivityResult.
        if (data != null && data.size() == 0) //仅在列表为空时请求
            requestAirSwitchList();
    }

    private void requestAirSwitchList() {
        // The progress indicator and any running pull-to-refresh spinner are cleared in both
        // onError and onComplete.
        showProgress();
        getPresenter().requestAirSwitchList(mSerialNo).subscribe(new Observer<AirSwitchObjModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(AirSwitchObjModel airSwitchObjModel) {
                lineWay = airSwitchObjModel.getLineWay();
                // Replaces the list reference, so lineWay and data always come from the same
                // response.
                data = airSwitchObjModel.getLines();
                for (AirSwitchModel airSwitchModel : data) {
                    airSwitchModel.setShared(shared);
                }
                frag.listDataChanged(data);
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                // The spinner is reset only if frag exists and is currently refreshing.
                if (frag != null)
                    if (frag.mRefreshLayout.isRefreshing()) {
                        frag.mRefreshLayout.setRefreshing(false);
                    }
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                hideProgress();
                if (frag != null)
                    if (frag.mRefreshLayout.isRefreshing()) {
                        frag.mRefreshLayout.setRefreshing(false);
                    }
            }
        });
    }

    /**
     * Record the pair of positions from the latest drag swap, which requestSaveSwitchOrder reads.
     */
    int mLastFromPosition = 0;
    int mLastToPosition = 0;

    /**
     * 移动
     */
    protected OnItemMoveListener getItemMoveListener() {
        return new OnItemMoveListener() {

            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Items of different view types cannot swap places.
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    return false;
                }

                // 此处进行真实数据的交换
                LogUtils.i("move", "mLastFromPosition:" + mLastFromPosition + ",mLastToPosition:" + mLastToPosition + "newFrom:" + srcHolder.getAdapterPosition() + "newTo:" + targetHolder.getAdapterPosition());
                // Each call swaps one pair in the adapter's backing list, animates it and sends
                // one save request for the full new order.
                mLastFromPosition = srcHolder.getAdapterPosition();
                mLastToPosition = targetHolder.getAdapterPosition();
                Collections.swap(frag.mAdapter.getItems(), mLastFromPosition, mLastToPosition);
                frag.mAdapter.notifyItemMoved(mLastFromPosition, mLastToPosition);
                requestSaveSwitchOrder();
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        };
    }

    private void requestSaveSwitchOrder() {
        // The positions are copied because a later drag can overwrite the fields before this
        // request finishes. For example, if 1 and 2 were swapped and saving fails, the error
        // handler swaps 1 and 2 again.
        final int fromPosition = mLastFromPosition;
        final int toPosition = mLastToPosition;
        showProgress();
        // Sends the whole current item order, not just the moved pair.
        getPresenter().requestSaveAirSwitchListOrder(mSerialNo, frag.mAdapter.getItems()).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 保存失败，撤销上次的交换
                LogUtils.i("move", "mLastFromPosition:" + fromPosition + ",mLastToPosition:" + toPosition);
                // Swapping the same pair again restores the earlier order. The move is animated
                // back from toPosition to fromPosition.
                Collections.swap(frag.mAdapter.getItems(), fromPosition, toPosition);
                frag.mAdapter.notifyItemMoved(toPosition, fromPosition);
                hideProgress();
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
        // Adding is allowed only when a limit is known and not yet reached. For example, lineWay 4
        // with 3 items opens the add screen, while 4 items, or lineWay 0 before loading, shows the
        // toast with the limit.
        if (lineWay > 0 && data != null && data.size() < lineWay) {
            AddOrModifyAirSwitchActivity.start(this, AddOrModifyAirSwitchActivity.TYPE_ADD_AIR_SWITCH, null, mSerialNo, addressId);
        } else {
            SDToast.showToast(String.format("该配电箱最大支持空开数为%s，无法新增空开", lineWay + ""));
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Unlike onResume, this reloads even when the list already has items.
        requestAirSwitchList();
    }

    /**
     * 单击进入详情
     */
    @Override
    public void onItemClick(View itemView, int position) {
        // Only one row is highlighted at a time: the previously clicked view goes back to white
        // before this one is marked.
        if (lastSelectView != null) {
            lastSelectView.setBackgroundResource(R.color.white);
        }
        itemView.setBackgroundResource(R.color.select_item);
        lastSelectView = itemView;
        AirSwitchModel airSwitchModel = frag.mAdapter.get(position);
        // Opens the detail screen with the switch's own serial number, the box serial number and
        // the line name.
        AirSwitchInfoActivity.start(this, airSwitchModel.getSerialNo(), mSerialNo, airSwitchModel.getLineName());
    }

    /**
     * Holds the highlighted item view from the last click. It is null until the first click.
     */
    View lastSelectView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //编辑、新增或者替换返回结果
        if (requestCode == AddOrModifyAirSwitchActivity.TYPE_MODIFY_AIR_SWITCH && resultCode == AddOrModifyAirSwitchActivity.TYPE_MODIFY_AIR_SWITCH) {
            AirSwitchModel airSwitchModel = Parcels.unwrap(data.getParcelableExtra("EXTRA_AIR_SWITCH_MODEL"));
            int position = data.getIntExtra("EXTRA_TERMINAL_POSTION", 0);
            frag.mAdapter.update(airSwitchModel, position);
        } else if (requestCode == AddOrModifyAirSwitchActivity.TYPE_ADD_AIR_SWITCH && resultCode == AddOrModifyAirSwitchActivity.TYPE_ADD_AIR_SWITCH) {
            requestAirSwitchList();
        } else if (requestCode == AddOrModifyAirSwitchActivity.TYPE_REPLACE_AIR_SWITCH && resultCode == AddOrModifyAirSwitchActivity.TYPE_REPLACE_AIR_SWITCH) {
            requestAirSwitchList();

        }
    }
}
