/*
 * Shows a paged list of terminals for the address id stored in SDConfig, reloading the first page
 * on every resume and appending further pages on load-more. Rows can be dragged to reorder them:
 * each swap is sent to the presenter at once and swapped back if the save fails. A swipe menu on
 * each row offers unbinding, which may instead return lock details and open a dialog for
 * contacting the locking user, and network settings chosen by terminal type. A broadcast receiver
 * patches a row's status when a socket state message names its serial number, and tapping a row
 * opens a screen picked by terminal type.
 */
package com.synolor.zhidianbao.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fanwe.library.config.SDConfig;
import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDJsonUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.TerminalListViewHolder;
import com.synolor.zhidianbao.model.SocketTerminalStateModel;
import com.synolor.zhidianbao.model.SwitchLockModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.model.TerminalListObjModel;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.presenter.TerminalListPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdListPageBean;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.AddOrModifyTerminalActivity;
import com.synolor.zhidianbao.view.AirSwitchInfoActivity;
import com.synolor.zhidianbao.view.AirSwitchListActivity;
import com.synolor.zhidianbao.view.BoxNetworkSettingActivity;
import com.synolor.zhidianbao.view.SingleSwitchNetworkSettingActivity;
import com.synolor.zhidianbao.view.SmokeSensorActivity;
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
 * 控制终端列表页面
 */
@RequiresPresenter(TerminalListPresenter.class)
public class TerminalListFragment extends BaseToolbarListFragment<TerminalListPresenter, TerminalListModel> {
    /**
     * Terminal type codes compared with TerminalListModel.getTerminalType() both in onItemClick
     * and in the swipe menu's settings item.
     */
    public static final int TYPE_DISTRIBUTION_BOX = 0;
    public static final int TYPE_INTELLIGENCE_AIR_SWITCH = 1;
    public static final int TYPE_SMOKE_SENSOR = 2;
    /**
     * Starts as the empty list handed to ListConfig in onCreate, then is replaced by the list of
     * each page response before being passed to the adapter.
     */
    private List<TerminalListModel> mDataList;
    /**
     * Adapter positions of the latest drag swap; requestSaveTerminalOrder copies both before
     * saving so a failed save can undo exactly that swap.
     */
    int mLastFromPosition = 0;
    int mLastToPosition = 0;
    private ContactLockerDialog mContactLockerDialog;
    /**
     * Filled from the latest SwitchLockModel in requestDeleteTerminal and read when the contact
     * dialog is built.
     */
    private String lockedUserPhone;
    private String lockedUserNickName;

    /**
     * The menuPosition values follow the order the items are added in swipeMenuCreator: 0 is
     * modify, 1 is delete and 2 is network settings.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            TerminalListModel terminalListModel = null;
            // When no model is found at the position, the settings item falls back to the single
            // air switch settings screen.
            int terminalType = TYPE_INTELLIGENCE_AIR_SWITCH;
            if (mAdapter.get(adapterPosition) != null) {
                terminalListModel = mAdapter.get(adapterPosition);
                terminalType = terminalListModel.getTerminalType();
            }
            if (menuPosition == 0) {//修改
            } else if (menuPosition == 1) {//删除
                // The position is passed along, but on success the row to remove is found again by
                // serial number, so a row that moved in the meantime is still the one removed.
                requestDeleteTerminal(adapterPosition, terminalListModel.getSerialNo());
            } else if (menuPosition == 2) {//设置
                // Smoke sensors (type 2) match neither branch, so their settings item opens
                // nothing.
                if (terminalType == TYPE_DISTRIBUTION_BOX) {
                    BoxNetworkSettingActivity.start(getActivity());
                } else if (terminalType == TYPE_INTELLIGENCE_AIR_SWITCH) {
                    SingleSwitchNetworkSettingActivity.start(getActivity());
                }
            }
        }
    };

    private void requestDeleteTerminal(int deleteIndex, String serialNo) {
        getPresenter().requestDeleteTerminal(serialNo).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                // A Boolean result means the unbinding succeeded, and the row that now holds this
                // serial is removed. Any other result is read as lock information by turning it
                // into JSON and back into a SwitchLockModel.
                if (o instanceof Boolean) {
                    SDToast.showToast("解除绑定成功");
                    int index = getPresenter().getStateChangedTerminal(mAdapter.getItems(), serialNo);
                    if (index != -1) {
                        mAdapter.remove(index);
                    }
                } else {
                    // The lock response arrives as a plain Object, so it is mapped to
                    // SwitchLockModel by serialising it to JSON and parsing that back.
                    SwitchLockModel switchLockModel = SDJsonUtil.json2Object(SDJsonUtil.object2Json(o), SwitchLockModel.class);
                    lockedUserPhone = switchLockModel.getUserPhone();
                    lockedUserNickName = switchLockModel.getUserNickName();
                    // userId() must not be null here because equals is called on it; if the lock
                    // belongs to someone else the contact dialog opens, otherwise a toast says the
                    // switch is locked.
                    String userId = AccountManager.INSTANCE.userId();
                    if (!userId.equals(switchLockModel.getUserId()))
                        showContactLockerDialog();
                    else
                        SDToast.showToast("空开已被锁定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the row stays in the list; the error is only printed and a failure
                // toast is shown.
                e.printStackTrace();
                SDToast.showToast("解除绑定失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showContactLockerDialog() {
        // The dialog is built again whenever it is not visible, so it shows the nickname and
        // phone from the latest lock response.
        if (mContactLockerDialog == null || !mContactLockerDialog.isShowing()) {
            mContactLockerDialog = new ContactLockerDialog(getActivity(), lockedUserNickName, lockedUserPhone);
        }
        if (!mContactLockerDialog.isShowing()) {
            mContactLockerDialog.showCenter();
        }

    }

    /**
     * Builds three right-side items of equal width and full row height; the order of addMenuItem
     * calls fixes the menuPosition seen in mMenuItemClickListener.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The 70dp dimension resolved to pixels for the current screen density.
            int width = getResources().getDimensionPixelSize(R.dimen.layout_width_70dp);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem modifyItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.item_menu_1)
                    .setText("修改")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(modifyItem); // 第1个。

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.red_xxx)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); // 第2个。

            SwipeMenuItem settingItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.item_menu_3)
                    .setText("网络\n设置")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(settingItem); // 第3个。
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on each resume, so changes made on screens opened from this list
        // show up on return.
        requestTerminalList(false);
    }

    private void requestTerminalList(final boolean isLoadMore) {
        // When handlePage returns false the request is skipped entirely, and no progress indicator
        // is shown.
        if (!handlePage(isLoadMore)) {
            return;
        }
        showProgress();
        AddressIdListPageBean addressIdListPageBean = new AddressIdListPageBean();
        // The stored address id defaults to 0 and is sent as a string, for example 12 becomes
        // "12".
        addressIdListPageBean.setAddressId(SDConfig.getInt("DEFAULT_ADDRESS_ID", 0) + "");
        addressIdListPageBean.setPage(mPageBean.getPage());
        addressIdListPageBean.setPageSize(mPageBean.getPageSize());
        getPresenter().requestTerminalList(addressIdListPageBean).subscribe(new Observer<TerminalListObjModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(TerminalListObjModel terminalListObjModel) {
                // isLoadMore decides whether the page is appended after the current rows or
                // replaces them.
                mDataList = terminalListObjModel.getList();
                if (isLoadMore) {
                    appendNewListData(mDataList);
                } else {
                    listDataChanged(mDataList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Error and completion both hide the progress indicator and stop the
                // pull-to-refresh spinner, so neither is left running after a request.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list exists before the config is built because the config takes it as its initial
        // items.
        mDataList = new ArrayList<>();
        ListConfig config = new ListConfig.Builder()
                .bind(TerminalListModel.class, TerminalListViewHolder.class)
                .swipeMenuCreator(swipeMenuCreator)
                .canDragItem(true)
                .onItemMoveListener(getItemMoveListener())
                .menuItemClickListener(mMenuItemClickListener)
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
                .items(mDataList)
                .build();

        buildFragConfig(config);
    }


    /**
     * Each drag step swaps two rows and saves the full order immediately, instead of waiting for
     * the drag to end.
     */
    protected OnItemMoveListener getItemMoveListener() {
        return new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Rows of different view types refuse to swap, and returning false leaves both in
                // place.
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    return false;
                }

                int currentFromPosition = srcHolder.getAdapterPosition();
                int currentToPosition = targetHolder.getAdapterPosition();
                LogUtils.i("move", "mLastFromPosition:" + mLastFromPosition + ",mLastToPosition:" +
                        mLastToPosition + "newFrom:" + currentFromPosition + "newTo:" + currentToPosition);
                mLastFromPosition = currentFromPosition;
                mLastToPosition = currentToPosition;

                // Swapping the backing list before notifying keeps the adapter's data and the
                // moved views in step; the save then sends the new order.
                Collections.swap(mAdapter.getItems(), mLastFromPosition, mLastToPosition);
                mAdapter.notifyItemMoved(mLastFromPosition, mLastToPosition);
                requestSaveTerminalOrder();
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
            }
        };
    }

    private void requestSaveTerminalOrder() {
        // Copied into finals because the fields change with the next drag step while this save may
        // still be pending.
        final int fromPosition = mLastFromPosition;
        final int toPosition = mLastToPosition;
        showProgress();
        // The whole current item list is sent, not just the two swapped rows.
        getPresenter().requestSaveTerminalOrder(mAdapter.getItems()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean success) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtils.i("move", "mLastFromPosition:" + fromPosition + ",mLastToPosition:" + toPosition);
                // Swapping the same two positions a second time restores the order from before
                // this drag step. The move is reported in reverse, from toPosition back to
                // fromPosition, so the row animates back to its old place. The positions are
                // copied when this save starts, so a later drag step does not change them.
                Collections.swap(mAdapter.getItems(), fromPosition, toPosition);
                mAdapter.notifyItemMoved(toPosition, fromPosition);

                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * Factory with no arguments; the fragment reads everything it needs from SDConfig and the
     * presenter.
     */
    public static TerminalListFragment create() {
        return new TerminalListFragment();
    }


    @Override
    public void onLoadMore() {
        requestTerminalList(true);
    }


    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // The receiver is created only once and kept in mReciver, so recreating the view does not
        // build a second one.
        if (mReciver == null) {
            socketReceived();
        }
        // Toolbar shows no back button and an add icon; the action button opens the add-terminal
        // screen in onActionButtonClick.
        getToolbar().showBackButton(false).showActionButton(true)
                .setActionImageButtonDrawable(R.drawable.ic_add)
                .setTitle("终端");
        super.onViewCreated(view, savedInstanceState);
    }


    private void socketReceived() {
        // Only ACTION_SOCKET_TERMINAL_STATE broadcasts are handled; any other action is logged and
        // ignored.
        mReciver = new MessageBackReciver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String json = intent.getStringExtra("EXTRA_SOCKET_JSON");
                LogUtils.d("socketReceived", "action:" + action + ",json:" + json);

                if ("ACTION_SOCKET_TERMINAL_STATE".equals(action)) {// 箱体状态信息
                    json = intent.getStringExtra("EXTRA_SOCKET_JSON");
                    // Empty or missing JSON is dropped before parsing.
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    SocketTerminalStateModel socketTerminalStateModel = SDJsonUtil.json2Object(json, SocketTerminalStateModel.class);
                    String terminalStatusCode = socketTerminalStateModel.getTerminalStatusCode();
                    // Nothing to update when no rows are loaded yet.
                    if (SDCollectionUtil.isEmpty(mAdapter.getItems())) {
                        return;
                    }
                    // The row is matched by serial number; -1 means the terminal is not among the
                    // loaded pages, so the message is ignored.
                    int index = getPresenter().getStateChangedTerminal(mAdapter.getItems(), socketTerminalStateModel.getSerialNo());
                    if (index == -1) {
                        return;
                    }
                    TerminalListModel terminalListModel = mAdapter.get(index);
                    terminalListModel.setTerminalStatusCode(terminalStatusCode);
                    terminalListModel.setTerminalStatusName(socketTerminalStateModel.getTerminalStatusName());
                    // Only status code and name change; the row is refreshed in place at the same
                    // index.
                    mAdapter.update(terminalListModel, index);
                }
            }
        };
    }

    @Override
    public void onRefresh() {
        // Adds nothing to the base refresh; the list reloads through the base class behaviour.
        super.onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        TerminalListModel terminalListModel = mAdapter.get(position);
        int terminalType = terminalListModel.getTerminalType();
        // Distribution boxes open their air switch list, single air switches their info screen and
        // smoke sensors their sensor screen; any other type does nothing on tap.
        if (terminalType == TYPE_DISTRIBUTION_BOX) {
            AirSwitchListActivity.start(getActivity(), terminalListModel.getSerialNo(), terminalListModel.getAddressId());
        } else if (terminalType == TYPE_INTELLIGENCE_AIR_SWITCH) {
            // The serial number is passed as both the second and third arguments.
            AirSwitchInfoActivity.start(getActivity(), terminalListModel.getSerialNo(), terminalListModel.getSerialNo(), terminalListModel.getTerminalName());
        } else if (terminalType == TYPE_SMOKE_SENSOR) {
            SmokeSensorActivity.start(getActivity(), terminalListModel.getSerialNo());
        }
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // Opens the screen in add mode with null as its third argument, as no existing terminal is
        // being edited.
        AddOrModifyTerminalActivity.start(getActivity(), AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL, null);
    }
}
