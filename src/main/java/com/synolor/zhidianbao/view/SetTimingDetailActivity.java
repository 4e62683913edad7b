/*
 * Lets the user create a timer or edit an existing one for the switch whose serial number arrives
 * in the launch intent. start() packs the serial and, when editing, the parcel-wrapped timer;
 * onCreate unpacks them, and onPostCreate builds the hour and minute wheels and seeds repeatType,
 * repeatDays and operateType from the timer or from presenter defaults. Tapping a row opens one
 * shared SelectListDialog, whose result returns through onSelectResult tagged with a CALLBACK_
 * constant; the choice is stored in the presenter and the derived field is read back. The save
 * action builds a modify or add request from those fields and the wheels, and closes the screen on
 * success.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;
import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseSelectRecyclerAdapter;
import com.synolor.zhidianbao.adapter.viewholder.DialogChooseViewHolder;
import com.synolor.zhidianbao.adapter.viewholder.TimingSettingViewHolder;
import com.synolor.zhidianbao.model.DialogChooseModel;
import com.synolor.zhidianbao.model.TimerListObjModel;
import com.synolor.zhidianbao.presenter.SetTimingDetailPresenter;
import com.synolor.zhidianbao.requestBean.AddTimerBean;
import com.synolor.zhidianbao.requestBean.ModifyTimerBean;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.utils.select.SDSelectManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.synolor.zhidianbao.widget.dialog.SelectListDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.parceler.Parcels;

/**
 * 定时设置详情页
 */
@RequiresPresenter(SetTimingDetailPresenter.class)
public class SetTimingDetailActivity extends BaseToolbarActivity<SetTimingDetailPresenter>
        implements SelectListDialog.SelectResultCallback<DialogChooseModel> {

    @BindView(R.id.crv_type)
    CommonRowView mCrvType;
    @BindView(R.id.crv_repeat_day)
    CommonRowView mCrvRepeatDay;
    @BindView(R.id.crv_state)
    CommonRowView mCrvState;
    @BindView(R.id.wheel_hour)
    WheelView mWheelHour;
    @BindView(R.id.wheel_minute)
    WheelView mWheelMinute;

    /**
     * Shared list configuration for every dialog opening; the DialogChooseModel binding is
     * registered once in initViews, and each row click replaces the items before building.
     */
    private ListConfig.Builder builder = new ListConfig.Builder();

    /**
     * Key for the parcel-wrapped timer; when it is present the screen works in edit mode.
     */
    public static final String EXTRA_TIMER_BEAN = "EXTRA_TIMER_BEAN";
    /**
     * Timer being edited, or null when adding; read in onCreate, then used by initViews,
     * initWheelView and onActionButtonClick to pick the edit or add path.
     */
    private TimerListObjModel.TimersBean mOriginalModel;
    private SelectListDialog mSelectListDialog;
    private BaseSelectRecyclerAdapter mSelectRecyclerAdapter;
    private String mSwitchSerialNo;

    /**
     * Tags passed to setListConfig and handed back to onSelectResult, which uses them to tell
     * which row a selection belongs to.
     */
    public static final int CALLBACK_TYPE = 0;
    public static final int CALLBACK_REPEAT_DAY = 1;
    public static final int CALLBACK_STATE = 2;

    /**
     * Current selections that are sent on save; repeatType 2 is shown as repeating and requires a
     * non-empty repeatDays, and operateType 2 is shown as off, any other value as on.
     */
    private int repeatType;
    private List<Integer> repeatDays;
    private int operateType;

    /**
     * A null context falls back to the application context, and a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. Passing null for originalModel opens the screen
     * in add mode.
     */
    public static void start(Context context, String switchSerialNo, @Nullable TimerListObjModel.TimersBean originalModel) {
        if (context == null) {
            context = App.appContext();
        }

        Intent intent = new Intent(context, SetTimingDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The serial key is a literal here and in onCreate, so both places must change together.
        intent.putExtra("EXTRA_TERMINAL_SERIAL_NO", switchSerialNo);
        if (originalModel != null) {
            intent.putExtra(EXTRA_TIMER_BEAN, Parcels.wrap(originalModel));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_set_timing_detail);
        mSwitchSerialNo = getIntent().getStringExtra("EXTRA_TERMINAL_SERIAL_NO");
        // The extras are read here, before onPostCreate runs initViews, because the edit-or-add
        // choice there depends on mOriginalModel.
        mOriginalModel = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_TIMER_BEAN));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true)
                .setBackButton(" ")
                .showActionButton(true)
                .setActionButton("保存")
                .setTitle("定时设置");

        initWheelView();

        // The null check keeps the dialog setup and the initial data load to a single run.
        if (mSelectListDialog == null) {
            mSelectRecyclerAdapter = new BaseSelectRecyclerAdapter(this);
            mSelectListDialog = new SelectListDialog(this, mSelectRecyclerAdapter);
            mSelectListDialog.setResultCallback(this);
            builder.bind(DialogChooseModel.class, DialogChooseViewHolder.class);
            if (mOriginalModel != null) {
                initOriginalData();
            } else {
                //添加指令
                getPresenter().getRepeatModeList(1);
                getPresenter().getDayList(null);
                getPresenter().getStateList(2);
                //设置默认数据
                repeatType = getPresenter().getRepeatType();
                operateType = getPresenter().getOperateType();
                mCrvRepeatDay.setVisibility(View.GONE);
                mCrvType.setTvRight("单次");
                mCrvRepeatDay.setTvRight("请选择");
                mCrvState.setTvRight("关");
            }
        }
    }

    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;
    private String mHour;
    private String mMinute;
    private String time;

    /**
     * Both adapters start at 0, so a wheel index equals its value and setCurrentItem(hour) selects
     * that hour.
     */
    private void initWheelView() {
        hourAdapter = new NumericWheelAdapter(0, 23);

        mWheelHour.setTextColorCenter(getResources().getColor(R.color.blue_x));
        mWheelHour.setAdapter(hourAdapter);
        mWheelHour.setGravity(Gravity.CENTER);

        minuteAdapter = new NumericWheelAdapter(0, 59);
        mWheelMinute.setTextColorCenter(getResources().getColor(R.color.blue_x));
        mWheelMinute.setAdapter(minuteAdapter);
        mWheelMinute.setGravity(Gravity.CENTER);

        //如果是编辑原有的数据则需要设置时间 否则为当前时间
        int hour, minute;
        // An edited time such as "07:30" splits into "07" and "30", and parseInt gives indices 7
        // and 30. A time without a colon or with a non-numeric part makes the split or parseInt
        // throw.
        if (mOriginalModel != null && !TextUtils.isEmpty(mOriginalModel.getTime())) {
            time = mOriginalModel.getTime();
            String[] split = time.split(":");
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1]);
        } else {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        mWheelHour.setCurrentItem(hour);
        mWheelMinute.setCurrentItem(minute);
    }

    /**
     * Copies the timer's repeat type, days and action into the fields, the presenter's option
     * lists and the row labels, so the dialogs open showing the saved choices.
     */
    private void initOriginalData() {
        if (mOriginalModel == null) return;

        repeatType = mOriginalModel.getRepeatType();
        if (repeatType == 2) {
            mCrvType.setTvRight("重复");
            mCrvRepeatDay.setVisibility(View.VISIBLE);
        } else {
            mCrvType.setTvRight("单次");
            mCrvRepeatDay.setVisibility(View.GONE);
        }
        getPresenter().getRepeatModeList(repeatType);
        repeatDays = mOriginalModel.getRepeatDays();
        getPresenter().getDayList(repeatDays);
        // The same helper formats the label after a new day selection in onSelectResult, so both
        // paths show the days alike.
        String repeatDaysStr = TimingSettingViewHolder.getRepeatDaysStr(this.repeatDays);
        mCrvRepeatDay.setTvRight(repeatDaysStr);

        operateType = mOriginalModel.getOperateType();
        getPresenter().getStateList(operateType);
        if (operateType == 2) {
            mCrvState.setTvRight("关");
        } else {
            mCrvState.setTvRight("开");
        }
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);

        // A non-null original timer means edit, so the request must carry that timer's id.
        if (mOriginalModel != null) {
            //mOriginalModel不为空，修改定时器
            requestModifySwitchTimer();
        } else {
            //添加定时器
            requestAddTimer();
        }

    }

    /**
     * Keeps the timer id and enabled flag from the original timer and takes the time, repeat
     * settings and action from the current screen state.
     */
    private void requestModifySwitchTimer() {
        // A repeating timer with no chosen days is rejected before any request is built, with a
        // toast asking for weekdays.
        if (repeatType == 2 && SDCollectionUtil.isEmpty(repeatDays)) {
            SDToast.showToast("请选择重复的星期");
            return;
        }

        ModifyTimerBean modifyTimerBean = new ModifyTimerBean();
        modifyTimerBean.setTimerId(mOriginalModel.getTimerId());
        modifyTimerBean.setEnabled(mOriginalModel.isEnabled());
        modifyTimerBean.setSerialNo(mSwitchSerialNo);

        // Pads each wheel value to two digits, so hour 7 and minute 5 become "07:05", the same
        // shape initWheelView parses back.
        mHour = hourAdapter.getItem(mWheelHour.getCurrentItem()) + "";
        if (mHour.length() == 1) {
            mHour = "0" + mHour;
        }
        mMinute = minuteAdapter.getItem(mWheelMinute.getCurrentItem()) + "";
        if (mMinute.length() == 1) {
            mMinute = "0" + mMinute;
        }
        time = mHour + ":" + mMinute;
        modifyTimerBean.setTime(time);

        modifyTimerBean.setRepeatType(repeatType);
        modifyTimerBean.setRepeatDays(repeatDays);
        modifyTimerBean.setOperateType(operateType);

        // The progress indicator is hidden in onError or onComplete; on success onNext shows a
        // toast and finishes the screen, while an error leaves it open for another try.
        showProgress();
        getPresenter().requestModifySwitchTimer(modifyTimerBean).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean response) {
                SDToast.showToast("修改成功");
                finish();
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
     * Uses the same validation and time formatting as the modify path, but sends no timer id, and
     * a new timer is always sent enabled.
     */
    private void requestAddTimer() {
        if (repeatType == 2 && SDCollectionUtil.isEmpty(repeatDays)) {
            SDToast.showToast("请选择重复的星期");
            return;
        }

        AddTimerBean addTimerBean = new AddTimerBean();
        addTimerBean.setSerialNo(mSwitchSerialNo);

        mHour = hourAdapter.getItem(mWheelHour.getCurrentItem()) + "";
        if (mHour.length() == 1) {
            mHour = "0" + mHour;
        }
        mMinute = minuteAdapter.getItem(mWheelMinute.getCurrentItem()) + "";
        if (mMinute.length() == 1) {
            mMinute = "0" + mMinute;
        }
        time = mHour + ":" + mMinute;
        addTimerBean.setTime(time);

        addTimerBean.setRepeatType(repeatType);
        addTimerBean.setRepeatDays(repeatDays);
        addTimerBean.setOperateType(operateType);
        addTimerBean.setEnabled(true);
        showProgress();
        getPresenter().requestAddSwitchTimer(addTimerBean).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                SDToast.showToast("添加成功");
                finish();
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
     * Each row reconfigures the one shared dialog with a title, items from the presenter, a
     * selection mode and a callback tag. Type and state use SINGLE_MUST_ONE_SELECTED and repeat
     * days use MULTI_MUST_ONE_SELECTED.
     */
    @OnClick({R.id.crv_type, R.id.crv_repeat_day, R.id.crv_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.crv_type:
                //选择类型
                mSelectListDialog.setTitle("类型");
                builder.items(getPresenter().getRepeatModeList(1));
                mSelectRecyclerAdapter.setSelectMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
                mSelectListDialog.setListConfig(builder.build(), CALLBACK_TYPE);
                break;
            case R.id.crv_repeat_day:
                //重复周期
                mSelectListDialog.setTitle("重复");
                builder.items(getPresenter().getDayList(null));
                mSelectRecyclerAdapter.setSelectMode(SDSelectManager.Mode.MULTI_MUST_ONE_SELECTED);
                mSelectListDialog.setListConfig(builder.build(), CALLBACK_REPEAT_DAY);
                break;
            case R.id.crv_state:
                //开关动作
                mSelectListDialog.setTitle("开关动作");
                builder.items(getPresenter().getStateList(2));
                mSelectRecyclerAdapter.setSelectMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
                mSelectListDialog.setListConfig(builder.build(), CALLBACK_STATE);
                break;
        }
        // Runs after any of the three cases, each of which has already replaced the dialog's
        // configuration.
        mSelectListDialog.showBottom();
    }

    /**
     * An empty selection changes nothing. Otherwise the choice is stored in the presenter first
     * and the field is read back from it, so the field follows the presenter's mapping of items to
     * codes; if that yields repeatType 2, the day row appears.
     */
    @Override
    public void onSelectResult(List<DialogChooseModel> value, int callbackType) {
        if (SDCollectionUtil.isEmpty(value)) return;
        if (callbackType == CALLBACK_TYPE) {
            //类型
            getPresenter().setRepeatModeList(value);
            repeatType = getPresenter().getRepeatType();
            if (repeatType == 2) {
                mCrvType.setTvRight("重复");
                mCrvRepeatDay.setVisibility(View.VISIBLE);
            } else {
                mCrvType.setTvRight("单次");
                // Switching back to a single run hides the day row but keeps repeatDays, which are
                // still sent on save.
                mCrvRepeatDay.setVisibility(View.GONE);
            }
        } else if (callbackType == CALLBACK_REPEAT_DAY) {
            //重复周期
            getPresenter().setDayList(value);
            repeatDays = getPresenter().getFormedSelectedDays();
            String repeatDaysStr = TimingSettingViewHolder.getRepeatDaysStr(repeatDays);
            mCrvRepeatDay.setTvRight(repeatDaysStr);
        } else if (callbackType == CALLBACK_STATE) {
            //开关动作
            getPresenter().setStateList(value);
            operateType = getPresenter().getOperateType();
            if (operateType == 2) {
                mCrvState.setTvRight("关");
            } else {
                mCrvState.setTvRight("开");
            }
        }
    }
}
