/*
 * Shows terminals, each with its lines, in a child BaseRefreshListFragment and works in one of two
 * modes, chosen by whether an AllLineModel came in the arguments. Without one (choose mode) it
 * fetches the lines for an optional address through TerminalListPresenter and restores checks from
 * the comma-separated timerSet. The user can then toggle rows, select all, pick an address from a
 * dialog and submit, which returns a filtered copy plus a serial string through setResult and
 * finishes the activity. With a model (display mode) it shows the passed terminals with delete
 * flags set, and EventBus messages 11 and 12 remove terminals or lines. Every handler reads and
 * rewrites the shared mDataList and then pushes it to the child through listDataChanged.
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
import com.synolor.zhidianbao.adapter.viewholder.AirSwitchSourceAddreViewHolder;
import com.synolor.zhidianbao.adapter.viewholder.PositionListViewHolder;
import com.synolor.zhidianbao.model.AllLineModel;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.LinesModel;
import com.synolor.zhidianbao.model.TerminalsModel;
import com.synolor.zhidianbao.presenter.TerminalListPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.requestBean.PositionListBean;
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
public class AirSwitchSourceAddreListFragment
        extends BaseToolbarFragment<TerminalListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        SwipeItemClickListener {
    @BindView(R.id.relat_buttom)
    RelativeLayout relatButtom;

    @BindView(R.id.tv_chooseaddre)
    TextView tvChooseaddre;
    @BindView(R.id.check_choose)
    CheckBox checkChoose;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * The child list fragment that renders mDataList; it sees changes only when listDataChanged is
     * called.
     */
    BaseRefreshListFragment frag;
    String TAG = this.getClass().getName();
    Unbinder unbinder1;
    /**
     * Null means no address filter; the address dialog sets it, mapping an id of 0 back to null.
     */
    Integer addressId = null;
    int queryType = 0;
    int queryId = 0;
    /**
     * Taken from the arguments and later passed to setResult as the result code.
     */
    int requesCode = 0;
    BaseRecyclerAdapter mAdapter;
    public final static String EXTER_DATA_MODEL = "EXTER_DATA_MODEL";
    public static String EXTER_REQUEST_CODE = "EXTER_REQUEST_CODE";
    public static String EXTER_DATA_TIMERSET = "EXTER_DATA_TIMERSET";
    public static final String EXTER_SHOW_DELETE = "EXTER_SHOW_DELETE";
    /**
     * Comma-separated serial numbers used to restore checks. It starts from the arguments and is
     * rebuilt from mDataList through CommaUtils after every check change; recoverCheckState splits
     * it on commas and matches each token against the line serial numbers.
     */
    String timerSet;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_item_container)
    FrameLayout flItemContainer;
    /**
     * Posts to the looper of the thread that constructed the fragment; used only for the delayed
     * display-mode fill in onResume.
     */
    Handler handler = new Handler(Looper.myLooper());
    boolean isShowDelete = false;
    /**
     * Shared list state: onNext and the display-mode fill replace it wholesale, while clicks and
     * EventBus deletions mutate it in place.
     */
    List<TerminalsModel> mDataList = new ArrayList<>();

    AllLineModel mAllLineModel; //传递的参数模型


    @Override
    protected int getFragmentLayout() {
        return R.layout.act_choose_device_addre_list;
    }

    /**
     * The model is stored only when non-null, so a null model makes the screen open in choose
     * mode; eventTime becomes the initial timerSet.
     */
    public static AirSwitchSourceAddreListFragment create(int requestCode, String eventTime, AllLineModel mAllLineModel) {
        AirSwitchSourceAddreListFragment fragment = new AirSwitchSourceAddreListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTER_REQUEST_CODE, requestCode);
        args.putString(EXTER_DATA_TIMERSET, eventTime);
        if (mAllLineModel != null)
            args.putParcelable(EXTER_DATA_MODEL, Parcels.wrap(mAllLineModel));

        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        // EventBus throws when the same subscriber registers twice, and unregistering happens only
        // in onDestroy, so a view recreated on the same instance must skip registering.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read before initViews, because initViews branches on
        // getIsChooseModel, which depends on mAllLineModel.
        mAllLineModel = Parcels.unwrap(getArguments().getParcelable(EXTER_DATA_MODEL));
        requesCode = getArguments().getInt(EXTER_REQUEST_CODE);
        timerSet = getArguments().getString(EXTER_DATA_TIMERSET);
        initViews();
    }

    /**
     * 当前的模式
     *
     * @return true : 选择模式， false : 默认为分组状态
     */
    public boolean getIsChooseModel() {
        return mAllLineModel == null ? true : false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIsChooseModel()) {
            // Skips a second load while one is running. setRefreshing(true) only shows the spinner
            // and does not call the listener, so onRefresh is called directly.
            if (frag.mRefreshLayout.isRefreshing() == false) {
                frag.mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        } else {
            // Runs on every resume, 600 ms later: it swaps mDataList for the passed model's
            // terminals and flags each terminal and each of its lines with setShowDelete(true).
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDataList = mAllLineModel.getTerminals();
                    for (TerminalsModel terminalsModel : mDataList) {
                        terminalsModel.setShowDelete(true);
                        for (LinesModel mLineModel : terminalsModel.getLines()) {
                            mLineModel.setShowDelete(true);

                        }
                    }

                    frag.listDataChanged(mDataList);
                }
            }, 600);

            Logs.d(TAG, "mAllLineModel: 有值");
        }
    }

    @Override
    public void onDestroy() {
        // The ButterKnife unbind and the EventBus unregistration happen here, not in
        // onDestroyView, matching the EventBus registration guard in onCreateView.
        unbinder1.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        tvTitle.setText(getIsChooseModel() ? "设备空开筛选" : "设备列表");
        frag = new BaseRefreshListFragment();
        // The child starts with the current mDataList, which is empty at this point; the data
        // arrives later through listDataChanged.
        final ListConfig.Builder builder = new ListConfig.Builder()
                .swipeItemClickListener(this)
                .bind(TerminalsModel.class, AirSwitchSourceAddreViewHolder.class)
                .recyclerViewDecor(frag.createDefaultItemDecoration())
                .canDragItem(true)
                .hasNextPage(false)
                .swipeRefreshLayoutColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
                .items(mDataList);
        // Only choose mode gets pull-to-refresh and the toolbar. Display mode turns refresh off
        // and hides the address picker, the bottom bar and the toolbar.
        if (getIsChooseModel()) {
            builder.refreshListener(this);
            getToolbar().showBackButton(true)
                    .setBackButton(" ")
                    .showActionButton(false)
                    .setTitle("选择设备");
        } else {
            builder.swipeRefreshLayoutEnabled(false);
            tvChooseaddre.setVisibility(View.GONE);
            relatButtom.setVisibility(View.GONE);
            getToolbar().setVisibility(View.GONE);
        }

        frag.buildFragConfig(builder.build());
        // frag is added through the child FragmentManager, so its lifecycle follows this
        // fragment.
        FragmentManager fmg = getChildFragmentManager();
        FragmentTransaction trans = fmg.beginTransaction();
        trans.replace(R.id.fl_item_container, frag);
        trans.commit();

    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
    }


    @Override
    public void onRefresh() {
        //下拉刷新
        if (getIsChooseModel()) requestAllLine(addressId);
    }

    /**
     * item 点击事件
     *
     * @param itemView
     * @param position
     */
    @Override
    public void onItemClick(View itemView, int position) {
        // A parent click sets the terminal and all its lines to the terminal's new state. For
        // example, an unchecked terminal with one of two lines checked becomes checked with both
        // lines checked. timerSet and the select-all box are then updated to match.
        TerminalsModel mModel = mDataList.get(position);
        if (mModel == null) {
            return;
        }
        boolean isCheck = mModel.isCheck();
        mModel.setCheck(!isCheck);
        for (LinesModel lin : mModel.getLines()) {
            lin.setCheck(!isCheck);
        }
        frag.listDataChanged(mDataList);
        timerSet = CommaUtils.forTerminalsModelList(mDataList);
        swithCheckViewState();
    }

    /**
     * 每个 item 点击事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessageBean event) {

        // Case 10 first recomputes each parent check from its lines, because isAllSelectData,
        // reached through swithCheckViewState, reads the parent checks.
        switch (event.getMessgeType()) {
            //单个 item 点击事件回调
            case 10:
                childItemIsAllSelect();
                timerSet = CommaUtils.forTerminalsModelList(mDataList);
                swithCheckViewState();
                break;
            case 11://删除空开
                TerminalsModel localTerminal = (TerminalsModel) event.getObject();
                Logs.d(TAG, "删除模式： 穿过里的值 terminals  " + localTerminal.toString());
                for (int i = 0; i < mDataList.size(); i++) {
                    TerminalsModel terminalsModel = mDataList.get(i);
                    Logs.d(TAG, "删除模式：遍历数据父  " + terminalsModel.toString());
                    // A terminal is removed only when both its serial number and its name equal
                    // those of the event's terminal.
                    if (terminalsModel.getSerialNo().equals(localTerminal.getSerialNo()) &&
                            terminalsModel.getTerminalName().equals(localTerminal.getTerminalName())) {
                        mDataList.remove(i);
                    }
                }
                frag.listDataChanged(mDataList);


                break;
            case 12: //删除回路
                LinesModel linesModel = (LinesModel) event.getObject();
                for (int i = 0; i < mDataList.size(); i++) {
                    TerminalsModel mTerminalsModel = mDataList.get(i);
                    List<LinesModel> lines = mTerminalsModel.getLines();
                    for (int j = 0; j < lines.size(); j++) {
                        LinesModel mLinesModel = lines.get(j);
                        // After each removal j is stepped back so the element that shifted into
                        // slot j is examined. For lines [A, B, A] with A removed, the list becomes
                        // [B, A], j goes back to 0, B is kept, then the second A is removed.
                        if (linesModel.getSerialNo().equals(mLinesModel.getSerialNo()) &&
                                linesModel.getLineName().equals(mLinesModel.getLineName())) {
                            lines.remove(j);
                            j--;
                        }
                    }
                    // A terminal left with no lines is dropped too, and i is stepped back for the
                    // same reason as j above.
                    if (mTerminalsModel.getLines() == null || mTerminalsModel.getLines().size() == 0) {
                        mDataList.remove(i);
                        i--;

                    }
                }
                frag.listDataChanged(mDataList);
                break;

        }


    }

    @OnClick({R.id.tv_chooseaddre, R.id.check_choose, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chooseaddre:
                requestAddressList();
                break;
            case R.id.check_choose:
                // Sets every terminal and every line to the checkbox's new state, then refreshes
                // the rows.
                for (TerminalsModel mainArea : mDataList) {
                    mainArea.setCheck(checkChoose.isChecked());
                    for (LinesModel terminal : mainArea.getLines()) {
                        terminal.setCheck(checkChoose.isChecked());
                    }
                }
                frag.listDataChanged(mDataList);


                break;
            case R.id.btn_submit:
                // Builds the result: only checked lines survive, and a terminal whose lines were
                // all unchecked is dropped. Terminals with no lines are kept unchanged. For
                // example, with lines A checked, B and C unchecked, B and C are removed, uncheckedLen
                // is 2 of 3, and the terminal stays with A.
                AllLineModel mAllLineModelCopy = new AllLineModel();
                mAllLineModelCopy.setTerminalsV1(mDataList);
                for (int i = 0; i < mAllLineModelCopy.getTerminals().size(); i++) {
                    TerminalsModel terminalsModel = mAllLineModelCopy.getTerminals().get(i);
                    if (terminalsModel.getLines() != null && terminalsModel.getLines().size() > 0) {
                        int nuxLineLen = terminalsModel.getLines().size();
                        int uncheckedLen = 0;
                        for (int j = 0; j < terminalsModel.getLines().size(); j++) {

                            if (!terminalsModel.getLines().get(j).isCheck()) {
                                terminalsModel.getLines().remove(j);
                                j--;
                                uncheckedLen++;
                            }
                        }
                        if (uncheckedLen == nuxLineLen) {
                            mAllLineModelCopy.getTerminals().remove(i);
                            i--;
                        }
                    }
                }
                for (TerminalsModel mTerminalsModel : mAllLineModelCopy.getTerminals()) {
                    Logs.d(TAG, "mTerminalsModel:" + mTerminalsModel.toString());
                }
                // The extras use the same keys that create() uses for its arguments.
                Intent intent = new Intent();
                intent.putExtra(EXTER_DATA_TIMERSET, CommaUtils.forTerminalsModelList(mDataList));
                intent.putExtra(EXTER_DATA_MODEL, Parcels.wrap(mAllLineModelCopy));
                getActivity().setResult(requesCode, intent);
                getActivity().finish();
                break;

        }

    }

    /**
     * 切换选中状态
     */

    public void swithCheckViewState() {
        // setChecked changes the box without a click, so the OnClick handler for check_choose does
        // not run from here.
        boolean isAllSelect = isAllSelectData();
        checkChoose.setChecked(isAllSelect);

    }

    /**
     * 判断当前的模型数据是否全部处于选择状态
     *
     * @return true ： 全部选中，false： 没有全部选中
     */
    public boolean isAllSelectData() {
        // An empty list counts as not all selected, so the select-all box is cleared when there is
        // nothing to show.
        if (mDataList.size() == 0) {
            return false;
        }
        for (TerminalsModel mainArea : mDataList) {
            if (mainArea.isCheck() == false) {
                return false;
            }
            // Every terminal and every one of its lines must be checked; a single unchecked line
            // makes the result false.
            for (LinesModel terminal : mainArea.getLines()) {
                if (terminal.isCheck() == false) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断子控件是否全部选择，如果全部选中，父组件也被选定
     */
    public void childItemIsAllSelect() {
        for (TerminalsModel mainArea : mDataList) {
            // Terminals without lines keep their own check state. With 3 lines of which 2 are
            // checked, index is 2, which is not 3, so the parent is unchecked.
            if (mainArea.getLines() != null && mainArea.getLines().size() > 0) {
                int index = 0;
                for (int j = 0; j < mainArea.getLines().size(); j++) {
                    if (mainArea.getLines().get(j).isCheck()) {
                        index++;
                    }
                }
                if (index == mainArea.getLines().size()) {
                    mainArea.setCheck(true);
                } else {
                    mainArea.setCheck(false);
                }
            }
        }
        frag.listDataChanged(mDataList);
    }

    /**
     * 恢复选中状态
     */
    public void recoverCheckState() {
        // A null or empty timerSet skips the restore, leaving checks as loaded.
        if (!TextUtils.isEmpty(timerSet)) {
            String str[] = timerSet.split(",");
            for (TerminalsModel mainAreas : mDataList) {
                if (mainAreas.getLines() == null || mainAreas.getLines().size() <= 0) {
                    continue;
                }
                int index = 0;
                for (int j = 0; j < mainAreas.getLines().size(); j++) {
                    LinesModel lin = mainAreas.getLines().get(j);
                    // Each line is compared with every non-empty token, with the line's serial
                    // number trimmed first. Restoring only ever sets checks to true: with timerSet
                    // "S1,S2" and a terminal whose lines are S1 and S2, index reaches 2, which
                    // equals the size, so the terminal is checked.
                    for (String serializ : str) {
                        if (!TextUtils.isEmpty(serializ)) {
                            if (lin.getSerialNo().trim().equals(serializ)) {
                                lin.setCheck(true);
                                index++;
                            }
                        }

                    }

                }
                if (index == mainAreas.getLines().size()) {
                    mainAreas.setCheck(true);
                }
            }
            frag.listDataChanged(mDataList);

        }
    }

    public void requestAllLine(Integer addressId) {
        AddressIdBean mAddressIdBean = new AddressIdBean();
        mAddressIdBean.setAddressId(addressId);
        getPresenter()
                .requestAllLine(mAddressIdBean)
                .subscribe(new Observer<AllLineModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AllLineModel mAllLineModel) {
                        // Replaces mDataList with the loaded terminals and re-renders; restoring
                        // checks waits for onComplete.
                        mDataList = mAllLineModel.getTerminals();
                        Logs.d(TAG, "" + mDataList.size());
                        frag.listDataChanged(mDataList);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure only the spinner is stopped; the list and its checks stay as
                        // they were.
                        if (frag.mRefreshLayout.isRefreshing() == true) {
                            frag.mRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (frag.mRefreshLayout.isRefreshing() == true) {
                            frag.mRefreshLayout.setRefreshing(false);
                        }
                        // The order matters: checks are restored from timerSet on the newly loaded
                        // list first, then the select-all box is synced from those checks.
                        recoverCheckState();
                        swithCheckViewState();

                    }

                });

    }


    /**
     * 获取位置弹出列表
     */
    private void requestAddressList() {
        // The progress indicator is hidden again in onError or onComplete.
        showProgress();
        PositionListBean mPositionListBean = new PositionListBean();
        mPositionListBean.setIncludeAddress(true);
        mPositionListBean.setIncludeGroup(false);
        mPositionListBean.setIncludeShare(false);
        mPositionListBean.setShowNameSuffix(true);
        mPositionListBean.setIncludeAllAddress(true);
        getPresenter()
                .requestListAddress(mPositionListBean)
                .subscribe(new Observer<InstallPositionObjModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InstallPositionObjModel installPositionObjModel) {
                        mPositionList = installPositionObjModel.getList();


                        // An empty list shows no dialog; the progress indicator is still hidden by
                        // onComplete.
                        if (mPositionList.size() == 0) {
                            return;
                        }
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

    ///////////////////---------------空间地址列表--//////////////////////////
    private List<InstallPositionModel> mPositionList = new ArrayList<>();
    private ListDialog mPositionListDialog;

    /**
     * 显示位置列表
     */
    private void showPositionList(final List<InstallPositionModel> mPositionList) {
        if (SDCollectionUtil.isEmpty(mPositionList)) {
            return;
        }

        // The dialog and adapter are built when none exists and dropped again on dismiss, so
        // each opening shows only the current list.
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
                            // This reads the mPositionList parameter captured when this dialog
                            // was built, not the field of the same name.
                            String shortName = mPositionList.get(position).getShortName();
                            queryType = mPositionList.get(position).getQueryType();
                            // An address id of "0" gives addressId null, the same no-filter value
                            // used before any pick, while "15" gives 15. A non-numeric id throws
                            // NumberFormatException in parseInt.
                            queryId = Integer.parseInt(mPositionList.get(position).getAddressId());
                            addressId = Integer.valueOf(mPositionList.get(position).getAddressId());
                            addressId = addressId != 0 ? addressId : null;
                            tvChooseaddre.setText("" + shortName);
                            mPositionListDialog.dismiss();
                            // Reloads the list for the chosen address; the picker is visible only
                            // in choose mode, the mode in which onRefresh fetches.
                            onRefresh();
                        }
                    });
            mPositionListDialog.setListConfig(builder.build());

            mPositionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the reference makes the next showPositionList build a fresh dialog
                    // and adapter.
                    mPositionListDialog = null;
                }
            });
        }
        // Fills this dialog's adapter with the list passed to this call, which is the same list
        // the click handler above reads when the dialog was just built.
        mPositionListDialog.mAdapter.addAll(mPositionList);
        mPositionListDialog.showCenter();

    }


    @Override
    public void onDestroyView() {
        // Nothing is released here; the view bindings are released in onDestroy.
        super.onDestroyView();

    }
}
