/*
 * Shows a list of installation addresses either as a checkable picker or as a list taken from a
 * passed-in model, and returns the picked items to the calling activity. Whether create received a
 * model decides the mode. With no model, addresses are loaded from the presenter into a child list
 * fragment on each resume. With a model, that model's items are shown with delete enabled, and the
 * toolbar and bottom bar are hidden. Selection lives in each item's check flag in data and is
 * mirrored in the comma string timerSet, which recoverCheckState uses to re-check items after a
 * reload. Item clicks, the select-all box and delete events each update data, then refresh the
 * child fragment and the select-all box.
 */
package com.synolor.zhidianbao.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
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
import com.synolor.zhidianbao.adapter.viewholder.ChooseDeviceAdreViewHolder;
import com.synolor.zhidianbao.adapter.viewholder.PositionListViewHolder;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.presenter.ManageInstallPositionPresenter;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
import com.synolor.zhidianbao.requestBean.PositionSearchListBean;
import com.synolor.zhidianbao.utils.CommaUtils;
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

@RequiresPresenter(ManageInstallPositionPresenter.class)
public class ChooseDeviceAddreListFragment extends BaseToolbarFragment<ManageInstallPositionPresenter> implements SwipeRefreshLayout.OnRefreshListener,SwipeItemClickListener{
    String TAG = this.getClass().getName();
    public static final String comma = ",";
    public static final String EXTER_DATA_TIMERSET = "EXTER_DATA_TIMERSET";//选中项的编号集合（用逗号分隔）
    public static final String EXTER_DATA_MODEL = "EXTER_DATA_MODEL";//用电地址
    public static final String EXTER_SHOW_DELETE = "EXTER_SHOW_DELETE";
    public static String EXTER_REQUEST_CODE = "EXTER_REQUEST_CODE";
    public static String REQUEST_CODE = "REQUEST_CODE";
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
    /**
     * Received through create and handed back as the result code on submit. It stays 0 if the
     * argument is absent.
     */
    int requesCode = 0;
    /**
     * Starts as the string passed to create and is rebuilt from data after each check change, so
     * selections survive a reload.
     */
    String timerSet;
    BaseRecyclerAdapter mAdapter;
    Handler handler = new Handler(Looper.myLooper());//获取当前线程的handler
    /**
     * The items the screen works on. It is replaced by each server response or by the passed
     * model's list, and item clicks index into it by adapter position.
     */
    private List<InstallPositionModel> data = new ArrayList<>();
    InstallPositionObjModel mInstallPositionObjModel;//传入修改地址的参数
    /**
     * Child list fragment created in initViews. onResume and every list update go through it, so
     * they rely on initViews having run first in onViewCreated.
     */
    BaseRefreshListFragment frag;
    /**
     * Set from the address picked in the position dialog. queryType and queryId below are set at
     * the same moment.
     */
    String addressId = "0";
    int queryType = 0;
    int queryId = 0;
    Unbinder unbinder1;
    private ListDialog mPositionListDialog;
    /**
     * Latest result of the full address request. The dialog's item listener reads this field at
     * click time.
     */
    private List<InstallPositionModel> mPositionList = new ArrayList<>();

    /**
     * Packs the arguments. Passing a null dataModel puts the fragment in choose mode, because
     * isChooseModel tests for the missing model.
     */
    public static ChooseDeviceAddreListFragment create(int requestCode, String timerSet,InstallPositionObjModel dataModel) {

        ChooseDeviceAddreListFragment fragment = new ChooseDeviceAddreListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTER_REQUEST_CODE, requestCode);
        bundle.putString(EXTER_DATA_TIMERSET, timerSet);
        if (null!=dataModel)bundle.putParcelable(EXTER_DATA_MODEL, Parcels.wrap(dataModel));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.act_choose_device_addre_list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These reads must happen before initViews, which branches on the model.
        mInstallPositionObjModel = Parcels.unwrap(getArguments().getParcelable(EXTER_DATA_MODEL));
        requesCode = getArguments().getInt(EXTER_REQUEST_CODE);
        timerSet = getArguments().getString(EXTER_DATA_TIMERSET);
        initViews();
    }
    @Override
    public void onResume() {
        super.onResume();
        // List mode: after a 500 ms delay, shows the passed model's items with their delete
        // control enabled. This repeats on every resume.
        if(!isChooseModel()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    data = mInstallPositionObjModel.getList();
                    for (InstallPositionModel model : data) {
                        model.setShowDelete(true);
                    }
                    frag.listDataChanged(data);
                }
            }, 500);
        } else {
            // Choose mode: starts a reload with the spinner shown, unless one is already running,
            // so resuming during a refresh sends no second request.
            if(!frag.mRefreshLayout.isRefreshing()){
                frag.mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }

    }
    public boolean isChooseModel(){
        // True when no model was passed to create. Every mode check in this class goes through
        // this method.
        return null==mInstallPositionObjModel;
    }
    private void initViews() {
        tvChooseaddre.setVisibility(View.GONE);
        if(isChooseModel()){
            tvTitle.setText("用电地址列表");
        }else{
            tvTitle.setText("设备列表");
        }
        // The child fragment gets its config before it is attached, and pull-to-refresh is enabled
        // only in choose mode.
        frag = new BaseRefreshListFragment<>();
        ListConfig.Builder builder = new ListConfig.Builder()
                .bind(InstallPositionModel.class,
                        ChooseDeviceAdreViewHolder.class)
                .swipeItemClickListener(this)
                .refreshListener(this)
                .recyclerViewDecor(frag.createDefaultItemDecoration())
                .canDragItem(true)
                .hasNextPage(false)
                .swipeRefreshLayoutColors(Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE)
                .items(data);
        builder.swipeRefreshLayoutEnabled(isChooseModel());

        if(isChooseModel()){
            getToolbar().showBackButton(true)
                    .setBackButton(" ")
                    .showActionButton(false)
                    .setTitle("选择设备");
        } else {

            // List mode hides the select-all bar and the toolbar, leaving only the list.
            relatButtom.setVisibility(View.GONE);
            getToolbar().setVisibility(View.GONE);
        }

        frag.buildFragConfig(builder.build());

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Using replace means a repeated initViews call still leaves a single list fragment in the
        // container.
        fragmentTransaction.replace(R.id.fl_item_container, frag);
        fragmentTransaction.commit();
    }

    @Override
    public void onActionButtonClick(View titleView) {
        super.onActionButtonClick(titleView);

    }

    @Override
    public void onRefresh() {
        // Always reloads without a search string. The false flag makes the result replace the list
        // rather than extend it.
        requestAddressList(false, "");

    }

    @Override
    public void onItemClick(View view, int adapterPosition) {

        // adapterPosition is used directly as an index into data, so data must hold the rows in
        // the order the child fragment shows them.
        InstallPositionModel model = data.get(adapterPosition);
        model.setCheck(!model.getCheck());
        data.set(adapterPosition, model);//更新发生变化的数据
        frag.listDataChanged(data);
        // Rebuilt after each toggle so that a later reload can restore these checks in
        // recoverCheckState.
        timerSet = CommaUtils.forInstallPositionModelList(data);
        // Example: with 3 rows where two are checked, toggling the third on makes isAllSelectData
        // true and ticks the box.
        swithCheckViewState();
    }

    private void requestAddressList(final boolean isLoadMore, String searchString) {
        // When the child fragment's handlePage returns false, nothing is requested and the refresh
        // spinner is left as it is.
        if (!frag.handlePage(isLoadMore)) {
            return;
        }


        final PositionSearchListBean positionListBean = new PositionSearchListBean();

        positionListBean.setIncludeAddress(true);
        positionListBean.setIncludeGroup(false);
        positionListBean.setIncludeShare(false);
        // Paging values are read from the child fragment's page bean after handlePage has run.
        positionListBean.setPage(frag.mPageBean.getPage());
        positionListBean.setPageSize(frag.mPageBean.getPageSize());

        positionListBean.setShowNameSuffix(true);
        if (!TextUtils.isEmpty(searchString))
            positionListBean.setSearchString(searchString);

        getPresenter().requestSearchListAddress(positionListBean)
                .subscribe(new Observer<InstallPositionObjModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InstallPositionObjModel installPositionModels) {
                        data = installPositionModels.getList();
                        // A null list becomes empty so that the size checks and the loops over
                        // data here and in later handlers do not fail.
                        if (data == null) data = new ArrayList<>();
                        // The select-all bar shows only when the response has at least one item.
                        if (data != null && data.size() > 0) {
                            relatButtom.setVisibility(View.VISIBLE);
                        } else {
                            relatButtom.setVisibility(View.GONE);
                        }

                        // Load-more appends the page to the shown list; otherwise the page
                        // replaces the list.
                        if (isLoadMore) {//加载更多
                            frag.appendNewListData(data);
                        } else {
                            frag.listDataChanged(data);
                        }

                        // Checks are restored before the select-all box is updated, so the box
                        // reflects them. For example, timerSet "3,7" with only rows 3 and 7 makes
                        // all-selected true.
                        recoverCheckState();
                        swithCheckViewState();


                    }

                    public void onError(Throwable e) {
                        // Both failure and completion stop the spinner started in onResume or by
                        // pull-to-refresh.
                        if (frag.mRefreshLayout.isRefreshing())
                            frag.mRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if (frag.mRefreshLayout.isRefreshing())
                            frag.mRefreshLayout.setRefreshing(false);
                    }
                });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessageBean mainMessageBean) {
        switch (mainMessageBean.getMessgeType()) {
            // Type 10 changes no items but still reaches the rebuild of timerSet and the
            // select-all box below.
            case 10:
                break;
            case 12:
                // 删除地址：从列表中移除对应的项
                InstallPositionModel object2 = (InstallPositionModel) mainMessageBean.getObject();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getAddressId().equals(object2.getAddressId())) {
                        data.remove(i);
                        // Stepping i back after a removal re-checks the item that shifted into
                        // slot i. Without it, the second of two adjacent matches would be skipped.
                        i--;
                    }
                }
                frag.listDataChanged(data);
                break;
            default:
                // Any other type returns here and skips the rebuild below.
                return;
        }

        // After a delete, the removed id drops out of timerSet, so a later reload will not
        // re-check it.
        timerSet = CommaUtils.forInstallPositionModelList(data);
        swithCheckViewState();
    }


    @OnClick({R.id.check_choose, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_choose:
                // Every item takes the box's new state, then timerSet is rebuilt.
                for (InstallPositionModel model : data) {
                    model.setCheck(checkChoose.isChecked());
                }
                frag.listDataChanged(data);
                timerSet = CommaUtils.forInstallPositionModelList(data);
                break;

            case R.id.btn_submit:
                // Collects only the checked items, in list order, into a new model for the caller.
                InstallPositionObjModel model = new InstallPositionObjModel();
                for (int i = 0; i < data.size(); i++) {
                    InstallPositionModel installPositionModel = data.get(i);
                    if(installPositionModel.getCheck()){
                        model.addList(installPositionModel);
                    }
                }
                Intent intent = new Intent();
                // The id string is rebuilt from data here rather than taken from the timerSet
                // field.
                intent.putExtra(EXTER_DATA_TIMERSET, CommaUtils.forInstallPositionModelList(data));
                // The requesCode from create is returned as the activity's result code.
                getActivity().setResult(requesCode, intent);//向上一界面传递数据
                intent.putExtra(EXTER_DATA_MODEL, Parcels.wrap(model));

                getActivity().finish();
                break;
        }
    }

    /**
     * 根据选中状态来展示点击样式
     */
    public void swithCheckViewState() {
        // Calling setChecked from code does not fire the box's click listener, so this cannot
        // trigger the select-all loop in onViewClicked.
        boolean isCheckAll = isAllSelectData();
        checkChoose.setChecked(isCheckAll);//是否全选
    }

    /**
     * 是否全部选中
     */
    public boolean isAllSelectData() {
        int count_checked= 0;
        for (InstallPositionModel model : data) {
            if(model.getCheck())count_checked++;
        }
        // An empty list counts as not all selected: 0 of 0 gives false, 3 of 3 gives true, and 2
        // of 3 gives false.
        return count_checked == data.size() && data.size() != 0;
    }

    /**
     * 恢复之前的选择状态
     */
    public void recoverCheckState() {
        // Only adds checks: items whose id is absent from timerSet keep their current flag. An
        // empty timerSet skips the list refresh entirely.
        if (!TextUtils.isEmpty(timerSet)) {
            // Example: " 4,,9" splits into " 4", "" and "9". The empty piece is skipped, and the
            // trims let " 4" match the address id "4".
            String[] split = timerSet.split(comma);

            for (String id : split) {
                if (!TextUtils.isEmpty(id))
                    for (InstallPositionModel model : data) {
                        if (id.trim().equals(model.getAddressId().trim())) {
                            model.setCheck(true);
                        }
                    }
            }
            frag.listDataChanged(data);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the bound views and stops EventBus delivery. Without unregister, the bus would
        // keep a reference to this fragment.
        unbinder1.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void requestAddressList() {

        // Progress shows before the request and is hidden on error or completion. An empty result
        // returns before any dialog opens and leaves the hide to onComplete.
        showProgress();

        PositionListBean positionListBean = new PositionListBean();

        positionListBean.setIncludeAddress(true);
        positionListBean.setIncludeGroup(false);
        positionListBean.setIncludeShare(false);

        positionListBean.setShowNameSuffix(true);
        positionListBean.setIncludeAllAddress(false);

        getPresenter().requestListAddress(positionListBean)
                .subscribe(new Observer<InstallPositionObjModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InstallPositionObjModel installPositionModels) {
                        // Stored in the field as well as passed on, because the dialog's reused
                        // click listener reads the field.
                        mPositionList = installPositionModels.getList();
                        if (mPositionList.size() == 0) {
                            return;
                        }
                        showPositionList(mPositionList);
                    }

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
        // An empty list opens no dialog.
        if (SDCollectionUtil.isEmpty(mPositionList)) {
            return;
        }
        // The dialog, its adapter and its click listener are built once, and later calls reuse
        // them.
        if (mPositionListDialog == null) {
            mAdapter = new BaseRecyclerAdapter<>(getActivity());

            mPositionListDialog = new ListDialog<InstallPositionModel>(getActivity(), mAdapter);
            mPositionListDialog.mLlBottomContainer.setVisibility(View.GONE);
            mPositionListDialog.setTitle("请选择用电地址");
            ListConfig.Builder builder = new ListConfig.Builder();
            builder.bind(InstallPositionModel.class, PositionListViewHolder.class)
                    .swipeItemClickListener(new SwipeItemClickListener() {
                        @Override
                        public void onItemClick(View swipeView, int adapterPosition) {
                            // Later calls reuse this listener, so it indexes the latest address
                            // list held in the field.
                            List<InstallPositionModel> mPositionList = ChooseDeviceAddreListFragment.this.mPositionList;
                            String temData = mPositionList.get(adapterPosition).getShortName();
                            queryType = mPositionList.get(adapterPosition).getQueryType();
                            // getAddressId must hold an integer string here, since
                            // Integer.parseInt throws NumberFormatException otherwise.
                            queryId = Integer.parseInt(mPositionList.get(adapterPosition).getAddressId());


                            addressId = mPositionList.get(adapterPosition).getAddressId();
                            tvChooseaddre.setText("" + temData);
                            mPositionListDialog.dismiss();
                            tvChooseaddre.setText("" + temData);
                            mPositionListDialog.dismiss();
                            // Starts a reload through onRefresh once an address is picked.
                            onRefresh();
                        }
                    });
            mPositionListDialog.setListConfig(builder.build());
            mPositionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }
        // Items are added to the dialog's adapter on every call, including calls that reuse an
        // existing dialog.
        mPositionListDialog.mAdapter.addAll(mPositionList);
        mPositionListDialog.showCenter();
    }
}
