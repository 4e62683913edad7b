/*
 * Shows, creates or edits one switch timer task: its name, its schedule (time, repeat and on/off),
 * its target type (one of three labels) and the set of targets it acts on. start() packs a mode
 * code and an optional existing item into the Intent, and onPostCreate unpacks them before
 * initViews fills the fields. When an item is present, switchTimer fetches that timer's targets
 * and shows them in a fragment in fl_container. Picker screens report back through
 * onActivityResult, which replaces either the schedule bean or the target model for the current
 * type. The toolbar action button dispatches on EXTER_OPRATION_MODE_VALUES to submitAddTimer or
 * submitModifyTimer; both first run dataIsEmpty, which validates the input and fills timerSetType
 * and setTime for the request.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseSelectRecyclerAdapter;
import com.synolor.zhidianbao.adapter.viewholder.DialogChooseViewHolder;
import com.synolor.zhidianbao.adapter.viewholder.TimingSettingViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.AllLineModel;
import com.synolor.zhidianbao.model.DialogChooseModel;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.InstallPositionObjModel;
import com.synolor.zhidianbao.model.LinesModel;
import com.synolor.zhidianbao.model.ListSwitchTimerModel;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.model.TerminalListObjModel;
import com.synolor.zhidianbao.model.TerminalsModel;
import com.synolor.zhidianbao.model.TimerIdModel;
import com.synolor.zhidianbao.presenter.TimersPresenter;
import com.synolor.zhidianbao.requestBean.AddSwitchTimerBean;
import com.synolor.zhidianbao.requestBean.AddTimerBean;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.requestBean.SwitchTimerBean;
import com.synolor.zhidianbao.utils.CommaUtils;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.utils.select.SDSelectManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.view.fragment.AirSwitchSourceAddreListFragment;
import com.synolor.zhidianbao.view.fragment.ChooseDeviceAddreListFragment;
import com.synolor.zhidianbao.view.fragment.ChooseDeviceSourceAddreListFragment;
import com.synolor.zhidianbao.widget.dialog.SelectListDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * The Nucleus factory creates a TimersPresenter for this screen, and getPresenter() reaches it for
 * the add, modify and fetch calls. The class also receives the type dialog's result through
 * SelectResultCallback.onSelectResult.
 */
@RequiresPresenter(TimersPresenter.class)
public class TimingInfoActivity extends
        BaseToolbarActivity<TimersPresenter> implements SelectListDialog.SelectResultCallback<DialogChooseModel> {

    /**
     * Mode codes carried in the EXTER_OPRATION_MODE extra. Any value other than ADD or MODIFY
     * falls to the default branch of initViews, onActionButtonClick and switchTimer. That includes
     * LOOK and also 0, which is what a missing extra yields.
     */
    public static final int EXTER_OPRATION_ADD = 0x01;
    public static final int EXTER_OPRATION_MODIFY = 0x02;
    public static final int EXTER_OPRATION_LOOK = 0x03;

    /**
     * Intent extra keys. EXTER_DATA_MODEL carries a Parceler-wrapped ListSwitchTimerItem.
     */
    public static final String EXTER_OPRATION_MODE = "EXTER_OPRATION_MODE";
    public static final String EXTER_DATA_MODEL = "EXTER_DATA_MODEL";
    private static String TAG = "TimingInfoActivity";
    /**
     * Labels for the three target types. initViews and dataIsEmpty map them to timerSetType 1, 2
     * and 3 in this order. chooseType is compared against the same literals in onViewClicked and
     * switchTimer.
     */
    private static final String TEXT_Tip1 = "空开";
    private static final String TEXT_Tip2 = "设备";
    private static final String TEXT_Tip3 = "用电地址";
    @BindView(R.id.edt_usage_position)
    EditText edtUsagePosition;
    @BindView(R.id.tev_timer_set)
    TextView tevTimerSet;
    @BindView(R.id.tev_timer_close)
    TextView tevTimerClose;
    @BindView(R.id.tev_type_choose)
    TextView tevTypeChoose;
    @BindView(R.id.tev_equipment_choose)
    TextView tevEquipmentChoose;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Both are rebuilt on every showTypeChooseDialog call.
     */
    private BaseSelectRecyclerAdapter mSelectRecyclerAdapter;
    private SelectListDialog mSelectListDialog;
    /**
     * Holds the last list handed to the type dialog.
     */
    private List<DialogChooseModel> mRepeatModeList;
    /**
     * The current target type label. While it is empty, the target button opens no picker and
     * switchTimer's response builds no fragment.
     */
    private String chooseType = "";
    /**
     * Receives the EXTER_DATA_TIMERSET string from each target picker. Nothing in this class reads
     * it afterwards.
     */
    private String timerSet = "";

    /**
     * Schedule holder. It is built from the passed item in initViews, or replaced by the result
     * from SetTimingDetailUtilsActivity. Both submit methods read it. For a new task it stays null
     * until the schedule picker returns.
     */
    private AddTimerBean mAddTimerBean;
    /**
     * The item passed to start(). It is null when no item was given. submitModifyTimer takes the
     * timer id from it.
     */
    ListSwitchTimerModel.ListSwitchTimerItem mListSwitchTimerItem;
    /**
     * Target selection for the address type. Each of these three models is written by a picker
     * result or by switchTimer. On submit, only the model that matches the type label is used.
     */
    InstallPositionObjModel mInstallPositionObjModel;
    /**
     * Target selection for the device type.
     */
    TerminalListObjModel mTerminalListObjModel;
    /**
     * Target selection for the air-switch type. Its terminals carry their own line lists.
     */
    AllLineModel mAllLineModel;
    /**
     * Set by switchTimer from the mode, then copied into every row model that it builds.
     */
    boolean isLook = false;
    /**
     * The working mode. It starts from the Intent extra and switches to MODIFY when the edit
     * button is pressed in look mode.
     */
    private int EXTER_OPRATION_MODE_VALUES = 0;

    /**
     * A null context falls back to the application context. Starting an activity from a context
     * that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that
     * case. The data extra is written only when dataModel is not null.
     */
    public static void start(Context activi, ListSwitchTimerModel.ListSwitchTimerItem dataModel, int oprationType) {
        if (activi == null) {
            activi = App.appContext();
        }
        Intent intent = new Intent(activi, TimingInfoActivity.class);
        if (!(activi instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTER_OPRATION_MODE, oprationType);
        if (dataModel != null) {
            Logs.d(TAG, "mListSwitchTimerItem: " + dataModel.toString());
            intent.putExtra(EXTER_DATA_MODEL, Parcels.wrap(dataModel));
        }
        activi.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout. The fields are filled later, in onPostCreate.
        setToolbarContentView(R.layout.act_timer_info);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Read here, after onCreate has finished, so the bound views already exist when initViews
        // runs.
        mListSwitchTimerItem = Parcels.unwrap(
                getIntent().getParcelableExtra(EXTER_DATA_MODEL));
        // Defaults to 0 when the extra is absent, which puts the screen in look mode.
        EXTER_OPRATION_MODE_VALUES = getIntent().getIntExtra(EXTER_OPRATION_MODE,0);
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(true);
        // Clears the on/off label; it is filled again only when an item is present.
        tevTimerClose.setText("");
        // ADD and MODIFY both show a save button and enable input. MODIFY and look mode also lock
        // the type field, so a stored task keeps its target type. Look mode additionally disables
        // the other fields.
        switch (EXTER_OPRATION_MODE_VALUES) {
            case EXTER_OPRATION_ADD:
                getToolbar().setActionButton("保存").setTitle("新增定时任务");
                setEnble(true);
                break;
            case EXTER_OPRATION_MODIFY:
                getToolbar().setActionButton("保存").setTitle("编辑定时任务");
                setEnble(true);
                tevTypeChoose.setClickable(false); // 类型不能再修改
                break;
            default:
                getToolbar().setActionButton("编辑").setTitle("定时任务详情");
                setEnble(false);
                tevTypeChoose.setClickable(false); // 类型不能再修改
                break;
        }
        if (mListSwitchTimerItem != null) {
            edtUsagePosition.setText("" + mListSwitchTimerItem.getTaskName());
            // The schedule is copied into a fresh bean with enabled forced to true. This bean is
            // what the schedule picker receives and what submitModifyTimer sends.
            mAddTimerBean = new AddTimerBean();
            mAddTimerBean.setEnabled(true);
            mAddTimerBean.setOperateType(mListSwitchTimerItem.getOperateType());
            mAddTimerBean.setRepeatDays(mListSwitchTimerItem.getRepeatDays());
            mAddTimerBean.setTime(mListSwitchTimerItem.getTime());
            mAddTimerBean.setRepeatType(mListSwitchTimerItem.getRepeatType());
            // Builds the schedule summary. Repeat type 1 adds the single-run label, type 2 adds
            // the day string from getRepeatDaysStr, and any other type adds only the time. Each
            // part ends with a space; for example, type 1 with time 08:00 gives the single-run
            // label, a space, 08:00 and a trailing space.
            StringBuffer mStringBuffer = new StringBuffer();
            if (mAddTimerBean.getRepeatType() == 1) {
                mStringBuffer.append("单次");
                mStringBuffer.append(" ");
            } else if (mAddTimerBean.getRepeatType() == 2) {
                mStringBuffer.append(TimingSettingViewHolder.getRepeatDaysStr(mAddTimerBean.getRepeatDays()));
                mStringBuffer.append(" ");
            }
            mStringBuffer.append(mAddTimerBean.getTime()).append(" ");
            String mStringOpen = "";
            // Operate type 1 shows the "on" label; every other value shows the "off" label.
            if (mListSwitchTimerItem.getOperateType() == 1) {
                mStringOpen = "开";
            } else {
                mStringOpen = "关";
            }
            tevTimerClose.setVisibility(View.VISIBLE);
            tevTimerClose.setText("" + mStringOpen);
            tevTimerSet.setText("" + mStringBuffer.toString());
            // Timer set types 1, 2 and 3 select a label. Any other value leaves the layout's
            // default text in place, and chooseType then copies that text.
            if (mListSwitchTimerItem.getTimerSetType() == 1) {
                tevTypeChoose.setText("" + TEXT_Tip1);
            } else if (mListSwitchTimerItem.getTimerSetType() == 2) {
                tevTypeChoose.setText("" + TEXT_Tip2);
            } else if (mListSwitchTimerItem.getTimerSetType() == 3) {
                tevTypeChoose.setText("" + TEXT_Tip3);
            }
            // chooseType must be set before switchTimer is called, because the response handler
            // picks its branch by this label.
            chooseType = tevTypeChoose.getText().toString();
            switchTimer(mListSwitchTimerItem.getTimerId());
        }
    }

    /**
     * Passing true makes the fields clickable and editable. The isLook field is not touched here.
     */
    public void setEnble(boolean enabled) {
        edtUsagePosition.setClickable(enabled);
        edtUsagePosition.setEnabled(enabled);
        tevTimerSet.setClickable(enabled);
        tevTimerClose.setClickable(enabled);
        // tevTypeChoose is not changed here; callers set its clickability themselves after calling
        // this.
        tevEquipmentChoose.setClickable(enabled);
    }

    @Override
    protected void onResume() {
        // Adds nothing to the default lifecycle.
        super.onResume();
    }

    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
        // The button's text tells the two look-mode states apart. After the edit switch, the mode
        // becomes MODIFY, so later presses take the MODIFY branch.
        String mStringState = getToolbar().getmActionButton().getText().toString();
        switch (EXTER_OPRATION_MODE_VALUES) {
            case EXTER_OPRATION_ADD:
                submitAddTimer();
                break;
            case EXTER_OPRATION_MODIFY:
                submitModifyTimer();
                break;
            default: // LOOK
                // Compares against the label that initViews sets for look mode.
                if (mStringState.equals("编辑")) {
                    getToolbar().setActionButton("保存");
                    // The mode must change before switchTimer runs, because switchTimer derives
                    // isLook from it.
                    EXTER_OPRATION_MODE_VALUES = EXTER_OPRATION_MODIFY;
                    setEnble(true);
                    tevTypeChoose.setClickable(false); // 类型不能再修改
                    // Refetches the targets so the rows are rebuilt with isLook false, which
                    // replaces the read-only rows from the first load.
                    switchTimer(mListSwitchTimerItem.getTimerId());
                } else {
                    submitModifyTimer();
                }
                break;
        }
    }

    /**
     * Set by dataIsEmpty and read by the submit methods. setTime holds the CommaUtils string of
     * the chosen targets; onViewClicked also writes it before opening a picker.
     */
    int timerSetType = 0;
    String setTime = "";
    String taskName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the schedule picker opened from onViewClicked. Each target picker uses
        // one constant as both its request code and its result code, and any pair that matches no
        // branch is ignored.
        if (requestCode == 3 && resultCode == 3) {
            mAddTimerBean = Parcels.unwrap(data.getParcelableExtra("EXTRA_TIMER_BEAN"));
            StringBuffer mStringBuffer = new StringBuffer();
            // The summary is built with the same rules as in initViews: single-run label, day
            // string or time only, each followed by a space.
            if (mAddTimerBean != null) {
                if (mAddTimerBean.getRepeatType() == 1) {
                    mStringBuffer.append("单次");
                    mStringBuffer.append(" ");
                } else if (mAddTimerBean.getRepeatType() == 2) {
                    mStringBuffer.append(TimingSettingViewHolder.getRepeatDaysStr(mAddTimerBean.getRepeatDays()));
                    mStringBuffer.append(" ");
                }
            }
            // Enabled is forced to true on every returned bean, in the same way initViews does it.
            mAddTimerBean.setEnabled(true);
            mStringBuffer.append(mAddTimerBean.getTime()).append(" ");
            String mStringOpen = "";
            if (mAddTimerBean.getOperateType() == 1) {
                mStringOpen = "开";
            } else {
                mStringOpen = "关";
            }
            tevTimerClose.setVisibility(View.VISIBLE);
            tevTimerClose.setText("" + mStringOpen);
            tevTimerSet.setText("" + mStringBuffer.toString());
        } else if (requestCode == Constant.ActivityResult.ChooseDeviceAddreListActivity && resultCode == Constant.ActivityResult.ChooseDeviceAddreListActivity) { //用电地址
            // The three target branches share one shape: keep the returned set string, unwrap the
            // chosen model into the field for its type, and show that model in a new fragment. The
            // address and device fragments are created with 102, and the air-switch fragment with
            // 103.
            timerSet = data.getStringExtra("EXTER_DATA_TIMERSET");
            mInstallPositionObjModel = Parcels.unwrap(data.getParcelableExtra("EXTER_DATA_MODEL"));
            ChooseDeviceAddreListFragment mFragment = ChooseDeviceAddreListFragment.create(102, "",mInstallPositionObjModel);
            addFragment(mFragment); //用电地址
        } else if (requestCode == Constant.ActivityResult.ChooseDeviceSourceAddreListActivity && resultCode == Constant.ActivityResult.ChooseDeviceSourceAddreListActivity) {//设备
            timerSet = data.getStringExtra("EXTER_DATA_TIMERSET");
            mTerminalListObjModel = Parcels.unwrap(data.getParcelableExtra("EXTER_DATA_MODEL"));
            ChooseDeviceSourceAddreListFragment mFragment = ChooseDeviceSourceAddreListFragment.create(102, "",mTerminalListObjModel);
            addFragment(mFragment); //设备
        } else if (requestCode == Constant.ActivityResult.AirSwitchSourceAddreList && resultCode == Constant.ActivityResult.AirSwitchSourceAddreList) {//空开
            timerSet = data.getStringExtra("EXTER_DATA_TIMERSET");
            mAllLineModel = Parcels.unwrap(data.getParcelableExtra("EXTER_DATA_MODEL"));
            AirSwitchSourceAddreListFragment mFragment = AirSwitchSourceAddreListFragment.create(103, "",mAllLineModel);
            addFragment(mFragment); //空开
        }
    }

    /**
     * replace() removes whatever fragment is already in fl_container, so only one target list is
     * ever shown there.
     */
    public void addFragment(Fragment mFragment) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.fl_container, mFragment);
        // commit() schedules the transaction; it does not run it at once.
        mTransaction.commit();
    }

    @OnClick({R.id.tev_timer_set, R.id.tev_timer_close, R.id.tev_type_choose, R.id.tev_equipment_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tev_timer_set:
                // Both schedule fields open the same picker with request code 3 and the current
                // bean, which is null for a new task.
                SetTimingDetailUtilsActivity.start(this, 3, mAddTimerBean);
                break;
            case R.id.tev_timer_close:
                SetTimingDetailUtilsActivity.start(this, 3, mAddTimerBean);
                break;
            case R.id.tev_type_choose:
                showTypeChooseDialog(chooseType);
                break;
            case R.id.tev_equipment_choose:
                // Before opening the picker that matches chooseType, the current selection is
                // joined into setTime so the picker receives it. If no selection exists yet,
                // setTime keeps its previous value, which is empty at first.
                if (chooseType.equals("用电地址")) {
                    if (mInstallPositionObjModel != null) {
                        setTime = CommaUtils.forInstallPositionModelList(mInstallPositionObjModel.getList());
                        Logs.d(TAG, "用电地址 setTime :" + setTime);
                    }
                    ChooseDeviceAddreListActivity.start(TimingInfoActivity.this, setTime, Constant.ActivityResult.ChooseDeviceAddreListActivity);
                } else if (chooseType.equals("设备")) {
                    if (mTerminalListObjModel != null) {
                        setTime = CommaUtils.forTerminalListModelList(mTerminalListObjModel.getList());
                    }
                    ChooseDeviceSourceAddreListActivity.start(TimingInfoActivity.this, setTime, Constant.ActivityResult.ChooseDeviceSourceAddreListActivity);
                } else if (chooseType.equals("空开")) {
                    if (mAllLineModel != null) {
                        setTime = CommaUtils.forTerminalsModelList(mAllLineModel.getTerminals());
                    }
                    AirSwitchSourceAddreListActivity.start(TimingInfoActivity.this, setTime, Constant.ActivityResult.AirSwitchSourceAddreList); //空开
                }
                break;
        }
    }

    /**
     * Kept as one builder across dialogs, so bind and items run again on each call.
     */
    private ListConfig.Builder builder = new ListConfig.Builder();

    /**
     * 显示项目种类对话框
     *
     * @param currentItemDesc 当前项目种类描述
     */
    public void showTypeChooseDialog(String currentItemDesc) {

        mSelectRecyclerAdapter = new BaseSelectRecyclerAdapter(TimingInfoActivity.this);
        mSelectListDialog = new SelectListDialog(TimingInfoActivity.this, mSelectRecyclerAdapter);
        mSelectListDialog.setResultCallback(TimingInfoActivity.this);
        builder.bind(DialogChooseModel.class, DialogChooseViewHolder.class);
        mRepeatModeList = Arrays.asList(
                new DialogChooseModel(TEXT_Tip3, TEXT_Tip3.equals(currentItemDesc)),
                new DialogChooseModel(TEXT_Tip2, TEXT_Tip2.equals(currentItemDesc)),
                new DialogChooseModel(TEXT_Tip1, TEXT_Tip1.equals(currentItemDesc)));
        mSelectListDialog.setTitle("类别选择");
        builder.items(mRepeatModeList);
        mSelectRecyclerAdapter.setSelectMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        mSelectListDialog.setListConfig(builder.build());
        mSelectListDialog.showBottom();
    }

    @Override
    public void onSelectResult(List<DialogChooseModel> resultList, int requestCode) {
        // A null or empty result changes nothing.
        if (SDCollectionUtil.isEmpty(resultList)) {
            return;
        }
        // Takes the selected entry's label as the new type; if several were marked, the last one
        // wins. Target models stored for other types are kept as they are.
        for (DialogChooseModel item : resultList) {
            if (item.isSelected()) {
                chooseType = item.getName();
                tevTypeChoose.setText("" + chooseType);
            }
        }
    }

    /**
     * Returns true and shows a toast at the first failed check, in this order: name, schedule,
     * type, targets. It also writes taskName, timerSetType and setTime, and both submit methods
     * rely on that.
     */
    public boolean dataIsEmpty() {
        taskName = edtUsagePosition.getText().toString();
        if (TextUtils.isEmpty(taskName)) {
            SDToast.showToast("请输入任务名称");
            return true;
        }
        String tevTimerSetValues = tevTimerSet.getText().toString();
        // The schedule passes when its text is non-empty and differs from the "not set"
        // placeholder literal.
        if (TextUtils.isEmpty(tevTimerSetValues) || tevTimerSetValues.equals("未设置")) {
            SDToast.showToast("定时设置未设置");
            return true;
        }
        String mStringType = tevTypeChoose.getText().toString();
        if (TextUtils.isEmpty(mStringType) || mStringType.equals("请选择类别")) {
            SDToast.showToast("请选择类别");
            return true;
        }
        // The type label is trimmed and its model must exist with a non-null list. For example,
        // the device label with a terminal list sets timerSetType to 2 and setTime to the
        // CommaUtils join of that list.
        if (tevTypeChoose.getText().toString().trim().equals("空开") && mAllLineModel != null && mAllLineModel.getTerminals() != null) {
            timerSetType = 1;
            setTime = CommaUtils.forTerminalsModelList(mAllLineModel.getTerminals());
            return false;
        } else if (tevTypeChoose.getText().toString().trim().equals("设备") && mTerminalListObjModel != null && mTerminalListObjModel.getList() != null) {
            timerSetType = 2;
            setTime = CommaUtils.forTerminalListModelList(mTerminalListObjModel.getList());
            return false;
        } else if (tevTypeChoose.getText().toString().trim().equals("用电地址") && mInstallPositionObjModel != null && mInstallPositionObjModel.getList() != null) {
            timerSetType = 3;
            setTime = CommaUtils.forInstallPositionModelList(mInstallPositionObjModel.getList());
            return false;
        } else {
            SDToast.showToast("请选择定时设备");
            return true;
        }
    }

    public void submitModifyTimer() {
        if (dataIsEmpty()) {
            return;
        }
        // dataIsEmpty checks only that the list exists; an empty joined string is rejected here
        // instead.
        if (TextUtils.isEmpty(setTime)) {
            SDToast.showToast("请选择定时设备");
            return;
        }
        // Builds a new item from the schedule bean and from the values that dataIsEmpty filled in.
        // The timer id comes from the item passed to start().
        ListSwitchTimerModel.ListSwitchTimerItem mListSwitchTimerItem0 = new ListSwitchTimerModel.ListSwitchTimerItem();
        mListSwitchTimerItem0.setEnabled(mAddTimerBean.isEnabled());
        mListSwitchTimerItem0.setOperateType(mAddTimerBean.getOperateType());
        mListSwitchTimerItem0.setRepeatDays(mAddTimerBean.getRepeatDays());
        mListSwitchTimerItem0.setRepeatType(mAddTimerBean.getRepeatType());
        mListSwitchTimerItem0.setTime(mAddTimerBean.getTime());
        mListSwitchTimerItem0.setTaskName(taskName);
        mListSwitchTimerItem0.setTimerId(mListSwitchTimerItem.getTimerId());
        mListSwitchTimerItem0.setTimerSet(setTime);
        mListSwitchTimerItem0.setTimerSetType(timerSetType);
        ModifySwitchTimer(mListSwitchTimerItem0);
    }

    public void submitAddTimer() {
        if (dataIsEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(setTime)) {
            SDToast.showToast("请选择定时设备");
            return;
        }
        AddSwitchTimerBean mAddSwitchTimerBean = new AddSwitchTimerBean();
        // A new task is always sent enabled, with an empty serial number.
        mAddSwitchTimerBean.setEnabled(true);
        mAddSwitchTimerBean.setOperateType(mAddTimerBean.getOperateType());
        mAddSwitchTimerBean.setRepeatDays(mAddTimerBean.getRepeatDays());
        mAddSwitchTimerBean.setRepeatType(mAddTimerBean.getRepeatType());
        mAddSwitchTimerBean.setTime(mAddTimerBean.getTime());
        mAddSwitchTimerBean.setSerialNo("");
        mAddSwitchTimerBean.setTaskName(taskName);
        mAddSwitchTimerBean.setTimerSet(setTime);
        mAddSwitchTimerBean.setTimerSetType(timerSetType);
        showProgress();
        getPresenter().AddSwitchTimer(mAddSwitchTimerBean)
                .subscribe(new Observer<Integer>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   addDisposable(d);
                               }

                               @Override
                               public void onNext(Integer integer) {
                                   // On success, shows a toast, posts MainMessageBean(13) through
                                   // EventBus and closes the screen.
                                   SDToast.showToast("添加成功");
                                   EventBus.getDefault().post(new MainMessageBean(13));
                                   finish();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The progress indicator is hidden on error and on completion;
                                   // the error itself is not shown here.
                                   hideProgress();
                               }

                               @Override
                               public void onComplete() {
                                   hideProgress();
                               }
                           }
                );

    }

    /**
     * Fetches the stored targets for timerId and rebuilds the model that matches chooseType. The
     * rebuilt model replaces any earlier selection for that type and is shown in a new fragment.
     * Every row is marked checked because it is already one of the timer's targets. isLook is set
     * from the mode before the request, so each row records whether it is read-only.
     */
    private void switchTimer(int timerId) {
        switch (EXTER_OPRATION_MODE_VALUES) {
            case EXTER_OPRATION_ADD:
                isLook = false;
                break;
            case EXTER_OPRATION_MODIFY:
                isLook = false;
                break;
            default:
                isLook = true;
                break;
        }
        showProgress();
        getPresenter().switchTimer(new TimerIdModel(timerId))
                .subscribe(new Observer<SwitchTimerBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   addDisposable(d);
                               }

                               @Override
                               public void onNext(SwitchTimerBean switchTimerBean) {
                                   Logs.d(TAG, "switchTimerBean:" + switchTimerBean.toString());
                                   if (chooseType.equals("用电地址")) {
                                       mInstallPositionObjModel = new InstallPositionObjModel();
                                       List<InstallPositionModel> mListd0 = new ArrayList<>();
                                       // Each returned Sets entry becomes one address row; the
                                       // numeric address id is stored as a string.
                                       for (SwitchTimerBean.Sets item : switchTimerBean.getSets()) {
                                           InstallPositionModel mInstallPositionModel = new InstallPositionModel();
                                           mInstallPositionModel.setLook(isLook);
                                           mInstallPositionModel.setAddressId("" + item.getAddressId());
                                           mInstallPositionModel.setAddressName(item.getAddressName());
                                           mInstallPositionModel.setShortName(item.getAddressShortName());
                                           mInstallPositionModel.setCheck(true);
                                           mListd0.add(mInstallPositionModel);
                                           Logs.d(TAG, "switchTimerBean:" + mInstallPositionModel.toString());
                                       }
                                       mInstallPositionObjModel.setList(mListd0);
                                       ChooseDeviceAddreListFragment mFragment = ChooseDeviceAddreListFragment.create(102, "",mInstallPositionObjModel);
                                       addFragment(mFragment); //用电地址
                                   } else if (chooseType.equals("设备")) {
                                       mTerminalListObjModel = new TerminalListObjModel();
                                       List<TerminalListModel> mList0 = new ArrayList<>();
                                       // Each Sets entry becomes one device row, carrying its
                                       // address and its terminal serial number and name.
                                       for (SwitchTimerBean.Sets item : switchTimerBean.getSets()) {
                                           TerminalListModel mModel = new TerminalListModel();
                                           mModel.setAddressId("" + item.getAddressId());
                                           mModel.setAddressName(item.getAddressName());
                                           mModel.setShortName(item.getAddressShortName());
                                           mModel.setTerminalName(item.getTerminalName());
                                           mModel.setSerialNo(item.getTerminalSerialNo());
                                           mModel.setIschecke(true);
                                           mModel.setLook(isLook);
                                           mList0.add(mModel);
                                       }
                                       mTerminalListObjModel.setList(mList0);
                                       ChooseDeviceSourceAddreListFragment mFragment = ChooseDeviceSourceAddreListFragment.create(102, "",mTerminalListObjModel);
                                       addFragment(mFragment); //设备
                                   } else if (chooseType.equals("空开")) {
                                       mAllLineModel = new AllLineModel();
                                       List<TerminalsModel> mListAll = new ArrayList<>();
                                       // Each Sets entry becomes one terminal. Its line models are
                                       // marked checked in place and then reused as the terminal's
                                       // lines.
                                       for (SwitchTimerBean.Sets mSets : switchTimerBean.getSets()) {
                                           TerminalsModel mTerminalsModel = new TerminalsModel();
                                           mTerminalsModel.setCheck(true);
                                           for (LinesModel mLinesModel : mSets.getLines()) {
                                               mLinesModel.setCheck(true);
                                           }
                                           mTerminalsModel.setLines(mSets.getLines());
                                           mTerminalsModel.setSerialNo(mSets.getTerminalSerialNo());
                                           mTerminalsModel.setTerminalName(mSets.getTerminalName());
                                           mTerminalsModel.setLook(isLook);
                                           mListAll.add(mTerminalsModel);
                                       }
                                       mAllLineModel.setTerminals(mListAll);
                                       AirSwitchSourceAddreListFragment mFragment = AirSwitchSourceAddreListFragment.create(103, "", mAllLineModel);
                                       addFragment(mFragment); //空开
                                   }

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Hides the indicator on error and on completion only; the
                                   // onNext path does not hide it.
                                   hideProgress();
                               }

                               @Override
                               public void onComplete() {
                                   hideProgress();
                               }
                           }
                );
    }


    /**
     * Sends the edited item. Only a true result shows the toast, posts MainMessageBean(13) and
     * closes the screen. A false result leaves the screen open, with no message, once the
     * indicator is hidden on completion.
     */
    private void ModifySwitchTimer(ListSwitchTimerModel.ListSwitchTimerItem mListSwitchTimerItem0) {
        showProgress();
        getPresenter().ModifySwitchTimer(mListSwitchTimerItem0)
                .subscribe(new Observer<Boolean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   addDisposable(d);
                               }

                               @Override
                               public void onNext(Boolean bVal) {
                                   if (bVal) {
                                       SDToast.showToast("修改成功");
                                       EventBus.getDefault().post(new MainMessageBean(13));
                                       finish();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   hideProgress();
                               }

                               @Override
                               public void onComplete() {
                                   hideProgress();
                               }
                           }
                );
    }
}
