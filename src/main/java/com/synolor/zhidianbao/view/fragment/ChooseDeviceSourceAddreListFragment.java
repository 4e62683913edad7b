/*
 * Lets the user pick devices, or lists devices passed in by the caller. With no model in its
 * arguments it runs in choose mode: it loads the device list from TerminalListPresenter, filtered
 * by an address picked from a dialog, and lets the user tick devices and return them to the
 * calling activity. With a model it only shows that model's devices with a delete flag, and drops
 * devices named by EventBus messages. The list is drawn by a child BaseRefreshListFragment, and
 * mDataList is pushed to it after every change. timerSet holds the comma-separated serial numbers,
 * so ticks survive a reload.
 */
package com.synolor.zhidianbao.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fanwe.library.utils.SDCollectionUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseRecyclerAdapter;
import com.synolor.zhidianbao.adapter.viewholder.ChooseDeviceSourceAddreViewHolder;
import com.synolor.zhidianbao.adapter.viewholder.PositionListViewHolder;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.model.TerminalListObjModel;
import com.synolor.zhidianbao.presenter.TerminalListPresenter;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.QueryAddressIdListPageBean;
import com.synolor.zhidianbao.utils.CommaUtils;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.base.BaseRefreshListFragment;
import com.synolor.zhidianbao.view.base.BaseToolbarFragment;
import com.synolor.zhidianbao.widget.dialog.ListDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

@RequiresPresenter(TerminalListPresenter.class)
public class ChooseDeviceSourceAddreListFragment extends BaseToolbarFragment<TerminalListPresenter> implements SwipeRefreshLayout.OnRefreshListener, SwipeItemClickListener {
    String TAG = getClass().getName();
    /**
     * Sent back as the activity result code when the user submits.
     */
    int requesCode = 0;
    private List<TerminalListModel> mDataList = new ArrayList<>();
    /**
     * "0" selects every address; the address dialog writes the chosen id here and onRefresh sends
     * it with the request.
     */
    String addressId = "0";
    TerminalListObjModel mTerminalListObjModel;
    Handler handler = new Handler(Looper.myLooper());
    private List<InstallPositionModel> mPositionList = new ArrayList<>();
    private ListDialog mPositionListDialog;
    BaseRecyclerAdapter mAdapter;
    Unbinder unbinder1;
    /**
     * 掉接口查询地址的时候 传入 查询类型和传入地址id
     */
    Integer queryType = null;
    /**
     * Both stay null while "0" (all addresses) is chosen. Otherwise queryId is the chosen address
     * id parsed as an integer.
     */
    Integer queryId = null;
    public static final String EXTER_DATA_MODEL = "EXTER_DATA_MODEL"; //表计数据
    public static final String EXTER_DATA_TIMERSET = "EXTER_DATA_TIMERSET"; //timset定时转换为字符串
    public static String EXTER_REQUEST_CODE = "EXTER_REQUEST_CODE";//选择跳转code
    String timerSet;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chooseaddre)
    TextView tvChooseaddre;
    @BindView(R.id.fl_item_container)
    FrameLayout flItemContainer;
    @BindView(R.id.check_choose)
    CheckBox checkChoose;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.relat_buttom)
    RelativeLayout relatButtom;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    BaseRefreshListFragment frag;
    int lastdefaultAddressIndex;

    /**
     * The model goes into the arguments only when it is non-null. Leaving it out is what puts the
     * fragment in choose mode, because isChooseModel tests the unwrapped model for null.
     */
    public static ChooseDeviceSourceAddreListFragment create(int requestCode, String timerSet, TerminalListObjModel mTerminalListObjModel) {
        ChooseDeviceSourceAddreListFragment frag = new ChooseDeviceSourceAddreListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTER_REQUEST_CODE, requestCode);
        bundle.putString(EXTER_DATA_TIMERSET, timerSet);
        if (mTerminalListObjModel != null) {
            bundle.putParcelable(EXTER_DATA_MODEL, Parcels.wrap(mTerminalListObjModel));
        }
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        // The check keeps a second register call from failing when the view is created again while
        // the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading the arguments here, before initViews, is required, because initViews branches on
        // isChooseModel.
        requesCode = getArguments().getInt(EXTER_REQUEST_CODE, 0);
        timerSet = getArguments().getString(EXTER_DATA_TIMERSET);
        mTerminalListObjModel = Parcels.unwrap(getArguments().getParcelable(EXTER_DATA_MODEL));
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessageBean event) {
        TerminalListModel temrilnalModel;
        switch (event.getMessgeType()) {
            // Type 10 changes no data but still falls through to rebuild timerSet and the
            // select-all box. Unknown types return before that step.
            case 10:
                break;
            case 12://移除列表中已经添加的设备
                temrilnalModel = (TerminalListModel) event.getObject();
                for (int i = 0; i < mDataList.size(); i++) {
                    // The i-- after a removal makes the loop check again the item that moved into
                    // slot i. Example: in [A,B,B,C] with B sent, removing index 1 leaves [A,B,C],
                    // and i returns to 1, so the second B is removed too.
                    if (mDataList.get(i).getSerialNo().equals(temrilnalModel.getSerialNo())) {
                        mDataList.remove(i);
                        i--;
                    }
                }
                frag.listDataChanged(mDataList);
                break;
            default:
                return;
        }
        timerSet = CommaUtils.forTerminalListModelList(mDataList);
        swithCheckViewState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. In display mode the passed list is shown after a 500 ms delay
        // and becomes mDataList itself, so later removals change the caller's model list too. In
        // choose mode the list is fetched again each time, unless a refresh is already running.
        if (!isChooseModel()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDataList = mTerminalListObjModel.getList();
                    for (TerminalListModel mod : mDataList) {
                        mod.setShowDelete(true);
                    }
                    frag.listDataChanged(mDataList);
                }
            }, 500);
        } else if (!frag.mRefreshLayout.isRefreshing()) {
            frag.mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * 是不是选择设备模式
     */
    public boolean isChooseModel() {
        return mTerminalListObjModel == null;
    }

    private void initViews() {
        frag = new BaseRefreshListFragment();
        ListConfig.Builder builder = new ListConfig.Builder();
        builder.bind(TerminalListModel.class, ChooseDeviceSourceAddreViewHolder.class)
                .swipeItemClickListener(this)
                .refreshListener(this)
                .recyclerViewDecor(frag.createDefaultItemDecoration())
                .canDragItem(true)  //是否支持长按拖拽。
                .hasNextPage(false)
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
                .items(mDataList);
        // Pull-to-refresh exists only in choose mode. Display mode also hides the address chooser,
        // the select-all bar and the toolbar.
        builder.swipeRefreshLayoutEnabled(isChooseModel());
        if (isChooseModel()) {
            builder.refreshListener(this);
            getToolbar().showBackButton(true)
                    .setBackButton(" ")
                    .showActionButton(false)
                    .setTitle("选择设备");
        } else {
            tvChooseaddre.setVisibility(View.GONE);
            relatButtom.setVisibility(View.GONE);
            getToolbar().setVisibility(View.GONE);
        }
        tvTitle.setText(isChooseModel() ? "设备按用电地址筛选" : "设备列表");
        frag.buildFragConfig(builder.build());
        // The child fragment manager places frag into fl_item_container inside this
        // fragment's layout. The adapter's items start as mDataList, and each later list is pushed
        // with listDataChanged.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_item_container, frag);
        ft.commit();
    }

    /**
     * 获取layout
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.act_choose_device_addre_list;
    }

    @Override
    public void onActionButtonClick(View actionButton) {
        super.onActionButtonClick(actionButton);
    }

    @Override
    public void onRefresh() {
        requestTerminalList(false, addressId);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used directly as an index into mDataList, which assumes the adapter
        // shows exactly this list in the same order.
        TerminalListModel mTerminalListModel = mDataList.get(position);
        Logs.d(TAG, "mTerminalListModel:" + mTerminalListModel.toString());

        TerminalListModel mm = mDataList.get(position);
        mm.setIschecke(!mm.isIschecke());
        mDataList.set(position, mm);
        frag.listDataChanged(mDataList);
        // Every tick is written back into timerSet so that recoverCheckState can reapply it after
        // the next reload.
        timerSet = CommaUtils.forTerminalListModelList(mDataList);
        swithCheckViewState();
    }


    /**
     * 请求设备列表
     */
    private void requestTerminalList(boolean isLoadMore, String addressId) {
        // When BaseRefreshListFragment.handlePage returns false, no request is sent.
        if (!frag.handlePage(isLoadMore)) {
            return;
        }
        QueryAddressIdListPageBean bean = new QueryAddressIdListPageBean();
        bean.setAddressId(addressId);
        // Every device is asked for in one page of up to 1000. hasNextPage(false) in initViews
        // keeps load-more from starting.
        bean.setPage(1);
        bean.setPageSize(1000);
        bean.setQueryId(queryId);
        bean.setQueryType(queryType);
        getPresenter()
                .requestTerminalList(bean)
                .subscribe(new Observer<TerminalListObjModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TerminalListObjModel model) {
                        mDataList = model.getList();
                        for (int i = 0; i < mDataList.size(); i++) {
                            TerminalListModel mod = mDataList.get(i);
                            // Shared devices and terminal types 1 and 2 are removed. The i-- keeps
                            // the next item from being skipped after each removal.
                            if (mod.isShared() || mod.getTerminalType() == 1 || mod.getTerminalType() == 2) {//共享设备也不能选中
                                mDataList.remove(i);
                                i--;
                            }
                        }

                        if (isLoadMore) {
                            frag.appendNewListData(mDataList);
                        } else {
                            frag.listDataChanged(mDataList);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        if (frag.mRefreshLayout.isRefreshing()) {
                            frag.mRefreshLayout.setRefreshing(false);
                        }

                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        if (frag.mRefreshLayout.isRefreshing()) {
                            frag.mRefreshLayout.setRefreshing(false);
                        }
                        // Restoring ticks happens after onNext has replaced the list. The new
                        // model objects get their ticks from the serial numbers in timerSet, and
                        // the select-all box is then set to match.
                        recoverCheckState();
                        swithCheckViewState();
                    }
                });
    }

    @OnClick({R.id.check_choose, R.id.tv_chooseaddre, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_choose: {
                // A CheckBox has already toggled itself when its click listener runs. So
                // isChecked() is the new state, and every device is ticked or unticked to match.
                for (TerminalListModel model : mDataList) {
                    model.setIschecke(checkChoose.isChecked());
                }
                frag.listDataChanged(mDataList);
                timerSet = CommaUtils.forTerminalListModelList(mDataList);
            }
            break;
            case R.id.tv_chooseaddre:
                requestAddressList();
                break;
            case R.id.btn_submit:// 返回选中的Model
                // Only the ticked models are packed into the returned model. The timer-set extra
                // is built from the whole list by CommaUtils.
                TerminalListObjModel mTerminalListObjModel = new TerminalListObjModel();
                for (int i = 0; i < mDataList.size(); i++) {
                    TerminalListModel model = mDataList.get(i);
                    if (model.isIschecke()) {
                        mTerminalListObjModel.addList(model);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra(ChooseDeviceSourceAddreListFragment.EXTER_DATA_TIMERSET, CommaUtils.forTerminalListModelList(mDataList));
                getActivity().setResult(requesCode, intent);//返回model的code
                intent.putExtra(ChooseDeviceSourceAddreListFragment.EXTER_DATA_MODEL, Parcels.wrap(mTerminalListObjModel));
                getActivity().finish();
                break;
        }
    }

    /**
     * 更新选中 checkViewState
     */
    public void swithCheckViewState() {
        boolean isAllSelectData = isAllSelectData();
        checkChoose.setChecked(isAllSelectData);
    }

    /**
     * 是否全部选中
     */
    public boolean isAllSelectData() {
        boolean isAllSelect = false;
        int count = 0;
        for (TerminalListModel model : mDataList) {
            if (model.isIschecke()) {
                count++;
            }
        }
        if (count == mDataList.size() && mDataList.size() != 0) {
            isAllSelect = true;
        }
        return isAllSelect;

    }

    /**
     * 设备列表checkbox 恢复点击
     */
    public void recoverCheckState() {
        // Ticks are only ever set, never cleared. Tokens are trimmed before comparing, and empty
        // tokens are skipped. Example: "A, ,B" gives "A", " " and "B"; the blank token is skipped,
        // and devices A and B get ticked.
        if (!TextUtils.isEmpty(timerSet)) {
            String[] s = timerSet.split(",");
            for (String tid : s) {
                if (!TextUtils.isEmpty(tid)) {
                    for (TerminalListModel mod : mDataList) {
                        if (tid.trim().equals(mod.getSerialNo().trim())) {
                            mod.setIschecke(true);
                        }
                    }
                }
            }
            frag.listDataChanged(mDataList);
        }
    }

    private void requestAddressList() {
        showProgress();
        PositionListBean bean = new PositionListBean();
        bean.setIncludeAddress(true);
        bean.setIncludeGroup(false);
        // Shared addresses are left out, and the full-address entry is included, which is what
        // lets the dialog offer "all".
        bean.setIncludeShare(false);//不包括分享
        bean.setShowNameSuffix(true);
        bean.setIncludeAllAddress(true);
        getPresenter()
                .requestListAddress(bean)
                .subscribe(new Observer<InstallPositionObjModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InstallPositionObjModel model) {
                        mPositionList = model.getList();
                        // An empty list returns without a dialog. onComplete still hides the
                        // progress shown above.
                        if (mPositionList.size() == 0) return;
                        showPositionList(mPositionList);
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

    private void showPositionList(final List<InstallPositionModel> mPositionList) {
        // Nothing is shown for a null or empty list.
        if (SDCollectionUtil.isEmpty(mPositionList)) {
            return;
        }
        // The dialog and its click listener are built only on the first call. The listener indexes
        // the latest address list held in the field.
        if (mPositionListDialog == null) {
            mAdapter = new BaseRecyclerAdapter<>(getActivity());
            mPositionListDialog = new ListDialog(getActivity(), mAdapter);
            mPositionListDialog.mLlBottomContainer.setVisibility(View.GONE);
            mPositionListDialog.setTitle("请选择用电地址");
            ListConfig.Builder builder = new ListConfig.Builder();
            builder.bind(InstallPositionModel.class, PositionListViewHolder.class)
                    .swipeItemClickListener(new SwipeItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            // The field is read at click time rather than the parameter that was
                            // captured. This way a dialog built on the first call still indexes
                            // the newest address list.
                            List<InstallPositionModel> mPositionList = ChooseDeviceSourceAddreListFragment.this.mPositionList;
                            String short_Name = mPositionList.get(position).getShortName();
                            queryType = mPositionList.get(position).getQueryType();
                            // The id is parsed before the "0" test, so an address id that is not a
                            // number throws here.
                            queryId = Integer.parseInt(mPositionList.get(position).getAddressId());
                            addressId = mPositionList.get(position).getAddressId();
                            if (addressId.equals("0")) {//选中全部
                                queryType = null;
                                queryId = null;
                            }
                            tvChooseaddre.setText("" + short_Name);
                            mPositionListDialog.dismiss();//关闭
                            // The new addressId, queryType and queryId are only read when the
                            // request is built, so they must be set before this call.
                            onRefresh();//请求接口数据
                        }
                    });
            mPositionListDialog.setListConfig(builder.build());
            mPositionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        // The fresh list is handed to the same dialog adapter each time the dialog opens, then the
        // dialog is shown.
        mPositionListDialog.mAdapter.addAll(mPositionList);
        mPositionListDialog.showCenter();
    }

    @Override
    public void onDestroyView() {
        // Unbinding twice throws, so this must run exactly once per bind. Pairs with the bind and
        // register done in onCreateView.
        unbinder1.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
