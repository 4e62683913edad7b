/*
 * Shows a two-level list in which install addresses, fetched through the presenter, become type-0
 * rows. Tapping an address fetches its terminals and inserts them below it as type-1 rows, or
 * removes them again. Each row has a three-item swipe menu (edit, unbind, network settings).
 * Dragging a row swaps it in the adapter and sends the whole order to the server, and a failed
 * save swaps it back. onCreate must build the list config first; onCreateView then requests
 * addresses, and onViewCreated creates the socket receiver, which patches terminal status rows in
 * place.
 */
package com.synolor.zhidianbao.view.fragment;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDJsonUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.TerminalListViewHolderV3;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.SocketTerminalStateModel;
import com.synolor.zhidianbao.model.SwitchLockModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.model.TerminalListModelV1;
import com.synolor.zhidianbao.model.TerminalListObjModel;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.presenter.TerminalListPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdListPageBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.AddOrModifyTerminalActivity;
import com.synolor.zhidianbao.view.BoxNetworkSettingActivity;
import com.synolor.zhidianbao.view.SingleSwitchNetworkSettingActivity;
import com.synolor.zhidianbao.view.base.BaseToolbarListFragment;
import com.synolor.zhidianbao.widget.dialog.ContactLockerDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Title: TerminalListFragmentV2
 * <p>
 * Description:终端列表展示
 * <p>
 */
@RequiresPresenter(TerminalListPresenter.class)
public class TerminalListFragmentV2 extends BaseToolbarListFragment<TerminalListPresenter, TerminalListModelV1> {

    /**
     * Passed to ListConfig as the initial items; requestAddressList clears it, refills it with
     * address rows and hands it to listDataChanged.
     */
    private List<TerminalListModelV1> mDataList = new ArrayList<>();
    //终端类型
    public static final int TYPE_DISTRIBUTION_BOX = 0;
    /**
     * Compared with getTerminalType() in the menu click listener; it is also the fallback type
     * when no row is found at the swiped position.
     */
    public static final int TYPE_INTELLIGENCE_AIR_SWITCH = 1;
    public static final int TYPE_SMOKE_SENSOR = 2;
    //创建菜单：
    private SwipeMenuCreator swipeMenuCreator;

    //菜单点击监听。
    private SwipeMenuItemClickListener mMenuItemClickListener;
    /**
     * Kept so showContactLockerDialog can tell whether a lock dialog is already on screen before
     * building another one.
     */
    private ContactLockerDialog mContactLockerDialog;
    /**
     * Filled from the SwitchLockModel of a refused unbind, just before the lock dialog is built
     * from it.
     */
    private String lockedUserNickName;
    private String lockedUserPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything the list config refers to (menu creator, click listener, move listener) is
        // built before buildFragConfig, so none of them is null when passed in.
        super.onCreate(savedInstanceState);
        // Every row gets the same three right-side items; the order they are added in defines the
        // menuPosition values 0, 1, 2 that the click listener switches on.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // One width from a dimension resource, so the three buttons are equal and the row
                // slides open by three of them.
                int width = getResources().getDimensionPixelSize(R.dimen.layout_width_70dp);

                // MATCH_PARENT 自适应高度，保持和Item一样高。
                SwipeMenuItem editItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.item_menu_1)
                        .setText("修改")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(editItem);// 添加菜单到右侧。

                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.red_xxx)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。

                SwipeMenuItem networkItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.item_menu_3)
                        .setText("网络\n设置")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(networkItem); // 添加菜单到右侧。
            }
        };

        mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first, so the row slides back whatever the chosen action
                // does.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                TerminalListModelV1 itemBean = null;
                // A null from mAdapter.get leaves itemBean null, and the terminal type then stays
                // at the air-switch default.
                if (mAdapter.get(adapterPosition) != null) {
                    itemBean = mAdapter.get(adapterPosition);
                }
                int terminalType = TYPE_INTELLIGENCE_AIR_SWITCH;
                if (itemBean != null) {
                    terminalType = itemBean.getTerminalType();
                }

                // menuPosition follows the add order in onCreateMenu: 0 is edit, 1 is unbind, 2 is
                // network settings.
                if (menuPosition == 0) {
                    // 修改：暂无操作
                } else if (menuPosition == 1) {//解除绑定
                    // The adapter position is passed along so that, on success, exactly that row
                    // can be removed.
                    requestDeleteTerminal(adapterPosition, itemBean.getSerialNo());
                } else if (menuPosition == 2) {
                    // The network settings screen is chosen by terminal type; a type other than 0
                    // or 1 opens nothing.
                    if (terminalType == TYPE_DISTRIBUTION_BOX) {//分布式配电箱
                        BoxNetworkSettingActivity.start(getActivity());
                    } else if (terminalType == TYPE_INTELLIGENCE_AIR_SWITCH) {//智能空气开关
                        SingleSwitchNetworkSettingActivity.start(getActivity());
                    }
                }
            }
        };

        // Rows of TerminalListModelV1 are bound to TerminalListViewHolderV3; dragging is turned on
        // and handled by getItemMoveListener, and mDataList is the starting item list.
        ListConfig listConfig = new ListConfig.Builder().bind(TerminalListModelV1.class, TerminalListViewHolderV3.class)
                .swipeMenuCreator(swipeMenuCreator)
                .canDragItem(true)
                .onItemMoveListener(getItemMoveListener())
                .menuItemClickListener(mMenuItemClickListener)
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
                .items(mDataList)//TerminalListModelV1列表
                .build();
        buildFragConfig(listConfig);
    }

    /**
     * Each accepted move swaps the source and target entries in the adapter's item list, records
     * both positions and saves the new order. Returning false for rows of different view types
     * rejects the drag step.
     */
    protected OnItemMoveListener getItemMoveListener() {
        return new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // 不同的ViewType不能拖拽换位置。
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;
                LogUtils.i("move", "mLastFromPosition:" + mLastFromPosition + ",mLastToPosition:" + mLastToPosition + "newFrom:" + srcHolder.getAdapterPosition() + "newTo:" + targetHolder.getAdapterPosition());
                // Both positions are stored before the save call, because requestSaveTerminalOrder
                // reads them from these fields to know what to undo.
                mLastFromPosition = srcHolder.getAdapterPosition();
                mLastToPosition = targetHolder.getAdapterPosition();
                Collections.swap(mAdapter.getItems(), mLastFromPosition, mLastToPosition);
                mAdapter.notifyItemMoved(mLastFromPosition, mLastToPosition);
                //发送给服务器保存
                requestSaveTerminalOrder();
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };
    }

    //保存终端排序顺序，失败时用于还原上次的移动
    int mLastFromPosition = 0;
    /**
     * Overwritten on every accepted move; they only ever hold the latest swap.
     */
    int mLastToPosition = 0;
    /**
     * Sends the current order through the presenter; the Boolean result is ignored, and only an
     * error changes the list.
     */
    private void requestSaveTerminalOrder() {
        // The pair is copied into finals because the next move overwrites the fields before this
        // request answers. For example, with a move 2→3 and then 3→4, the first request still
        // undoes 2↔3.
        final int fromPosition = mLastFromPosition;
        final int toPosition = mLastToPosition;
        showProgress();
        getPresenter().requestSaveTerminalOrder(mAdapter.getItems())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base fragment through addDisposable,
                        // like every request in this class.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean position) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.i("move", "mLastFromPosition:" + fromPosition + ",mLastToPosition:" + toPosition);
                        // Swapping the two indices this request saved restores the order before
                        // it. The move is notified in the reverse direction to match.
                        Collections.swap(mAdapter.getItems(), fromPosition, toPosition);
                        mAdapter.notifyItemMoved(toPosition, fromPosition);
                        // Progress is hidden here as well, because RxJava does not call onComplete
                        // after onError.
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static TerminalListFragmentV2 create() {
        return new TerminalListFragmentV2();
    }

    /**
     * 请求获取地址列表
     */
    private void requestAddressList() {
        // Cleared before the request, so each load replaces the rows instead of appending. On
        // error the emptied list is still pushed to the view.
        mDataList.clear();
        showProgress();
        // Address list request with addresses and shared addresses included, groups excluded, and
        // name suffixes on.
        PositionListBean requestBean = new PositionListBean();
        requestBean.setIncludeAddress(true);
        requestBean.setIncludeGroup(false);
        requestBean.setIncludeShare(true);
        requestBean.setShowNameSuffix(true);
        getPresenter().requestListAddress(requestBean)
                .subscribe(new Observer<InstallPositionObjModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InstallPositionObjModel value) {
                        // Each address becomes a type-0 row. The view is refreshed once per
                        // emission, after all of that emission's rows are appended.
                        for (InstallPositionModel model : value.getList()) {
                            TerminalListModelV1 terminalListModel = InstallPositionModel_To_TerminalListModelV1(model);
                            mDataList.add(terminalListModel);
                        }
                        listDataChanged(mDataList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Pushing the list, which was cleared before the request, makes a failed
                        // reload show no rows instead of stale ones.
                        listDataChanged(mDataList);
                        SDToast.showToast("获取地址列表失败");
                        hideProgress();
                        // Stops the pull-to-refresh spinner when onRefresh started this load.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Builds an address row: type 0, with only the address id, names and shared flag copied. The
     * serial and terminal fields, and the children, stay unset until the address is expanded.
     */
    public TerminalListModelV1 InstallPositionModel_To_TerminalListModelV1(InstallPositionModel model) {
        TerminalListModelV1 terminalListModel = new TerminalListModelV1();
        terminalListModel.setType(0);
        terminalListModel.setAddressId(model.getAddressId());
        terminalListModel.setShortName(model.getShortName());
        terminalListModel.setAddressName(model.getAddressName());
        terminalListModel.setShared(model.getShared());
        return terminalListModel;
    }

    /**
     * Builds a terminal row of type 1 with address and terminal fields copied. The shared flag
     * comes from the argument, and requestTerminalList passes the parent address's flag.
     */
    public TerminalListModelV1 TerminalListModel_To_TerminalListModelV1(TerminalListModel model, boolean shared) {
        TerminalListModelV1 terminalListModel = new TerminalListModelV1();
        terminalListModel.setType(1);
        terminalListModel.setAddressId(model.getAddressId());
        terminalListModel.setShortName(model.getShortName());
        terminalListModel.setAddressName(model.getAddressName());

        terminalListModel.setSerialNo(model.getSerialNo());
        terminalListModel.setAddressShortName(model.getAddressShortName());
        terminalListModel.setCommType(model.getCommType());
        terminalListModel.setTerminalImgUrl(model.getTerminalImgUrl());
        terminalListModel.setTerminalName(model.getTerminalName());
        terminalListModel.setTerminalStatusCode(model.getTerminalStatusCode());
        terminalListModel.setTerminalStatusName(model.getTerminalStatusName());
        terminalListModel.setTerminalType(model.getTerminalType());

        terminalListModel.setShared(shared);
        return terminalListModel;
    }


    /**
     * 删除终端(解除绑定)
     *
     * @param deletePosition
     * @param serialNo
     */
    private void requestDeleteTerminal(final int deletePosition, String serialNo) {
        // The reply is either a Boolean for a completed unbind, or lock details when the terminal
        // is locked.
        getPresenter().requestDeleteTerminal(serialNo)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        // Only the type is checked; any Boolean value, true or false, is treated
                        // as a successful unbind.
                        if (value instanceof Boolean) {//成功解除绑定
                            SDToast.showToast("解除绑定成功");
                            // The row is read before removal so it can also be dropped from every
                            // address's cached children; otherwise a later expand would insert it
                            // again.
                            TerminalListModelV1 deletedItem = mAdapter.get(deletePosition);
                            for (TerminalListModelV1 addressItem : (List<TerminalListModelV1>) mAdapter.getItems()) {
                                if (addressItem.getChids() != null) {
                                    addressItem.getChids().remove(deletedItem);
                                }
                            }
                            mAdapter.remove(deletePosition);
                        } else {//不成功,不能解除绑定
                            // Round-trips the untyped reply through JSON to turn it into a
                            // SwitchLockModel.
                            String jsonString = SDJsonUtil.object2Json(value);
                            SwitchLockModel switchLockModel = SDJsonUtil.json2Object(jsonString, SwitchLockModel.class);
                            lockedUserPhone = switchLockModel.getUserPhone();
                            lockedUserNickName = switchLockModel.getUserNickName();
                            // The contact dialog appears only when another user holds the lock;
                            // the current user's own lock gets just a toast.
                            if (!AccountManager.INSTANCE.userId().equals(switchLockModel.getUserId())) {
                                showContactLockerDialog();
                            } else {
                                SDToast.showToast("空开已被锁定");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        SDToast.showToast("解除绑定失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //联系绑定人
    private void showContactLockerDialog() {
        if (mContactLockerDialog == null || !mContactLockerDialog.isShowing()) {
            mContactLockerDialog = new ContactLockerDialog(getActivity(), lockedUserNickName, lockedUserPhone);
        }
        // The dialog is created with the current locker unless one is already visible. It is only
        // shown when it is not already visible.
        if (!mContactLockerDialog.isShowing()) {
            mContactLockerDialog.showCenter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fires on every view creation, before super inflates the view, so mDataList is cleared
        // and reloaded each time.
        requestAddressList();//请求地址列表
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The receiver is built only once per fragment instance; a recreated view keeps the
        // existing one.
        if (mReciver == null) {
            socketReceived();
        }
        // Back button hidden; the add action button leads to onActionButtonClick.
        getToolbar().showBackButton(false)
                .showActionButton(true).setActionImageButtonDrawable(R.drawable.ic_add).setTitle("终端");
        super.onViewCreated(view, savedInstanceState);
    }

    /*** socket */
    private void socketReceived() {
        // Only the terminal-state action is handled. Its JSON gives a serial and a status, the
        // presenter finds the row holding that serial, and only that row is updated.
        mReciver = new MessageBackReciver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String socketJson = intent.getStringExtra("EXTRA_SOCKET_JSON");
                LogUtils.d("socketReceived", "action:" + action + ",json:" + socketJson);
                if ("ACTION_SOCKET_TERMINAL_STATE".equals(action)) {
                    if (TextUtils.isEmpty(socketJson)) {
                        return;
                    }
                    SocketTerminalStateModel model = SDJsonUtil.json2Object(socketJson, SocketTerminalStateModel.class);
                    String statusCode = model.getTerminalStatusCode();
                    // With no rows there is nothing to match, so the search is skipped.
                    if (SDCollectionUtil.isEmpty(mAdapter.getItems())) {
                        return;
                    }

                    //获取发生变化的终端
                    int position = getPresenter().getStateChangedTerminal(mAdapter.getItems(), model.getSerialNo());
                    // -1 means no row in the adapter matched the serial, so the message is
                    // dropped.
                    if (position == -1)
                        return;
                    TerminalListModel listModel = mAdapter.get(position);
                    listModel.setTerminalStatusCode(statusCode);
                    listModel.setTerminalStatusName(model.getTerminalStatusName());
                    // Writes the changed model back at the same position so only that row is
                    // re-bound.
                    mAdapter.update(listModel, position);
                }
            }
        };
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the full address list from scratch.
        super.onRefresh();
        requestAddressList();
    }

    /**
     * 加载更多时重新请求地址列表
     */
    @Override
    public void onLoadMore() {
        // Load-more does not page; it clears and reloads the whole address list, just like a
        // refresh.
        requestAddressList();
    }

    /**
     * requestCode 0 和 resultCode 100 时刷新地址列表
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add-terminal request returns result code 100; any other result
        // leaves the list as it is.
        if (requestCode == AddOrModifyTerminalActivity.REQUEST_ADD_TERMINAL && resultCode == 100) {
            requestAddressList();
        }
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // Opens the add-terminal screen for a result, which onActivityResult then handles.
        AddOrModifyTerminalActivity.startForResult(getActivity(), AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL, null, true);
    }

    @Override
    public void onItemClick(View itemView, final int position) {
        super.onItemClick(itemView, position);
        // Only address rows (type 0) react to taps; each tap flips them between expanded and
        // collapsed.
        final TerminalListModelV1 terminalListModel = mAdapter.get(position);
        int type = terminalListModel.getType();
        if (type == 0) {//是地址
            final boolean isExpand = terminalListModel.isExpand();
            // The arrow is found by fixed child indices, the second child of the row's second
            // child, so this depends on the row layout staying in that shape.
            final ImageView mImageView = (ImageView) ((LinearLayout)((ViewGroup) itemView).getChildAt(1)).getChildAt(1);//作箭头旋转动画
            if (!isExpand) {
                //箭头转90度
                if (terminalListModel.getChids() != null && terminalListModel.getChids().size() > 0) {
                    rotationExpandIcon(0, 90, mImageView);
                    terminalListModel.setExpand(true);
                    List<TerminalListModelV1> childItems = terminalListModel.getChids();
                    // Pre-increment places children directly after the address in order. For
                    // example, an address at position 3 with two children puts them at 4 and 5.
                    int currPosition = position;
                    for (TerminalListModelV1 item : childItems) {
                        mAdapter.add(item, ++currPosition);
                    }
                } else {
                    requestTerminalList(terminalListModel, mImageView, position, terminalListModel.getAddressId());
                }
            } else {
                rotationExpandIcon(90, 0, mImageView);
                terminalListModel.setExpand(false);
                //箭头转0度,收起
                for (TerminalListModelV1 item : terminalListModel.getChids()) {
                    terminalListModel.setExpand(false);
                    mAdapter.remove(item);
                }
            }
        }
    }

    /**
     * Fetches one page of up to 1000 terminals for the address and stores them as the row's
     * children before toggling.
     */
    private void requestTerminalList(final TerminalListModelV1 terminalListModel, final ImageView mImageView, int position, String addressId) {
        showProgress();
        AddressIdListPageBean pageBean = new AddressIdListPageBean();
        pageBean.setAddressId(addressId);
        pageBean.setPage(1);
        pageBean.setPageSize(1000);
        getPresenter().requestTerminalList(pageBean)
                .subscribe(new Observer<TerminalListObjModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TerminalListObjModel value) {
                        List<TerminalListModelV1> addressTermianlList = new ArrayList<>();
                        List<TerminalListModel> terminalList = value.getList();
                        // An empty result returns before any toggle, so the arrow stays put and
                        // the row stays collapsed with its old children.
                        if (terminalList == null || terminalList.size() == 0 || terminalList.toString().equals("[]")) {
                            return;
                        }
                        for (TerminalListModel model : terminalList) {
                            TerminalListModelV1 terminalListModelV1 = TerminalListModel_To_TerminalListModelV1(model, terminalListModel.getShared());
                            addressTermianlList.add(terminalListModelV1);
                        }
                        // The old children are kept aside because setChids replaces them, and the
                        // collapse branch must remove the rows actually present in the adapter.
                        final List<TerminalListModelV1> shownChids = terminalListModel.getChids();
                        terminalListModel.setChids(addressTermianlList);
                        // Same toggle as onItemClick: a collapsed row expands with the fresh
                        // children, and an expanded one collapses by removing the previously shown
                        // rows.
                        if (!terminalListModel.isExpand()) {
                            //箭头转90度
                            TerminalListFragmentV2.this.rotationExpandIcon(0, 90, mImageView);
                            terminalListModel.setExpand(true);
                            List<TerminalListModelV1> childItems = terminalListModel.getChids();
                            int currPosition = position;
                            for (TerminalListModelV1 item : childItems) {
                                mAdapter.add(item, ++currPosition);
                            }
                        } else {
                            //箭头转0度,收起
                            TerminalListFragmentV2.this.rotationExpandIcon(90, 0, mImageView);
                            terminalListModel.setExpand(false);
                            for (TerminalListModelV1 item : shownChids) {
                                terminalListModel.setExpand(false);
                                mAdapter.remove(item);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Progress and the refresh spinner are cleared on error too, since
                        // onComplete will not follow.
                        hideProgress();
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to, final ImageView mImageView) {
        // Below API 11 no animation runs and the arrow keeps its angle, though the expand flag
        // still flips in the callers.
        if (Build.VERSION.SDK_INT >= 11) {
            // Animates the arrow's rotation from `from` to `to` degrees over 500 ms, slowing
            // toward the end. Callers pass 0→90 to expand and 90→0 to collapse.
            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    mImageView.setRotation(value);
                }
            });
            animator.start();
        }
    }
}
