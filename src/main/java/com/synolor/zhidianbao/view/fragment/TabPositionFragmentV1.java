/*
 * Shows one install position: its name and location rows, a default-address switch, daily, monthly
 * and yearly usage rows, and the list of terminals at that position in a child list fragment.
 * onCreate reads the position model from the arguments and configures the child list with swipe
 * menus, drag reordering and row clicks. onViewCreated then fills the rows from the model, which
 * also sets queryType and queryId, and requests usage and the terminal list. Every network call
 * goes through the presenter as an RxJava Observable and updates widgets in its callbacks.
 * Swipe-menu actions, drags and activity results later edit the child list in place, and the drag
 * and delete paths also send changes to the server.
 */
package com.synolor.zhidianbao.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fanwe.library.config.SDConfig;
import com.fanwe.library.utils.SDJsonUtil;
import com.fanwe.library.utils.SDToast;
import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.TerminalListViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.HomeUserElecUseModel;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.SwitchLockModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.model.TerminalListObjModel;
import com.synolor.zhidianbao.presenter.TerminalListPresenter;
import com.synolor.zhidianbao.requestBean.QueryAddressIdListPageBean;
import com.synolor.zhidianbao.requestBean.QueryInfoBean;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.AddOrModifyTerminalActivity;
import com.synolor.zhidianbao.view.AirSwitchInfoActivity;
import com.synolor.zhidianbao.view.AirSwitchListActivity;
import com.synolor.zhidianbao.view.BoxNetworkSettingActivity;
import com.synolor.zhidianbao.view.DayElecActivity;
import com.synolor.zhidianbao.view.MonthElecActivity;
import com.synolor.zhidianbao.view.SingleSwitchNetworkSettingActivity;
import com.synolor.zhidianbao.view.SmokeSensorActivity;
import com.synolor.zhidianbao.view.YearElecActivity;
import com.synolor.zhidianbao.view.base.BaseListFragment;
import com.synolor.zhidianbao.view.base.SocketReceivedBaseFragment;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.synolor.zhidianbao.widget.dialog.ContactLockerDialog;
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

import org.parceler.Parcels;

/**
 * 管理者中 设备视图模式
 */
@RequiresPresenter(TerminalListPresenter.class)
public class TabPositionFragmentV1 extends SocketReceivedBaseFragment<TerminalListPresenter>
        implements SwipeItemClickListener {


    @BindView(R.id.swb_toggle)
    SwitchButton mSwbToggle;
    @BindView(R.id.crv_location)
    CommonRowView mCrvLocation;
    @BindView(R.id.crv_install_position)
    CommonRowView mCrvInstallPosition;
    @BindView(R.id.crv_day)
    CommonRowView mCrvDay;
    @BindView(R.id.crv_month)
    CommonRowView mCrvMonth;
    @BindView(R.id.crv_year)
    CommonRowView mCrvYear;
    @BindView(R.id.text_search)
    TextView textSearch;
    @BindView(R.id.text_onclik_add)
    TextView textOnclikAdd;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;


    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    String TAG = getClass().getName();

    /**
     * Row view currently highlighted; onItemClick resets it to white before highlighting the newly
     * clicked row.
     */
    View lastSelectView;
    /**
     * Child fragment that hosts the RecyclerView; its mAdapter holds the rows that the click,
     * swipe, drag and delete handlers index by adapter position.
     */
    private BaseListFragment nearbyListFrag;
    /**
     * Raw terminal list, first handed to the list config as its items, then replaced by the list
     * from each fetch; onActivityResult edits it by index.
     */
    List mDataList;
    /**
     * Lock holder's phone and nickname, filled by requestDeleteTerminal just before
     * showContactLockerDialog reads them.
     */
    private String lockedUserPhone;
    private String lockedUserNickName;
    ContactLockerDialog mContactLockerDialog;

    /**
     * Query pair sent with the usage, terminal-list and elec-detail requests; set from the model
     * in initInfo and kept across recreation by the generated Icepick injector.
     */
    @State
    int queryType;
    @State
    int queryId;
    /**
     * Position model unwrapped from the arguments; when it is null, initInfo returns early and the
     * rows and query pair are not filled from it.
     */
    InstallPositionModel model;
    @BindView(R.id.frame_content)
    FrameLayout frameContent;

    /**
     * Sets no arguments; onCreate reads the position model from getArguments, so a caller supplies
     * a Bundle holding EXTRA_INSTALL_POSITION_MODEL before the fragment is attached.
     */
    public static TabPositionFragmentV1 create() {
        return new TabPositionFragmentV1();
    }


    Unbinder unbinder;


    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_manage_position_v1;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = Parcels.unwrap(getArguments().getParcelable("EXTRA_INSTALL_POSITION_MODEL"));
        // The child list fragment is built here, before any view exists, so the list config and
        // the transaction are in place when the layout is inflated.
        nearbyListFrag = BaseListFragment.create(false);
        mDataList = new ArrayList();
        // Binds TerminalListModel rows to TerminalListViewHolder, wires the three swipe menu
        // items, row clicks to this fragment and drag moves to getItemMoveListener.
        ListConfig.Builder builder = new ListConfig.Builder()
                .bind(TerminalListModel.class, TerminalListViewHolder.class)
                .swipeMenuCreator(swipeMenuCreator)
                .swipeItemClickListener(this)
                .canDragItem(true)
                .onItemMoveListener(getItemMoveListener())
                .menuItemClickListener(mMenuItemClickListener)
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
                .items(mDataList);
        nearbyListFrag.buildFragConfig(builder.build());
        // The child fragment is placed into frame_content of this fragment's layout; replace drops
        // any fragment already held in that container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_content, nearbyListFrag);
        transaction.commit();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs against the root view built by the base class, which inflates the layout
        // returned by getFragmentLayout.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initInfo runs first because it sets queryType and queryId, which requestTerminalList
        // copies into its request bean.
        initInfo();
        requestTerminalList(false);


    }

    private void initInfo() {
        if (model == null) {
            return;
        }
        // Both rows show the model's text on their right-hand side; the switch starts from the
        // model's default flag.
        mCrvInstallPosition.setTvRight(model.getShortName());
        mCrvLocation.setTvRight(model.getAddressName());
        // 设置默认开关
        mSwbToggle.setChecked(model.getD());
        queryType = model.getQueryType();
        // addressId is held as a String; a value such as "12" becomes 12, while a non-numeric
        // value makes parseInt throw NumberFormatException here.
        queryId = Integer.parseInt(model.getAddressId());

        requestUserElecUse();

    }

    /**
     * Fetches usage for the current query pair and writes the yearly, monthly and daily totals,
     * each with a unit suffix, into the three rows; the progress indicator is hidden on either
     * error or completion.
     */
    private void requestUserElecUse() {
        showProgress();
        getPresenter().requestUserElecUse(new QueryInfoBean(queryType, queryId))
                .subscribe(new io.reactivex.Observer<HomeUserElecUseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HomeUserElecUseModel homeUserElecUseModel) {
                        mCrvYear.setTvRight(homeUserElecUseModel.getYearElec() + "度");
                        mCrvMonth.setTvRight(homeUserElecUseModel.getMonthlyElec() + "度");
                        mCrvDay.setTvRight(homeUserElecUseModel.getDailyElec() + "度");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });


    }

    /**
     * Sends the chosen type and id to set the default address and reports the result as a toast
     * built from content plus a success or failure suffix.
     */
    private void requestSetDefaultAddress(String addressType, String addressID, String content) {
        showProgress();
        getPresenter().requestSetDefaultAddress(new QueryInfoBean(addressType, addressID))
                .subscribe(new Observer<Boolean>() {


                    @Override
                    public void onNext(Boolean result) {
                        // On success the shared Constant.lastdefaultAddressIndex is reset to -1
                        // for other screens to read.
                        if (result) {
                            Constant.lastdefaultAddressIndex = -1;

                            SDToast.showToast(content + "成功");
                        } else {
                            SDToast.showToast(content + "失败");
                            // On a false result or an error the switch is flipped back, so it
                            // returns to the state it had before this request was sent.
                            mSwbToggle.setChecked(!mSwbToggle.isChecked());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mSwbToggle.setChecked(!mSwbToggle.isChecked());
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    private void requestCancelDefaultAddress(String content) {
        showProgress();
        getPresenter().requestCancelDefaultAddress("{}")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (result) {

                            SDToast.showToast(content + "成功");
                        } else {
                            SDToast.showToast(content + "失败");
                            mSwbToggle.setChecked(!mSwbToggle.isChecked());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mSwbToggle.setChecked(!mSwbToggle.isChecked());
                        hideProgress();

                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The three usage rows open the year, month or day screen with the same query pair; the switch
     * and the add text are handled below.
     */
    @OnClick({R.id.crv_year, R.id.crv_month, R.id.crv_day, R.id.text_onclik_add, R.id.swb_toggle})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.crv_year:
                YearElecActivity.start(getActivity(), queryType, queryId);
                break;
            case R.id.crv_month:
                MonthElecActivity.start(getActivity(), queryType, queryId);
                break;
            case R.id.crv_day:
                DayElecActivity.start(getActivity(), queryType, queryId);
                break;
            case R.id.swb_toggle:
                // The switch's checked state at click time picks the request: unchecked sends an
                // empty type and id with the cancel label, checked sends the model's values with
                // the set label.
                if (!mSwbToggle.isChecked()) {
                    mSwbToggle.setChecked(false);

                    requestSetDefaultAddress("", "", "取消默认地址");
                } else {
                    mSwbToggle.setChecked(true);
                    // The address id is parsed and turned back into text, so "007" is sent as "7".
                    requestSetDefaultAddress(model.getQueryType() + "", Integer.valueOf(model.getAddressId()) + "", "设置默认地址");
                }

                break;
            case R.id.text_onclik_add:

                //跳转到添加替换的页面
                TerminalListModel terminalListModel = new TerminalListModel();
                // A new terminal is prefilled with this position's names and id, and the add
                // screen is started for a result; onActivityResult reloads the whole list when
                // that screen returns the add result.
                terminalListModel.setShortName(model.getShortName());
                terminalListModel.setAddressShortName(model.getShortName());
                terminalListModel.setAddressName(model.getAddressName());
                terminalListModel.setAddressId(model.getAddressId());
                AddOrModifyTerminalActivity.startForResult(getActivity(), this, AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL, terminalListModel, true);
                break;
        }
    }


    /**
     * Adds three items to the right-hand swipe menu, each the width given by the 70dp dimension
     * and the full row height; their order fixes menuPosition 0 as edit, 1 as delete and 2 as
     * network settings, which mMenuItemClickListener relies on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.layout_width_70dp);

            SwipeMenuItem deleteItem4 = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.item_menu_1)
                    .setText("修改")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem4);// 在Item右侧添加一个菜单。


            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.red_xxx)
                    .setText("删除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);


            SwipeMenuItem deleteItem3 = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.item_menu_3)
                    .setText("网络\n设置")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem3);// 在Item右侧添加一个菜单。

        }
    };


    /**
     * Dispatches a swipe menu tap by menu position on the row at the given adapter position.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // When the adapter has no item at that position, itemModel stays null and the type
            // falls back to intelligent air switch, so menu 2 then opens the single-switch network
            // screen.
            TerminalListModel itemModel = null;
            int terminalTypeM = TerminalListFragmentV3.TYPE_INTELLIGENCE_AIR_SWITCH;
            if (nearbyListFrag.mAdapter.get(adapterPosition) != null) {
                itemModel = nearbyListFrag.mAdapter.get(adapterPosition);
                terminalTypeM = itemModel.getTerminalType();
            }


            if (menuPosition == 0) {
                // The adapter position goes to the edit screen and comes back in
                // EXTRA_TERMINAL_MODEL_POSION, where onActivityResult uses it to replace the
                // edited row.
                AddOrModifyTerminalActivity.start(getActivity(), AddOrModifyTerminalActivity.TYPE_MODIFY_TERMINAL, adapterPosition, TabPositionFragmentV1.this, itemModel);

            }
            if (menuPosition == 1) {
                // itemModel is reassigned above, so it is not effectively final; this copy lets
                // the dialog callback capture it.
                TerminalListModel finalTerminalListModel = itemModel;
                DialogUtil.showCommonDialog(getActivity(), "提示", "确定要删除 " +
                        itemModel.getTerminalName() + " 的设备吗？", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        // Deletion starts only after the user confirms in the dialog; cancelling
                        // does nothing.
                        requestDeleteTerminal(adapterPosition, finalTerminalListModel.getSerialNo());
                    }

                    @Override
                    public void onNegative() {

                    }
                });

            }
            // Network settings open a box screen or a single-switch screen by terminal type; a
            // smoke sensor or any other type opens nothing.
            if (menuPosition == 2) {
                if (terminalTypeM == TerminalListFragmentV3.TYPE_DISTRIBUTION_BOX) {
                    BoxNetworkSettingActivity.start(getActivity());
                } else if (terminalTypeM == TerminalListFragmentV3.TYPE_INTELLIGENCE_AIR_SWITCH) {
                    SingleSwitchNetworkSettingActivity.start(getActivity());
                }
            }


        }
    };


    /**
     * Highlights the tapped row, stores its terminal name in the shared Constant.TerminalName,
     * then opens the detail screen that matches the terminal type.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (lastSelectView != null) {
            lastSelectView.setBackgroundResource(R.color.white);
        }
        itemView.setBackgroundResource(R.color.select_item);
        lastSelectView = itemView;

        int count = nearbyListFrag.mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {

        }
        TerminalListModel terminalList = nearbyListFrag.mAdapter.get(position);
        Constant.TerminalName = terminalList.getTerminalName();
        int terminalType = terminalList.getTerminalType();
        // A distribution box opens its list of air switches, an air switch opens its info screen
        // and a smoke sensor opens its sensor screen; any other type only gets the highlight and
        // the stored name.
        if (terminalType == TerminalListFragmentV3.TYPE_DISTRIBUTION_BOX) {//线路盒
            AirSwitchListActivity.start(getActivity(), terminalList.getSerialNo(), terminalList.getAddressId(), terminalList.isShared());
        } else if (terminalType == TerminalListFragmentV3.TYPE_INTELLIGENCE_AIR_SWITCH) {//空气开关
            AirSwitchInfoActivity.start(getActivity(), terminalList.getSerialNo(), terminalList.getSerialNo(), terminalList.getTerminalName());
        } else if (terminalType == TerminalListFragmentV3.TYPE_SMOKE_SENSOR) {//烟感
            SmokeSensorActivity.start(getActivity(), terminalList.getSerialNo());
        }


    }

    /**
     * Deletes the terminal with this serial number and updates the list from the shape of the
     * server's answer.
     */
    private void requestDeleteTerminal(int adapterIndex, String serialNo) {
        getPresenter().requestDeleteTerminal(serialNo)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Object isSuccess) {
                        // A Boolean result, whether true or false, takes this branch: the row at
                        // adapterIndex is removed and the count label is rebuilt from the adapter,
                        // so for example 5 rows become "(共4台)".
                        if (isSuccess instanceof Boolean) {
                            SDToast.showToast("解除绑定成功");
                            nearbyListFrag.mAdapter.remove(adapterIndex);
                            textSearch.setText(getResources().getString(R.string.tip_ter_list) + "(共" + nearbyListFrag.mAdapter.getItemCount() + "台)");
                        } else {
                            // Any other result is turned into JSON and read back as lock info,
                            // naming who holds the lock on the device.
                            String s = SDJsonUtil.object2Json(isSuccess);
                            SwitchLockModel isLock = SDJsonUtil.json2Object(s, SwitchLockModel.class);
                            lockedUserPhone = isLock.getUserPhone();
                            lockedUserNickName = isLock.getUserNickName();
                            // If another user holds the lock, a dialog shows that user's name and
                            // phone; if the current user holds it, only a toast is shown.
                            if (!AccountManager.INSTANCE.userId().equals(isLock.getUserId())) {
                                showContactLockerDialog();
                            } else {
                                SDToast.showToast("空开已被锁定");
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Shows the lock holder's contact dialog built from lockedUserNickName and lockedUserPhone.
     */
    private void showContactLockerDialog() {
        // A new dialog is built whenever none is showing, so its name and phone come from the
        // latest lock info.
        if (null == mContactLockerDialog || !mContactLockerDialog.isShowing()) {
            mContactLockerDialog = new ContactLockerDialog(getActivity(), lockedUserNickName, lockedUserPhone);
        }
        if (!mContactLockerDialog.isShowing()) {
            mContactLockerDialog.showCenter();
        }
    }


    /**
     * Loads terminals for the current query pair; a reload replaces the child list, a load-more
     * appends to it.
     */
    private void requestTerminalList(final boolean isLoadMore) {
        // The child fragment decides from isLoadMore whether a request may go out; when it returns
        // false nothing is sent and no progress is shown.
        if (!nearbyListFrag.handlePage(isLoadMore)) {
            return;
        }
        showProgress();
        QueryAddressIdListPageBean bean = new QueryAddressIdListPageBean();
        // The address id comes from the stored DEFAULT_ADDRESS_ID setting, or "0" when none is
        // stored.
        bean.setAddressId(SDConfig.getInt("DEFAULT_ADDRESS_ID", 0) + "");
        // Each request asks for page 1 with up to 1000 items, so the whole position normally
        // arrives in one response.
        bean.setPage(1);
        bean.setPageSize(1000);
        bean.setQueryId(queryId);
        bean.setQueryType(queryType);
        getPresenter().requestTerminalList(bean)
                .subscribe(new io.reactivex.Observer<TerminalListObjModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TerminalListObjModel result) {

                        // mDataList is replaced before the empty check. On an empty reload, the
                        // adapter and the count label are cleared; the add button keeps its state.
                        mDataList = result.getList();
                        // An empty load-more only replaces mDataList and returns, leaving the
                        // shown rows and the count label as they were.
                        if (result.getList().size() == 0) {
                            if (!isLoadMore) {
                                nearbyListFrag.listDataChanged(mDataList);
                                textSearch.setText(getResources().getString(R.string.tip_ter_list) + "(共0台)");
                            }
                            return;
                        }
                        // The first terminal's shared flag decides for the whole list: a shared
                        // list hides the add text, an owned list shows it.
                        if (((TerminalListModel) result.getList().get(0)).isShared()) {
                            textOnclikAdd.setVisibility(View.GONE);
                        } else {
                            textOnclikAdd.setVisibility(View.VISIBLE);
                        }
                        if (isLoadMore) {
                            nearbyListFrag.appendNewListData(mDataList);
                        } else {
                            nearbyListFrag.listDataChanged(mDataList);
                        }
                        // The count label uses the size of this response, so after a load-more it
                        // shows only the newest page's count.
                        textSearch.setText(getResources().getString(R.string.tip_ter_list) + "(共" + mDataList.size() + "台)");

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * Applies the outcome of the add and edit screens started from this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An add result reloads the whole list from the server instead of inserting one row.
        if (requestCode == AddOrModifyTerminalActivity.REQUEST_ADD_TERMINAL && resultCode == AddOrModifyTerminalActivity.TYPE_ADD_TERMINAL) {
            requestTerminalList(false);
        } else if (requestCode == AddOrModifyTerminalActivity.TYPE_MODIFY_TERMINAL && resultCode == AddOrModifyTerminalActivity.TYPE_MODIFY_TERMINAL) {
            // An edit result carries the updated terminal and its index; the index falls back to 0
            // when the extra is absent.
            TerminalListModel parcelModel = Parcels.unwrap(data.getParcelableExtra("EXTRA_TERMINAL_MODEL"));
            int adapterIndex = data.getIntExtra("EXTRA_TERMINAL_MODEL_POSION", 0);
            Logs.d(TAG, " 更新列表实体值：" + parcelModel.toString() + " adapterIndex:" + adapterIndex);
            // The edited terminal replaces the entry in mDataList at the returned index, which
            // assumes mDataList still holds the rows the index was taken from, and then the whole
            // list is pushed back to the child fragment.
            mDataList.set(adapterIndex, parcelModel);
            nearbyListFrag.listDataChanged(mDataList);
            textSearch.setText(getResources().getString(R.string.tip_ter_list) + "(共" + mDataList.size() + "台)");
        }

    }


    /**
     * Positions of the most recent drag swap, written in onItemMove and copied by
     * requestSaveTerminalOrder when its request starts.
     */
    int mLastFromPosition = 0;
    int mLastToPosition = 0;

    //设置可拖动 拖动监听
    protected OnItemMoveListener getItemMoveListener() {
        // Each accepted move swaps the two rows and at once sends a save with the full current
        // item order.
        return new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // These two locals hold item view types, not positions; rows of different view
                // types are never swapped.
                int fromPosition = srcHolder.getItemViewType();
                int toPosition = targetHolder.getItemViewType();
                if (fromPosition != toPosition) {
                    return false;
                }
                mLastFromPosition = srcHolder.getAdapterPosition();
                mLastToPosition = targetHolder.getAdapterPosition();
                // The adapter's items are swapped in place and the move is animated, so the data
                // order and the screen stay in step.
                Collections.swap(nearbyListFrag.mAdapter.getItems(), mLastFromPosition, mLastToPosition);
                nearbyListFrag.mAdapter.notifyItemMoved(mLastFromPosition, mLastToPosition);

                //提交保存列表 调用接口
                requestSaveTerminalOrder();

                return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };
    }

    //调用接口保存 列表 拖动后的顺序
    private void requestSaveTerminalOrder() {

        // The positions are copied now because a later move can overwrite the fields before this
        // request fails; the rollback below uses the copies.
        final int savedFromPosition = mLastFromPosition;
        final int savedToPosition = mLastToPosition;
        showProgress();
        getPresenter().requestSaveTerminalOrder(nearbyListFrag.mAdapter.getItems())
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.i("move", "mLastFromPosition:" + mLastFromPosition + ",mLastToPosition:" + mLastToPosition);
                        // On failure, the swap saved by this request is reversed both in the items
                        // and on screen. Other swaps from the same drag stay.
                        Collections.swap(nearbyListFrag.mAdapter.getItems(), savedFromPosition, savedToPosition);
                        // The move is notified from the later position back to the earlier one, so
                        // a failed swap of 2 and 3 puts the row at 3 back at 2.
                        nearbyListFrag.mAdapter.notifyItemMoved(savedToPosition, savedFromPosition);
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });

    }

}
