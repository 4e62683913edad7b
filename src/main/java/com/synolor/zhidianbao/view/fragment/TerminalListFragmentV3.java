/*
 * Shows a searchable, paged list of terminals for the address stored under DEFAULT_ADDRESS_ID,
 * optionally narrowed by queryType and queryId from the fragment arguments. onViewCreated reads
 * the arguments and makes the first load; refresh, load-more, the search key and an added terminal
 * all reload through requestTerminalList, whose results replace or extend the adapter's items.
 * Swipe menus edit, delete or open network settings, and dragging swaps rows and sends the new
 * order, undoing the swap if the request fails. A socket receiver updates a row's status in place
 * or sends the user to login, and tapping a row highlights it and opens the screen for its
 * terminal type.
 */
package com.synolor.zhidianbao.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fanwe.library.config.SDConfig;
import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDJsonUtil;
import com.fanwe.library.utils.SDResourcesUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.TerminalListViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.SocketTerminalStateModel;
import com.synolor.zhidianbao.model.SwitchLockModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.model.TerminalListObjModel;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.presenter.TerminalListPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdListPageBean;
import com.synolor.zhidianbao.requestBean.QueryAddressIdListPageBean;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.AddOrModifyTerminalActivity;
import com.synolor.zhidianbao.view.AirSwitchInfoActivity;
import com.synolor.zhidianbao.view.AirSwitchListActivity;
import com.synolor.zhidianbao.view.BoxNetworkSettingActivity;
import com.synolor.zhidianbao.view.LoginActivity;
import com.synolor.zhidianbao.view.SingleSwitchNetworkSettingActivity;
import com.synolor.zhidianbao.view.SmokeSensorActivity;
import com.synolor.zhidianbao.view.base.BaseToolbarListFragment;
import com.synolor.zhidianbao.widget.ToolbarBarHost;
import com.synolor.zhidianbao.widget.dialog.ContactLockerDialog;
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

import org.parceler.Parcels;

@RequiresPresenter(TerminalListPresenter.class)
public class TerminalListFragmentV3 extends BaseToolbarListFragment<TerminalListPresenter, TerminalListModel> {
    String TAG = "TerminalListFragmentV3";

    /**
     * The source and target of the most recent drag swap. requestSaveTerminalOrder copies them
     * when it sends, to undo that swap if saving fails.
     */
    int mLastFromPosition = 0;
    int mLastToPosition = 0;
    /**
     * These codes are compared against getTerminalType().
     */
    public static final int TYPE_DISTRIBUTION_BOX = 0;//配电箱
    public static final int TYPE_INTELLIGENCE_AIR_SWITCH = 1;//单开
    public static final int TYPE_SMOKE_SENSOR = 2;//烟感器

    /**
     * The row tapped last and its model, set together in onItemClick so the next tap can recolour
     * that row from its model's status. Both stay null until the first tap.
     */
    View lastSelectView;
    TerminalListModel lastSelectModel;

    /**
     * Holds the items of the last page received, or the adapter's own list after onActivityResult.
     * onCreate passes the initial empty list to the config as the adapter's items.
     */
    private List<TerminalListModel> mDataList;
    /**
     * The current search text. The text watcher keeps it in step with the search box, so refresh
     * and load-more reuse it. It stays null until the box is first edited or searched.
     */
    private String search = null;
    /**
     * Read from the arguments in onViewCreated and used to show or hide the toolbar back button.
     * It stays false when no arguments are given.
     */
    private boolean isShowBack = false;

    /**
     * Menu positions follow the order of the items added in swipeMenuCreator: 0 is modify, 1 is
     * delete and 2 is network settings.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            menuBridge.getDirection();
            // 菜单在Item中的Position：
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            TerminalListModel terminalListModel = null;
            // When the adapter returns null for the position, the model stays null and the type
            // defaults to the single-switch code. Position 2 then opens the single-switch network
            // settings.
            int terminalType = TYPE_INTELLIGENCE_AIR_SWITCH;
            if(mAdapter.get(adapterPosition) != null){
                terminalListModel = mAdapter.get(adapterPosition);
                terminalType = terminalListModel.getTerminalType();
            }

            if(menuPosition == 0){
                // The adapter position and this fragment go to the edit screen. onActivityResult
                // later reads a position back from the result to replace that row.
                AddOrModifyTerminalActivity.start(getActivity(),
                        AddOrModifyTerminalActivity.TYPE_MODIFY_TERMINAL, adapterPosition, TerminalListFragmentV3.this,terminalListModel);
            }else if(menuPosition == 1){
                Logs.d(TAG,terminalListModel.toString());
                // The dialog callback is an anonymous class, which can only capture effectively
                // final locals. terminalListModel is reassigned above, so a final copy is needed.
                final TerminalListModel finalTerminalListModel = terminalListModel;
                DialogUtil.showCommonDialog(getActivity(), "提示", "确定要删除 " + terminalListModel.getTerminalName() + " 的设备吗？", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        // Deletion is requested only when the user confirms. The position is the
                        // one at the time of the menu click.
                        requestDeleteTerminal(adapterPosition, finalTerminalListModel.getSerialNo());
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }else if(menuPosition == 2){
                // Only the distribution box and single-switch codes open a settings screen. Smoke
                // sensors and any other type do nothing here.
                if(terminalType == TYPE_DISTRIBUTION_BOX){
                    BoxNetworkSettingActivity.start(getActivity());
                }else if(terminalType == TYPE_INTELLIGENCE_AIR_SWITCH){
                    SingleSwitchNetworkSettingActivity.start(getActivity());
                }
            }


        }
    };


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // One width is shared by all three menu items.
            int width = getResources().getDimensionPixelSize(R.dimen.layout_width_70dp);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem item1 = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.item_menu_1)
                    .setText("修改")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The order of the three addMenuItem calls is what menuPosition 0, 1 and 2 refer to in
            // mMenuItemClickListener. Reordering them changes which action each button runs.
            rightMenu.addMenuItem(item1);

            SwipeMenuItem item2 = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.red_xxx)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item2);

            SwipeMenuItem item3 = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.item_menu_3)
                    .setText("网络\n设置")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(item3);

        }
    };

    /**
     * Builds the toolbar host, then inserts the search bar as the first child of the fragment
     * layout and puts that layout into the toolbar's content frame. The cast requires
     * getFragmentLayout's root to be a LinearLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View parentView = LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_content, container,false);
        mToolbarHost = (ToolbarBarHost) parentView.findViewById(R.id.toolbarHost);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_top, container,
                false);
        final LinearLayout llayout_for_add_pinned_view = (LinearLayout) LayoutInflater.from(
                getActivity()).inflate(getFragmentLayout(), container, false);
        // Index 0 places the search bar above the list inside the LinearLayout.
        llayout_for_add_pinned_view.addView(view, 0); // the index of root is 0
        edit_search = (EditText) view.findViewById(R.id.edit_search);
        text_search = (TextView) view.findViewById(R.id.text_search);

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a first-page load with the typed text,
                // and returning true consumes it. Other actions return false and keep their
                // default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    search = edit_search.getText().toString();
                    edit_search.clearFocus();
                        requestTerminalList(false,search);
                    return true;
                }
                return false;
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
              // This only keeps search in sync. Typing alone never reloads; the list changes on
              // the search key, refresh or load-more.
              search = s.toString();
            }
        });

        FrameLayout contentView = mToolbarHost.getContentView();
        // Clearing first leaves the content frame holding only this layout.
        contentView.removeAllViews();
        contentView.addView(llayout_for_add_pinned_view);

        return parentView;
    }
    /**
     * Shows the total terminal count from the server, not the size of the page. For example, a
     * count of 12 appends "(共12台)" to the tip string.
     */
    public void updateTipListSize(int size) {
        text_search.setText(getResources().getString(R.string.tip_ter_list)+"(共"+size+"台)");
    }


    /**
     * A Boolean result means the unbind succeeded, and the row at deleteIndex is removed. Any
     * other result is read as a lock: a lock held by another user shows the contact dialog, and a
     * lock held by the current user only shows a toast.
     */
    private void requestDeleteTerminal(final int deleteIndex, String serialNo) {
        getPresenter().requestDeleteTerminal(serialNo).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(Object o) {
                if(o instanceof Boolean){
                    SDToast.showToast("解除绑定成功");
                    mAdapter.remove(deleteIndex);
                    return;
                }
                // Serialising the result to JSON and parsing it back turns whatever object the
                // presenter emitted into a SwitchLockModel.
                SwitchLockModel switchLockModel = SDJsonUtil.json2Object(SDJsonUtil.object2Json(o), SwitchLockModel.class);
                // These are stored in fields because showContactLockerDialog reads them when it
                // builds a new dialog.
                lockedUserPhone = switchLockModel.getUserPhone();
                lockedUserNickName = switchLockModel.getUserNickName();
                if (!AccountManager.INSTANCE.userId().equals(switchLockModel.getUserId())) {
                    showContactLockerDialog();
                } else {
                    SDToast.showToast("空开已被锁定");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Delete shows no progress indicator, so an error is only printed and the row
                // stays.
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private ContactLockerDialog mContactLockerDialog;
    private String lockedUserNickName;
    private String lockedUserPhone;
    private void showContactLockerDialog() {
        // A dialog that is not showing is rebuilt, so it carries the latest nickname and phone.
        if (mContactLockerDialog == null || !mContactLockerDialog.isShowing()) {
            mContactLockerDialog = new ContactLockerDialog(getActivity(), lockedUserNickName, lockedUserPhone);
        }
        // This is true only when the dialog above was kept because it was already showing. It is
        // then left as it is rather than shown twice.
        if (mContactLockerDialog.isShowing()) {
            return;
        }
        mContactLockerDialog.showCenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the same way as the query branch of requestTerminalList. It always sends queryId
     * and queryType, even when both are 0.
     */
    private void requestTerminalList_queryId(final boolean isLoadMore, String search) {
        // handlePage receives isLoadMore and decides whether to go on. When it returns false, no
        // request is made and no progress is shown.
        if (!handlePage(isLoadMore))//处理page加载
        {
            return;
        }
        showProgress();
            QueryAddressIdListPageBean pageBean = new QueryAddressIdListPageBean();
            // The address id comes from SDConfig with a default of 0 and is sent as a string, so a
            // missing value gives "0".
            pageBean.setAddressId(SDConfig.getInt("DEFAULT_ADDRESS_ID", 0) + "");
            pageBean.setPage(mPageBean.getPage());
            pageBean.setPageSize(mPageBean.getPageSize());
            pageBean.setQueryId(queryId);
            pageBean.setQueryType(queryType);
            // A null or empty search is left out of the bean, so the request carries no search
            // string.
            if(!TextUtils.isEmpty(search)){
                pageBean.setSearchString(search);
            }
            getPresenter().requestTerminalList(pageBean).subscribe(new Observer<TerminalListObjModel>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onNext(TerminalListObjModel terminalListObjModel) {
                    // A load-more result is appended to the adapter. Any other result replaces the
                    // adapter's items.
                    mDataList = terminalListObjModel.getList();
                    updateTipListSize(terminalListObjModel.getTerminalCount());
                    if (isLoadMore)
                        appendNewListData(mDataList);
                    else
                        listDataChanged(mDataList);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Both the error and complete paths hide the progress indicator and stop the
                    // pull-to-refresh spinner, so either way of ending clears the loading state.
                    hideProgress();
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    throwable.printStackTrace();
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
     * Picks the request bean from the query fields. When both are 0, AddressIdListPageBean is sent
     * without them. Otherwise QueryAddressIdListPageBean carries them; for example, queryType 0
     * with queryId 5 takes that branch.
     */
    private void requestTerminalList(final boolean isLoadMore, String search) {
        if (!handlePage(isLoadMore))//处理page加载
        {
            return;
        }
        showProgress();
        if(queryId == 0 && queryType == 0){
            AddressIdListPageBean pageBean = new AddressIdListPageBean();
            pageBean.setAddressId(SDConfig.getInt("DEFAULT_ADDRESS_ID", 0) + "");
            pageBean.setPage(mPageBean.getPage());
            pageBean.setPageSize(mPageBean.getPageSize());
            if(!TextUtils.isEmpty(search)){
                pageBean.setSearchString(search);
            }
            getPresenter().requestTerminalList(pageBean).subscribe(new Observer<TerminalListObjModel>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onNext(TerminalListObjModel terminalListObjModel) {
                    // The page's terminalCount goes to the header, and its list replaces or
                    // extends the adapter depending on isLoadMore.
                    mDataList = terminalListObjModel.getList();
                    updateTipListSize(terminalListObjModel.getTerminalCount());
                    if (isLoadMore)
                        appendNewListData(mDataList);
                    else
                        listDataChanged(mDataList);
                }

                @Override
                public void onError(Throwable throwable) {
                    hideProgress();
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    throwable.printStackTrace();
                }

                @Override
                public void onComplete() {
                    hideProgress();
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }else{
            QueryAddressIdListPageBean pageBean = new QueryAddressIdListPageBean();
            pageBean.setAddressId(SDConfig.getInt("DEFAULT_ADDRESS_ID", 0) + "");
            pageBean.setPage(mPageBean.getPage());
            pageBean.setPageSize(mPageBean.getPageSize());
            pageBean.setQueryId(queryId);
            pageBean.setQueryType(queryType);
            if(!TextUtils.isEmpty(search)){
                pageBean.setSearchString(search);
            }
            getPresenter().requestTerminalList(pageBean).subscribe(new Observer<TerminalListObjModel>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onNext(TerminalListObjModel terminalListObjModel) {
                    mDataList = terminalListObjModel.getList();
                    for(TerminalListModel model : mDataList){
                        Logs.d(TAG,"设备列表："+ mDataList.toString());
                    }
                    updateTipListSize(terminalListObjModel.getTerminalCount());
                    if (isLoadMore)
                        appendNewListData(mDataList);
                    else
                        listDataChanged(mDataList);
                }

                @Override
                public void onError(Throwable throwable) {
                    hideProgress();
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    throwable.printStackTrace();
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
    }

    /**
     * Saved and restored by the generated Icepick class. onViewCreated also overwrites both when
     * the arguments contain both keys, and requestTerminalList reads them to choose the request
     * bean.
     */
    @State
    int queryType;
    @State
    int queryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The empty list is given to the config as the starting items. The config binds each
        // TerminalListModel to TerminalListViewHolder and wires in the swipe menu, dragging, the
        // move listener and the menu click listener.
        mDataList = new ArrayList<>();
        ListConfig config = new ListConfig.Builder()
                .bind(TerminalListModel.class, TerminalListViewHolder.class)
                .swipeMenuCreator(swipeMenuCreator)
                .canDragItem(true)
                .recyclerViewDecor(createDefaultItemDecoration_while())
                .onItemMoveListener(getItemMoveListener())
                .menuItemClickListener(mMenuItemClickListener)
                .swipeRefreshLayoutColors(0xff0000ff, 0xff00ff00, 0xffff0000, 0xffffff00)
                .items(mDataList)
                .build();

        buildFragConfig(config);
    }

    /**
     * Handles each drag step by swapping two adjacent entries in the adapter's list and then
     * sending the whole order to the server.
     */
    protected OnItemMoveListener getItemMoveListener() {

        return new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // UI层item交换位置
                // 不同的ViewType不能拖拽换位置。
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;
                LogUtils.i("move","mLastFromPosition:" + mLastFromPosition + ",mLastToPosition:" + mLastToPosition + "newFrom:" + srcHolder.getAdapterPosition() +  "newTo:" + targetHolder.getAdapterPosition());
                // The positions are recorded before the swap so that requestSaveTerminalOrder can
                // copy them for an undo. For example, dragging row 2 onto row 3 records 2 and 3,
                // swaps them and moves the view.
                mLastFromPosition = srcHolder.getAdapterPosition();
                mLastToPosition = targetHolder.getAdapterPosition();

                Collections.swap(mAdapter.getItems(), mLastFromPosition, mLastToPosition);
                mAdapter.notifyItemMoved(mLastFromPosition, mLastToPosition);
                // Every accepted step sends its own save request. A drag across three rows sends
                // three requests.
                requestSaveTerminalOrder();
                return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        };
    }

    /**
     * Sends the whole current item order. On failure the swap recorded when it was sent is
     * reversed in both the data and the view.
     */
    private void requestSaveTerminalOrder() {
        // The copies keep the undo tied to this request. If a later step changes the fields from 2
        // and 3 to 3 and 4 before this request fails, this failure still swaps 2 and 3 back.
        final int fromPosition = mLastFromPosition;
        final int toPosition = mLastToPosition;
        showProgress();
        getPresenter().requestSaveTerminalOrder(mAdapter.getItems()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                LogUtils.i("move","mLastFromPosition:" + mLastFromPosition + ",mLastToPosition:" + mLastToPosition );

                // 保存失败，撤销本次交换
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
     * Puts isShowBack, queryType and queryId into the arguments, which onViewCreated reads before
     * the first load.
     */
    public static TerminalListFragmentV3 createV1(boolean isShowBack,int queryType,int queryId) {
        TerminalListFragmentV3 fragment = new TerminalListFragmentV3();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowBack",isShowBack);
        bundle.putInt("queryType",queryType);
        bundle.putInt("queryId",queryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No arguments are set, so onViewCreated keeps isShowBack false and leaves the query fields as
     * they are. Unless state was restored, both are 0 and the plain address list is requested.
     */
    public static TerminalListFragmentV3 create() {
        return new TerminalListFragmentV3();
    }

    private EditText edit_search;

    private TextView text_search;




    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // The item at the tapped position becomes lastSelectModel after the previous row has been
        // recoloured.
        final TerminalListModel terminalListModel = mAdapter.get(position);
        // The previous row is recoloured from its own item's status code. "0" gives white, "3"
        // gives gray_x, "2" stays on the plain white reset, and anything else gives red_l.
        if(lastSelectView != null){
            lastSelectView.setBackgroundResource(R.color.white);

            if("0".equals(lastSelectModel.getTerminalStatusCode())){
                lastSelectView.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
            }else if("2".equals(lastSelectModel.getTerminalStatusCode()) || "3".equals(lastSelectModel.getTerminalStatusCode())){
                if("3".equals(lastSelectModel.getTerminalStatusCode())){
                    lastSelectView.setBackgroundColor(SDResourcesUtil.getColor(R.color.gray_x));
                }
            }else{
                lastSelectView.setBackgroundColor(SDResourcesUtil.getColor(R.color.red_l));
            }
        }

        // The highlight for the tapped row is set after the previous row is reset, so only one row
        // carries select_item.
        view.setBackgroundResource(R.color.select_item);
        lastSelectView = view;
        lastSelectModel = terminalListModel;


        // The name is written to a static field on Constant before any screen is opened.
        Constant.TerminalName = terminalListModel.getTerminalName();
        Logs.d("TerminalListFragmentV3","***设备名称" + Constant.TerminalName);
        int terminalType = terminalListModel.getTerminalType();
        // Each known type opens its own screen with the serial number. Any other type only gets
        // the highlight.
        if(terminalType == TYPE_DISTRIBUTION_BOX){//配电箱
            AirSwitchListActivity.start(getActivity(),terminalListModel.getSerialNo(),terminalListModel.getAddressId(),terminalListModel.isShared());
        }else if(terminalType == TYPE_INTELLIGENCE_AIR_SWITCH){//单口
            AirSwitchInfoActivity.start(getActivity(),terminalListModel.getSerialNo(),terminalListModel.getSerialNo(),terminalListModel.getTerminalName());
        }else if(terminalType == TYPE_SMOKE_SENSOR){
            SmokeSensorActivity.start(getActivity(),terminalListModel.getSerialNo());
        }
    }


    @Override
    public void onLoadMore() {
        // Loads the next page with the current search text.
        requestTerminalList(true,search);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The receiver is created only while mReciver is null, so going through onViewCreated
        // again does not replace it.
        if(mReciver == null){
            socketReceived();
        }
        // The arguments must be read before requestTerminalList, because that method chooses its
        // request bean from queryType and queryId.
        if(getArguments() != null){
            if(getArguments().get("isShowBack") != null){
                isShowBack = getArguments().getBoolean("isShowBack");
            }
            // Both keys must be present. Otherwise the query fields keep their current, possibly
            // restored, values.
            if(getArguments().get("queryType") != null && getArguments().get("queryId") != null){
               queryType = getArguments().getInt("queryType");
               queryId = getArguments().getInt("queryId");
            }
        }

        // The back button depends on isShowBack, and the action button shows the add icon that
        // leads to onActionButtonClick.
        getToolbar().showBackButton(isShowBack).showActionButton(true).
                setActionImageButtonDrawable(R.drawable.ic_add).
                setTitle("设备");

        requestTerminalList(false,search);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handles two socket actions. A terminal state message updates the status code and name of the
     * row whose serial number matches. A login-other message opens the login screen and finishes
     * the activity.
     */
    private void socketReceived() {
        mReciver = new MessageBackReciver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                String socketJson = intent.getStringExtra("EXTRA_SOCKET_JSON");
                LogUtils.d("socketReceived","action:" + action + ",json:" + socketJson);
                if ("ACTION_SOCKET_TERMINAL_STATE".equals(action)) {
                    // An empty payload or an empty list ends handling before any parsing or
                    // lookup.
                    if(TextUtils.isEmpty(socketJson)){
                        return;
                    }
                    SocketTerminalStateModel socketTerminalStateModel = SDJsonUtil.json2Object(socketJson, SocketTerminalStateModel.class);
                    String terminalStateCode = socketTerminalStateModel.getTerminalStatusCode();
                    if(SDCollectionUtil.isEmpty(mAdapter.getItems())){
                        return;
                    }
                    // The presenter returns the index of the row with this serial number, or -1
                    // when it is not in the current items.
                    int withChangedIndex = getPresenter().getStateChangedTerminal(mAdapter.getItems(),socketTerminalStateModel.getSerialNo());
                    if(withChangedIndex == -1){
                        return;
                    }
                    TerminalListModel terminalListModel1 = mAdapter.get(withChangedIndex);
                    terminalListModel1.setTerminalStatusCode(terminalStateCode);
                    terminalListModel1.setTerminalStatusName(socketTerminalStateModel.getTerminalStatusName());
                    // Only this row is updated, so the rest of the list and its scroll position
                    // are kept.
                    mAdapter.update(terminalListModel1,withChangedIndex);
                } else if ("ACTION_SOCKET_LOGIN_OTHRES".equals(action)) {
                    LoginActivity.start(getActivity());
                    getActivity().finish();
                }

            }
        };
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh reloads with isLoadMore false, so the results replace the list.
        requestTerminalList(false,search);
    }

    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
        // Opens the add screen for a result, with no model, so that a successful add comes back to
        // onActivityResult.
        AddOrModifyTerminalActivity.startForResult(getActivity(), this, AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL, null,true);
    }

    //请求成功刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.d(TAG,"requestCode:" + requestCode + " resultCode:" +resultCode);
        // Each branch needs both its request code and its result code to match. Any other pair is
        // only logged.
        if (requestCode == AddOrModifyTerminalActivity.REQUEST_ADD_TERMINAL && resultCode == AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL) {
            Logs.d(TAG," 新增设备成功 刷新列表");
            // The reload uses the current search, as later load-more calls do.
            requestTerminalList(false,search);
        } else if (requestCode == AddOrModifyTerminalActivity.TYPE_MODIFY_TERMINAL && resultCode == AddOrModifyTerminalActivity.TYPE_MODIFY_TERMINAL) {
            // The edited model comes back wrapped with Parcels. The index defaults to 0 when the
            // extra is missing.
            TerminalListModel terminalListModel = Parcels
                    .unwrap(data.getParcelableExtra("EXTRA_TERMINAL_MODEL"));
            int index = data.getIntExtra("EXTRA_TERMINAL_MODEL_POSION", 0);
            Logs.d(TAG," 更新列表实体值：" + terminalListModel.toString() + " adapterIndex:" + index);
            // The adapter's list, not the one last loaded: a drag or a delete changes only the
            // adapter's.
            mDataList = mAdapter.getItems();
            mDataList.set(index, terminalListModel);
            // The row at index is replaced in place, and the whole list is handed back to the
            // adapter.
            listDataChanged(mDataList);
        }
    }
}
