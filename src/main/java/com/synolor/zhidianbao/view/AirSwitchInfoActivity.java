/*
 * Shows one remote-controlled breaker of a terminal and lets the user act on it: read its ratings
 * and live readings, clear its meter, set a power cap, lock or unlock it, and trip or close it.
 * Presenter calls return RxJava streams that fill shared fields, such as the lock flags, the gate
 * flags and the limit value. lockStateChange and gateStateChange turn those fields into button
 * states, and the click handlers read the result before acting. Switching to another breaker, from
 * the wheel or the title list, clears the fields, asks for the new breaker's info and restarts
 * polling. A broadcast receiver updates the warning icon from socket pushes.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDJsonUtil;
import com.fanwe.library.utils.SDResourcesUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.BranchNameWheelAdapter;
import com.synolor.zhidianbao.adapter.base.BaseRecyclerAdapter;
import com.synolor.zhidianbao.adapter.viewholder.PositionListViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.AirSwitchModel;
import com.synolor.zhidianbao.model.AirSwitchObjModel;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.model.SocketTerminalStateModel;
import com.synolor.zhidianbao.model.SwitchLockModel;
import com.synolor.zhidianbao.model.SwitchStatemodel;
import com.synolor.zhidianbao.model.TerminalInfoModel;
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.presenter.AirSwitchInfoPresenter;
import com.synolor.zhidianbao.requestBean.SwitchGateChangeBean;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.PickerView;
import com.synolor.zhidianbao.widget.dialog.ContactLockerDialog;
import com.synolor.zhidianbao.widget.dialog.ElectricLimitDialog;
import com.synolor.zhidianbao.widget.dialog.ListDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 路详情 空开信息
 */
@RequiresPresenter(AirSwitchInfoPresenter.class)
public class AirSwitchInfoActivity extends BaseToolbarActivity<AirSwitchInfoPresenter> implements ElectricLimitDialog.OnLimitResultCallback, SwipeItemClickListener {

    private static final String TAG = "AirSwitchInfoActivity";
    @BindView(R.id.ll_avatar)
    FrameLayout mLlAvatar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_warn)
    ImageView mIvWarn;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_rated_voltage)
    TextView mTvRatedVoltage;
    @BindView(R.id.tv_rated_electric)
    TextView mTvRatedElectric;
    @BindView(R.id.tv_cutoff_electric)
    TextView mTvCutoffElectric;
    @BindView(R.id.tv_current_power)
    TextView mTvCurrentPower;
    @BindView(R.id.tv_electric)
    TextView mTvElectric;
    @BindView(R.id.tv_voltage)
    TextView mTvVoltage;
    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_electric_leak)
    TextView mTvElectricLeak;
    @BindView(R.id.fl_clear_electric)
    FrameLayout mFlClearElectric;
    @BindView(R.id.fl_electric_limit)
    FrameLayout mFlElectricLimit;
    @BindView(R.id.fl_lock_control)
    FrameLayout mFlLockControl;
    @BindView(R.id.tv_lock)
    TextView mTvLock;
    @BindView(R.id.wheel_branch_name)
    PickerView mWheelBranchName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_gate_state)
    LinearLayout mFlShutdown;
    @BindView(R.id.tv_gate_state)
    TextView mTvGateState;
    /**
     * Adapter for the route list dialog; it is built together with mPositionListDialog, and
     * onItemClick reads the tapped row from it.
     */
    BaseRecyclerAdapter mAdapter;
    @BindView(R.id.tv_gate_state_open)
    TextView tvGateStateOpen;

    /**
     * Serial number of the breaker on screen; both breaker pickers replace it, so every later
     * request uses the new breaker.
     */
    private String mSwitchSerialNo;
    /**
     * Serial number of the terminal box; it is sent with gate changes and used to fetch the
     * sibling breakers.
     */
    private String mTerminalSerialNo;
    /**
     * Breakers returned for the terminal; the presenter maps a display name back to a serial
     * number through this list.
     */
    private List<AirSwitchModel> mAirSwitchList;
    private ElectricLimitDialog mElectricLimitDialog;
    private BranchNameWheelAdapter mBranchNameWheelAdapter;
    /**
     * Display names built from mAirSwitchList; an empty or null list skips the wheel, the title
     * arrow and the route list.
     */
    private List<String> mAirSwitchNameList;
    /**
     * True when the current account may work the lock: the breaker is unlocked, or the current
     * account holds the lock.
     */
    private boolean mIsLocker = true;
    private String lockedUserNickName;
    private String lockedUserPhone;
    private ContactLockerDialog mContactLockerDialog;
    private String mCurrentUserId = "";
    /**
     * Whether the breaker is locked at all, as the server reports. requestSwitchLock flips it
     * before the call and flips it back on error.
     */
    private boolean mIsLocked = false;


    private String mLineName;
    /**
     * Subscription of the polling stream, kept so that changing breakers can dispose it before
     * polling again.
     */
    private Disposable mIntervalDisposable;
    private boolean isSummaryWay = false;
    private boolean isSingle = false;

    private double mRatedPower;//额定功率
    /**
     * Power cap from the server or from the last successful save; it seeds each new
     * ElectricLimitDialog.
     */
    private double mPowerUpperLimit;
    /**
     * Written by gateStateChange and read by the gate click handlers; when false, mToggleGateTip
     * is shown instead of a confirm dialog.
     */
    private boolean canChangeGate = true;
    /**
     * Status values sent in SwitchGateChangeBean: closing sends "1" and tripping sends "0".
     */
    public static final String STATUS_ON = "1";
    public static final String STATUS_OFF = "0";
    /**
     * allowTripping, allowClosing and opening come from the server; gateStateChange combines them
     * to draw the gate buttons.
     */
    private boolean allowTripping;
    private boolean allowClosing;
    private boolean opening;
    /**
     * resetCurrentSwitchInfo clears this, and no other code here reads or writes it.
     */
    private int count;
    private ListDialog<InstallPositionModel> mPositionListDialog;
    private Drawable mTitleDown;
    private Drawable mTitleUp;
    /**
     * Tip toasted when a gate tap is refused; gateStateChange picks its text from the opening
     * flag.
     */
    private String mToggleGateTip;
    /**
     * Text of the confirm dialog, set just before each gate dialog is shown.
     */
    String tip;

    /**
     * Opens the screen for one breaker. The three extras are read back under the same keys in
     * onCreate.
     */
    public static void start(Context context, String switchSerialNo, String terminalSerialNo, String lineName) {
        if (TextUtils.isEmpty(switchSerialNo)) {
            SDToast.showToast("空开序列号不能为空");
            return;
        }
        // A null context falls back to the application context, so callers without an Activity can
        // still open the screen.
        if (context == null) {
            context = App.appContext();
        }
        Intent i = new Intent(context, AirSwitchInfoActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("EXTRA_SWITCH_SERIAL_NO", switchSerialNo);
        i.putExtra("EXTRA_TERMINAL_SERIAL_NO", terminalSerialNo);
        i.putExtra("EXTRA_TERMINAL_LINE_NAME", lineName);
        context.startActivity(i);
    }

    /**
     * Only sets the layout and reads the extras; the views are wired and the requests sent in
     * onPostCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_main_road);
        mSwitchSerialNo = getIntent().getStringExtra("EXTRA_SWITCH_SERIAL_NO");
        mTerminalSerialNo = getIntent().getStringExtra("EXTRA_TERMINAL_SERIAL_NO");
        mLineName = getIntent().getStringExtra("EXTRA_TERMINAL_LINE_NAME");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        // Runs after onCreate has set the content view, so the views used below are in place.
        // Polling starts right after the first info request. The receiver is built before
        // registerReceiver() so that there is a receiver to register.
        socketReceived();
        registerReceiver();
        initViews();
        requestSwitchInfo(mSwitchSerialNo);
        requestSwitchStatus();
    }

    /**
     * The action button shown here is handled in onActionButtonClick, which opens timing settings
     * for the current breaker.
     */
    private void initViews() {
        getToolbar()
                .showBackButton(true)
                .setBackButton(" ")
                .showActionButton(true)
                .setActionButton("定时设置")
                .setTitle(mLineName);
    }

    /**
     * Fetches the breaker's terminal info and fills the static fields: ratings, meter value, lock
     * owner, gate permissions and power cap. It also decides whether sibling breakers are listed.
     * A progress indicator shows until the stream completes or fails.
     */
    private void requestSwitchInfo(String switchSerialNo) {

        showProgress();
        getPresenter()
                .requestTerminalInfo(switchSerialNo)
                .subscribe(new Observer<TerminalInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TerminalInfoModel model) {
                        TerminalInfoModel.SwitchDataBean switchData = model.getSwitchData();

                        // A missing switch block leaves every view and field as it was; onComplete
                        // still hides the progress indicator.
                        if (switchData == null) {
                            return;
                        }
                        isSummaryWay = switchData.isSummaryWay();

                        GlideUtil.load(model.getImgUrl()).into(mIvAvatar);

                        // The terminal name is read from a static in Constant, not from this
                        // response, so the title shows whatever was stored there last.
                        if (TextUtils.isEmpty(Constant.TerminalName)) {
                            tvTitle.setVisibility(View.GONE);
                        } else {
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText(getResources().getString(R.string.tip_ter_name) + ":" + Constant.TerminalName);
                        }
                        mTvType.setText("型号：" + switchData.getInnerTypeMsg());
                        mTvNumber.setText("序列号：" + switchSerialNo);

                        mTvRatedVoltage.setText("额定电压：" + switchData.getRatedVoltage() + "V");
                        mTvRatedElectric.setText("额定电流：" + switchData.getCurrent() + "A");

                        mTvCutoffElectric.setText(switchData.getCutOffElec());

                        isSummaryWay = switchData.isSummaryWay();
                        isSingle = switchData.isSingle();
                        // A multi-breaker terminal loads its siblings for the wheel and the title
                        // list. A single breaker dims the limit button's background and hides the
                        // wheel.
                        if (!isSingle) {
                            // 请求空开信息
                            requestAirSwitchList();
                        } else {
                            mFlElectricLimit.setBackgroundColor(SDResourcesUtil.getColor(R.color.black_alpha_10));
                            mWheelBranchName.setVisibility(View.INVISIBLE);
                        }

                        // Status codes 0 and 2 hide the warning icon; any other code shows it. The
                        // socket receiver also hides it for code 3.
                        int terminalStatusCode = model.getTerminalStatusCode();
                        if (terminalStatusCode == 0 || terminalStatusCode == 2){
                            mIvWarn.setVisibility(View.INVISIBLE);
                        }else {
                            mIvWarn.setVisibility(View.VISIBLE);
                        }

                        // The gate flags are saved before the lock fields. The lockStateChange
                        // call just below draws with the old lock fields, and the later call draws
                        // with the new ones.
                        allowTripping = switchData.isTripping();
                        allowClosing = switchData.isClosing();
                        opening = switchData.isOpening();
                        Log.d("opening:",""+opening);
                        lockStateChange();

                        lockedUserNickName = switchData.getLockedUserNickName();
                        lockedUserPhone = switchData.getLockedUserPhone();
                        mIsLocked = switchData.isLocked();

                        if (mIsLocked) {
                            // Only the account that holds the lock keeps lock control.
                            mIsLocker = false;
                            String switchLockedId = switchData.getLockedUserId();
                            if (!TextUtils.isEmpty(switchLockedId)) {
                                UserModel currentAccount = AccountManager.INSTANCE.getCurrentAccount();
                                if (currentAccount != null && !TextUtils.isEmpty(currentAccount.getId())) {
                                    mCurrentUserId = currentAccount.getId();
                                    if (mCurrentUserId.equals(switchLockedId)) {
                                        mIsLocker = true;
                                    }
                                }
                            }
                        } else {
                            mIsLocker = true;
                        }
                        // lockStateChange ends by calling gateStateChange, so both buttons are
                        // redrawn here with the current lock and gate fields.
                        gateStateChange();
                        lockStateChange();

                        /**
                         * 限电阈值
                         */
                        if (!TextUtils.isEmpty(switchData.getPowerUpperLimit())) {
                            // The cap is replaced only when the server sends a value; otherwise
                            // the previous value stays. After a breaker change, the reset value of
                            // 0 stays.
                            mPowerUpperLimit = Double.parseDouble(switchData.getPowerUpperLimit());
                        }
                        // Rated power is set to 20 here, not read from the response.
                        // setElectricLimit only stops early when it is below zero.
                        mRatedPower = 20;
                    }

                    // On failure the fields keep their earlier values; only the progress indicator
                    // is cleared.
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
     * 轮询空开数据
     */
    private void requestSwitchStatus() {
        // Starts polling live readings for mSwitchSerialNo. Each emission refreshes current,
        // voltage, temperature, leakage, power and meter value, and redraws the gate button from
        // the reported opening flag.
        getPresenter().requestSwitchStatus(mSwitchSerialNo).subscribe(new Observer<SwitchStatemodel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is stored apart from addDisposable, so breaker changes can stop
                // just this stream and leave the other requests running.
                mIntervalDisposable = d;
                addDisposable(d);
            }

            @Override
            public void onNext(SwitchStatemodel statemodel) {
                mTvElectric.setText(statemodel.getCurrent() + "A");
                mTvVoltage.setText(statemodel.getVoltage() + "V");
                mTvTemperature.setText(statemodel.getTemperature() + "℃");
                mTvElectricLeak.setText(statemodel.getLeakageCurrent() + "mA");
                mTvCurrentPower.setText(statemodel.getPower());
                // The polled meter value overwrites the one set by requestSwitchInfo and the "0"
                // set after clearing, so the latest reading wins.
                mTvCutoffElectric.setText(statemodel.getMeterNum());
                // Only the opening flag comes from polling; allowTripping and allowClosing stay as
                // requestSwitchInfo set them.
                opening = statemodel.isOpening();
                Logs.d(TAG, "轮询 空开状态 ");
                gateStateChange();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A socket timeout subscribes again, so polling survives slow replies. Any other
                // error ends polling until the breaker is changed.
                if (e instanceof SocketTimeoutException){
                    requestSwitchStatus();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 刷新锁定状态显示
     */
    private void lockStateChange() {
        // Redraws the lock button from mIsLocked and mIsLocker. A lock held by another account
        // gets a dimmed background; the holder gets a clear one.
        if (mIsLocked) {
            if (!mIsLocker) {
                mFlLockControl.setBackgroundColor(SDResourcesUtil.getColor(R.color.black_alpha_10));
            } else {
                mFlLockControl.setBackgroundColor(SDResourcesUtil.getColor(R.color.transparent));
            }
            Drawable drawable = SDResourcesUtil.getDrawable(R.drawable.ic_lock);
            // setCompoundDrawables draws a drawable only within its bounds, so each icon gets its
            // own size before use.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mTvLock.setCompoundDrawables(null, drawable, null, null);
            mTvLock.setText("控制解锁");
        } else {
            Drawable drawable = SDResourcesUtil.getDrawable(R.drawable.ic_unlock);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mTvLock.setCompoundDrawables(null, drawable, null, null);
            mTvLock.setText("控制锁定");
        }
        // Ends by redrawing the gate button, so every lock change also refreshes the gate state.
        gateStateChange();
    }

    /**
     * 控制闸状态
     */
    private void gateStateChange() {
        // Redraws the gate buttons and sets canChangeGate and mToggleGateTip from allowClosing,
        // allowTripping and opening. The background is reset first, and each branch may dim it
        // again.
        mFlShutdown.setBackgroundColor(SDResourcesUtil.getColor(R.color.black5));
        Logs.d(TAG, "allowClosing:"+allowClosing+" opening:"+opening+"allowTripping:"+allowTripping);
        // With closing allowed, both gate buttons show. A closed-off breaker (opening false) stays
        // actionable with the disabled icon, an open breaker that may trip gets the shutdown icon,
        // and any other case is refused.
        if (allowClosing){
            //允许合闸
            mTvGateState.setVisibility(View.VISIBLE);
            tvGateStateOpen.setVisibility(View.VISIBLE);
            // For example, allowClosing true and opening false gives canChangeGate true, a dimmed
            // background and the disabled icon.
            if (!opening){
                canChangeGate = true;
                mFlShutdown.setBackgroundColor(SDResourcesUtil.getColor(R.color.black_alpha_10));
                Drawable drawable = SDResourcesUtil.getDrawable(R.drawable.ic_gate_disable);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                mTvGateState.setCompoundDrawables(drawable, null, null, null);
            }else if (opening && allowTripping) {
                canChangeGate = true;
                Drawable drawable = SDResourcesUtil.getDrawable(R.drawable.ic_gate_shutdown);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                mTvGateState.setCompoundDrawables(drawable, null, null, null);
            }else {
                canChangeGate = false;
                if (!opening){
                    mToggleGateTip = "不允许合闸";
                }else {
                    mToggleGateTip = "不允许开闸";
                }
                mFlShutdown.setBackgroundColor(SDResourcesUtil.getColor(R.color.black_alpha_10));
            }
        }else {
            // With closing not allowed, only the left button shows. Its text follows the opening
            // flag just below.
            mTvGateState.setVisibility(View.VISIBLE);
            tvGateStateOpen.setVisibility(View.GONE);

            if (!opening && allowClosing){
                canChangeGate = true;
                Drawable drawable = SDResourcesUtil.getDrawable(R.drawable.ic_gate_open);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                mTvGateState.setCompoundDrawables(drawable, null, null, null);
            }else if (opening && allowTripping) {
                canChangeGate = true;
                Logs.d("AirSwitchInfoActivity", "111112222222 opening:"+opening+" allowTripping:"+allowTripping);

                Drawable drawable = SDResourcesUtil.getDrawable(R.drawable.ic_gate_shutdown);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                mTvGateState.setCompoundDrawables(drawable, null, null, null);
            }else {
                canChangeGate = false;
                if (!opening){
                    mToggleGateTip = "不允许合闸";
                }else {
                    mToggleGateTip = "不允许开闸";
                }
                Logs.d("AirSwitchInfoActivity", "222222 opening:"+opening+" allowTripping:"+allowTripping);
                mFlShutdown.setBackgroundColor(SDResourcesUtil.getColor(R.color.black_alpha_10));
                Drawable drawable = SDResourcesUtil.getDrawable(R.drawable.ic_gate_disable);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                mTvGateState.setCompoundDrawables(drawable, null, null, null);
            }
            // The left button reads "开" while opening is false and "关" while it is true.
            if (!opening){
                mTvGateState.setText("开");
            }else {
                mTvGateState.setText("关");
            }
        }
    }


    /**
     * 请求远程开关闸 状态变化
     * 合闸1  跳闸0
     */
    private void requestSwitchGateChange(boolean isOpen) {
        // Sends a close (isOpen true) or trip (false) command for this breaker within its terminal
        // box. On a Boolean result the local opening flag follows the request; other results
        // update the lock owner fields.
        SwitchGateChangeBean bean = new SwitchGateChangeBean();
        bean.setBoxSerialNo(mTerminalSerialNo);
        bean.setSerialNo(mSwitchSerialNo);
        if (isOpen) {
            bean.setStatus(STATUS_ON);
        } else {
            bean.setStatus(STATUS_OFF);
        }
        showProgress();
        getPresenter()
                .requestSwitchGateChange(bean)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object result) {
                        // A Boolean result is a success and sets the gate as asked. Any other
                        // result is the lock owner refusing the change: it is turned into JSON
                        // and parsed again to read it as a SwitchLockModel.
                        if (result instanceof Boolean) {
                            SDToast.showToast("操作成功");
                            // The gate is drawn from the requested state at once, not from the
                            // server. The next poll then overwrites opening with the reported
                            // value.
                            opening = isOpen;
                            gateStateChange();
                        } else {
                            SwitchLockModel model = SDJsonUtil.json2Object(SDJsonUtil.object2Json(result), SwitchLockModel.class);

                            // The current account id is compared with the lock holder in the
                            // reply; a different id means another user holds the lock, and their
                            // contact dialog is shown.
                            mCurrentUserId = AccountManager.INSTANCE.userId();
                            lockedUserNickName = model.getUserNickName();
                            lockedUserPhone = model.getUserPhone();
                            if (!mCurrentUserId.equals(model.getUserId())) {
                                // 锁定人不是当前账户
                                mIsLocker = false;
                                showContactLockerDialog();
                            } else {
                                mIsLocker = true;
                            }
                        }

                        // Runs for both kinds of result, so the lock and gate buttons are always
                        // redrawn after a reply.
                        lockStateChange();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        e.printStackTrace();
                        // On error opening is set to the opposite of the request. No redraw
                        // follows here; the next poll or redraw shows it.
                        opening = !isOpen;
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * 获取终端下所有空开信息
     */
    private void requestAirSwitchList() {
        // Loads every breaker of the terminal. It builds the name list, fills the wheel, and makes
        // the toolbar title open the route list when there are names.
        showProgress();
        getPresenter()
                .requestAirSwitchList(mTerminalSerialNo)
                .subscribe(new Observer<AirSwitchObjModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AirSwitchObjModel model) {
                        if (model.getLines() != null) {
                            mAirSwitchList = model.getLines();

                            // The presenter builds the names from the list and is given the
                            // current serial; the wheel's first selection comes from its
                            // getCurrentSwitchIndex.
                            mAirSwitchNameList = getPresenter().getAirSwitchNameList(mAirSwitchList, mSwitchSerialNo);

                            initBranchNameWheel(); // 滚轮

                            // The down arrow and the title click listener are added only when
                            // there are names, so a terminal with no listed breakers keeps a plain
                            // title.
                            if (!SDCollectionUtil.isEmpty(mAirSwitchNameList)) {
                                setTitleState(false);
                                getToolbar().mTitleTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setTitleState(true);
                                        showPositionList();
                                    }
                                });
                            }
                        }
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

    private void initBranchNameWheel() {
        // With no names the wheel gets no data and no listener.
        if (SDCollectionUtil.isEmpty(mAirSwitchNameList)) {
            return;
        }
        mWheelBranchName.setData(mAirSwitchNameList);
        mWheelBranchName.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                getToolbar().setTitle(text);
                // The picked text is a display name; the presenter maps it back to a serial number
                // through mAirSwitchList.
                mSwitchSerialNo = getPresenter().getCurrentSwitchSerialNo(mAirSwitchList, text);
                resetCurrentSwitchInfo();
                requestSwitchInfo(mSwitchSerialNo);
                // Polling restarts only if it was started once; resetting first keeps old lock and
                // gate flags from mixing into the new breaker's state.
                if (mIntervalDisposable != null) {
                    mIntervalDisposable.dispose();
                    requestSwitchStatus();
                }
            }
        });
        // Selects the index the presenter reports. Whether this fires onSelect depends on
        // PickerView.
        mWheelBranchName.setSelected(getPresenter().getCurrentSwitchIndex());
    }

    /**
     * 定时设置
     */
    @Override
    public void onActionButtonClick(View button) {
        // Opens timing settings for the breaker on screen at tap time, which may have changed
        // through the wheel or the list.
        super.onActionButtonClick(button);
        TimingSettingActivity.start(this, mSwitchSerialNo);
    }

    private void resetCurrentSwitchInfo() {
        // Puts every per-breaker field back to its start value before a new breaker loads. Lock
        // control is allowed, no lock, no gate permissions, not opening, no tip and a zero cap, so
        // nothing leaks from the previous breaker.
        mIsLocker = true;
        lockedUserNickName = "";
        lockedUserPhone = "";
        mIsLocked = false;
        count = 0;
        isSummaryWay = false;
        mRatedPower = 0;
        mPowerUpperLimit = 0;

        allowTripping = false;
        allowClosing = false;
        opening = false;
        mToggleGateTip = "";
        canChangeGate = true;
    }

    @OnClick({R.id.fl_clear_electric, R.id.fl_electric_limit, R.id.fl_lock_control, R.id.tv_gate_state, R.id.tv_gate_state_open})
    public void onViewClicked(View view) {
        // Routes taps from the five bound views. Clearing the meter, locking and each gate change
        // all ask for confirmation first.
        switch (view.getId()) {
            case R.id.fl_clear_electric:
                DialogUtil.showCommonDialog(this, "提示", "确定要清零当前空开电量吗？", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        showProgress();
                        getPresenter()
                                .resetSwitchElec(mSwitchSerialNo)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        addDisposable(d);
                                    }

                                    @Override
                                    public void onNext(Boolean b) {
                                        SDToast.showToast("清零成功");
                                        // The meter text is set to "0" on success; the next poll
                                        // replaces it with the server's meter value.
                                        mTvCutoffElectric.setText("0");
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

                    @Override
                    public void onNegative() {
                    }
                });
                break;
            case R.id.fl_electric_limit:
                setElectricLimit();
                break;

            case R.id.fl_lock_control:
                lockControl();
                break;

            case R.id.tv_gate_state:

                // With closing allowed, this button sends a trip after confirmation. The lock
                // check and canChangeGate check come first, and each stops with a toast.
                if (allowClosing){ //允许合闸

                    // The lock check blocks only when the breaker is locked and the current
                    // account holds the lock. A lock held by someone else leaves mIsLocker false
                    // and passes this check.
                    if (mIsLocker && mIsLocked) {
                        SDToast.showToast("请先解除空开锁定,才能进行远程开合闸。");
                        return;
                    }

                    if (!canChangeGate){
                        SDToast.showToast(mToggleGateTip);
                        return;
                    }

                    // Both branches of this button send requestSwitchGateChange(false), a trip;
                    // closing is sent only from tv_gate_state_open.
                    tip = "确定要跳闸吗";

                    DialogUtil.showCommonDialog(this, "提示", tip, new DialogUtil.CommonCallbackWithCancel() {
                        @Override
                        public void onPositive() {
                            requestSwitchGateChange(false);
                        }

                        @Override
                        public void onNegative() {
                        }
                    });

                    return;
                }

                // Same lock and permission checks as the branch above, for when closing is not
                // allowed.
                if (mIsLocker && mIsLocked) {
                    SDToast.showToast("请先解除空开锁定,才能进行远程开合闸。");
                    return;
                }

                if (!canChangeGate){
                    SDToast.showToast(mToggleGateTip);
                    return;
                }

                // Confirms and then sends a trip command, as in the branch above.
                tip = "确定要跳闸吗";

                DialogUtil.showCommonDialog(this, "提示", tip, new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        requestSwitchGateChange(false);
                    }

                    @Override
                    public void onNegative() {
                    }
                });

                break;

            case R.id.tv_gate_state_open:
                // The close button runs the same two checks and then sends
                // requestSwitchGateChange(true) after confirmation.
                if (mIsLocker && mIsLocked) {
                    SDToast.showToast("请先解除空开锁定,才能进行远程开合闸。");
                    return;
                }

                if (!canChangeGate){
                    SDToast.showToast(mToggleGateTip);
                    return;
                }

                tip = "确定要合闸吗";
                DialogUtil.showCommonDialog(this, "提示", tip, new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        requestSwitchGateChange(true);
                    }

                    @Override
                    public void onNegative() {
                    }
                });

                break;
        }
    }

    /**
     * 显示限电设置框
     */
    private void setElectricLimit() {

        // mRatedPower is 20 after an info load and 0 after a reset, so this early return applies
        // only below zero.
        if (mRatedPower < 0) {
            return;
        }

        // The dialog is built with the limit known at each opening. A successful save nulls it,
        // so the next opening is built with the new limit.
        if (mElectricLimitDialog == null || !mElectricLimitDialog.isShowing()) {
            mElectricLimitDialog = new ElectricLimitDialog(this, mPowerUpperLimit);
            mElectricLimitDialog.setOnLimitResultCallback(this);
        }

        // A dialog that is already showing is neither rebuilt nor shown again, so repeated taps
        // open one dialog.
        if (!mElectricLimitDialog.isShowing()) {
            mElectricLimitDialog.showCenter();
        }
    }

    private void lockControl() {
        // A lock holder, or anyone when the breaker is unlocked, gets a confirm dialog that
        // toggles the lock. Anyone else only sees the holder's contact dialog.
        if (mIsLocker) {
            if (!mIsLocked) {
                DialogUtil.showCommonDialog(this, "提示", "锁定后，将无法进行空开远程开关操作。", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        requestSwitchLock();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
            } else {
                DialogUtil.showCommonDialog(this, "提示", "是否解除该空开锁定？", new DialogUtil.CommonCallbackWithCancel() {
                    @Override
                    public void onPositive() {
                        requestSwitchLock();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
            }
        } else {
            showContactLockerDialog();
        }
    }

    /**
     * 锁定人提示框
     */
    private void showContactLockerDialog() {
        // Built with the nickname and phone known at each showing.
        if (mContactLockerDialog == null || !mContactLockerDialog.isShowing()) {
            mContactLockerDialog = new ContactLockerDialog(this, lockedUserNickName, lockedUserPhone);
        }
        // A contact dialog already on screen is left as it is, so repeated refusals do not stack
        // dialogs.
        if (!mContactLockerDialog.isShowing()) {
            mContactLockerDialog.showCenter();
        }
    }

    /**
     * 请求锁定/解锁控制
     */
    private void requestSwitchLock() {
        // The flag is flipped before the request, so the request carries the wanted state. onNext
        // reads it for the toast text, and onError flips it back.
        mIsLocked = !mIsLocked;
        showProgress();
        getPresenter()
                .requestSwitchLock(mSwitchSerialNo, mIsLocked)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object result) {
                        String tip = mIsLocked ? "锁定成功" : "解锁成功";
                        // A Boolean result redraws the buttons without a toast. A lock model
                        // result toasts only when the current account turns out to be the holder.
                        if (result instanceof Boolean) {
                            lockStateChange();
                        } else {
                            SwitchLockModel model = SDJsonUtil.json2Object(SDJsonUtil.object2Json(result), SwitchLockModel.class);
                            mCurrentUserId = AccountManager.INSTANCE.userId();
                            lockedUserNickName = model.getUserNickName();
                            lockedUserPhone = model.getUserPhone();
                            // A holder other than the current account marks this user as
                            // non-holder and shows how to reach the holder; mIsLocked keeps the
                            // flipped value.
                            if (!mCurrentUserId.equals(model.getUserId())) {
                                // 锁定人不是当前账户
                                mIsLocker = false;
                                showContactLockerDialog();
                            } else {
                                mIsLocker = true;
                                SDToast.showToast(tip);
                                lockStateChange();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideProgress();
                        // Restores the lock flag to its state before the tap, since the change did
                        // not reach the server.
                        mIsLocked = !mIsLocked;
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    private void socketReceived() {
        // Builds the socket broadcast receiver that registerReceiver registers. Each message is
        // logged, and terminal state pushes for this breaker update the warning icon.
        mReciver = new MessageBackReciver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtils.d("socketReceived", "action:" + action + "," + "json:" + intent.getStringExtra("EXTRA_SOCKET_JSON"));

                // Only ACTION_SOCKET_TERMINAL_STATE messages pass this test; every other action,
                // including the gate action, is only logged.
                if (!"ACTION_SOCKET_AIR_SWITCH_GATE".equals(action) && "ACTION_SOCKET_TERMINAL_STATE".equals(action)) {
                    String json = intent.getStringExtra("EXTRA_SOCKET_JSON");
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    SocketTerminalStateModel model = SDJsonUtil.json2Object(json, SocketTerminalStateModel.class);
                    String terminalStatusCode = model.getTerminalStatusCode();
                    // Pushes for other serial numbers are ignored, so only the breaker now on
                    // screen updates the icon.
                    if (!mSwitchSerialNo.equals(model.getSerialNo())) {
                        return;
                    }
                    // Codes 0, 2 and 3 hide the warning icon and any other code shows it;
                    // requestSwitchInfo hides it only for 0 and 2.
                    if ("0".equals(terminalStatusCode) || "2".equals(terminalStatusCode) || "3".equals(terminalStatusCode)) {
                        mIvWarn.setVisibility(View.INVISIBLE);
                    } else {
                        if (mIvWarn != null) {
                            mIvWarn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void electricLimit(final String threshold) {
        // 上传数据
        showProgress();
        // Callback from ElectricLimitDialog with the entered cap. On success the cap is stored and
        // the dialog is dismissed and dropped; on failure the dialog stays open.
        getPresenter()
                .requestSetSwitchLimit(mSwitchSerialNo, "" + threshold)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // The entered text is parsed only after the server accepts it, so
                        // mPowerUpperLimit changes only on success.
                        mPowerUpperLimit = Double.parseDouble(threshold);
                        SDToast.showToast("功率上限修改成功");
                        mElectricLimitDialog.dismiss();
                        // Dropping the reference makes setElectricLimit build a fresh dialog
                        // seeded with the saved cap next time.
                        mElectricLimitDialog = null;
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

    private void setTitleState(boolean isUp) {
        // Loads both title arrows once, on first use, and sets their bounds. Later calls only swap
        // the right-hand drawable: up while the route list is open, down otherwise.
        if (mTitleDown == null) {
            mTitleDown = getResources().getDrawable(R.drawable.ic_titile_down);
            mTitleUp = getResources().getDrawable(R.drawable.ic_title_up);
            mTitleDown.setBounds(0, 0, mTitleDown.getIntrinsicWidth(), mTitleDown.getMinimumHeight());
            mTitleUp.setBounds(0, 0, mTitleUp.getIntrinsicWidth(), mTitleUp.getMinimumHeight());
        }
        if (isUp) {
            getToolbar().mTitleTextView.setCompoundDrawables(null, null, mTitleUp, null);
        } else {
            getToolbar().mTitleTextView.setCompoundDrawables(null, null, mTitleDown, null);
        }
    }

    private void showPositionList() {
        // Shows the route list of breaker names; it does nothing when there are no names.
        if (SDCollectionUtil.isEmpty(mAirSwitchNameList)) {
            return;
        }
        // The dialog, adapter and list config are built on first use only. Its dismiss listener
        // turns the title arrow back down on each closing.
        if (mPositionListDialog == null) {

            mAdapter = new BaseRecyclerAdapter(this);
            mPositionListDialog = new ListDialog<InstallPositionModel>(this, mAdapter);
            mPositionListDialog.mLlBottomContainer.setVisibility(View.GONE);
            mPositionListDialog.setTitle("请选择路线");

            ListConfig.Builder builder = new ListConfig.Builder();
            builder.bind(InstallPositionModel.class, PositionListViewHolder.class)
                    .swipeItemClickListener(this);
            mPositionListDialog.setListConfig(builder.build());
            mPositionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setTitleState(false);
                }
            });
        }
        // Each name becomes a row model holding the display name as its suffix name; the fixed
        // query type and shared flag are the same for every row.
        List<InstallPositionModel> list = new ArrayList<>();
        for (String name : mAirSwitchNameList) {
            InstallPositionModel position = new InstallPositionModel();
            position.setSuffixName(name);
            position.setQueryType(1);
            position.setShared(false);
            list.add(position);
        }
        // The rows are added to the dialog's adapter on every showing, before the dialog is shown.
        mPositionListDialog.mAdapter.addAll(list);
        mPositionListDialog.showCenter();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Handles a tap in the route list. It closes the dialog, shows the tapped name as the
        // title, and switches to that breaker.
        if (mPositionListDialog != null && mPositionListDialog.isShowing()) {
            mPositionListDialog.dismiss();
        }

        // The row holds a display name, not a serial number; it is shown as the title, then mapped
        // to a serial below.
        mSwitchSerialNo = ((InstallPositionModel) mAdapter.get(position)).getSuffixName();
        getToolbar().setTitle(mSwitchSerialNo);
        // The presenter maps the name to a serial through mAirSwitchList, the same mapping the
        // wheel uses.
        mSwitchSerialNo = getPresenter().getCurrentSwitchSerialNo(mAirSwitchList, mSwitchSerialNo);
        resetCurrentSwitchInfo();
        requestSwitchInfo(mSwitchSerialNo);
        // As with the wheel, polling is restarted only if it has run before, so the new breaker's
        // readings replace the old ones.
        if (mIntervalDisposable != null) {
            mIntervalDisposable.dispose();
            requestSwitchStatus();
        }
    }

}
