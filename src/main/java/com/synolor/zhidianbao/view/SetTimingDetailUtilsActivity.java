/*
 * Lets the user create or edit one timer entry and hands it back to the caller. An entry is a time
 * of day picked on two wheels, a repeat mode, the weekdays it repeats on and an on/off action.
 * start() packs a request code and an optional AddTimerBean into the intent, and onCreate unpacks
 * them. onPostCreate then builds the views, filling them from that bean or, when there is none,
 * from presenter defaults. Tapping a row reuses one SelectListDialog tagged with a callback type,
 * so onSelectResult can push the choice into the presenter and read repeatType, repeatDays or
 * operateType back. Saving builds a fresh AddTimerBean, returns it as the activity result and
 * finishes.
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
import com.synolor.zhidianbao.presenter.SetTimingDetailPresenter;
import com.synolor.zhidianbao.requestBean.AddTimerBean;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.utils.select.SDSelectManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.CommonRowView;
import com.synolor.zhidianbao.widget.dialog.SelectListDialog;

import java.util.Calendar;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.parceler.Parcels;

@RequiresPresenter(SetTimingDetailPresenter.class)
public class SetTimingDetailUtilsActivity extends BaseToolbarActivity<SetTimingDetailPresenter> implements SelectListDialog.SelectResultCallback<DialogChooseModel> {
    /**
     * Intent key for the int the caller passes to start(); saveAddTimer sends the same int back as
     * the result code.
     */
    public static final String EXTRA_REQUEST_CODE = "EXTRA_REQUEST_CODE";
    /**
     * Intent key used in both directions: a Parcels-wrapped AddTimerBean to edit goes in, and the
     * saved bean comes back under the same key.
     */
    public static final String EXTRA_TIMER_BEAN = "EXTRA_TIMER_BEAN";
    public static final int ACTIVITY_RESULT_ADD = 3;
    public static final int ACTIVITY_RESULT_MODITY = 4;
    String TAG = getClass().getName();
    /**
     * 重复类型 [1:单次 2:重复]
     */
    private int repeatType;
    /**
     * 操作类型 [2:关 其余:开]
     */
    private int operateType;
    /**
     * 0 重复类型
     * 1 重复星期
     * 2 开关状态
     **/
    public static final int CALLBACK_TYPE = 0;
    public static final int CALLBACK_REPEAT_DAY = 1;
    public static final int CALLBACK_STATE = 2;
    private BaseSelectRecyclerAdapter mSelectRecyclerAdapter;
    private SelectListDialog mSelectListDialog;
    /**
     * One builder is shared by all three dialogs. Its model-to-holder binding is set once in
     * initViews, and its items are replaced on every row click.
     */
    private ListConfig.Builder builder = new ListConfig.Builder();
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
    private String mHour, mMinute, time;
    /**
     * 传入的计划
     **/
    private AddTimerBean mOriginalModel;
    private String mSwitchSerialNo;
    /**
     * Stays null until it is filled from the passed-in bean or from a weekday selection.
     * saveAddTimer refuses repeat mode while it is null or empty.
     */
    private List<Integer> repeatDays;
    private boolean enabled;
    /**
     * Read from the intent, or -1 when absent, and used as the result code when saving.
     */
    int requestCode;

    /**
     * The context must be an Activity because it is cast for startActivityForResult. Without a
     * bean the screen opens with default values; with one, the bean's fields fill the screen.
     */
    public static void start(Context context, int requestCode, @Nullable AddTimerBean mAddTimerBean) {
        if (context == null) {
            App.appContext();
        }
        Intent intent = new Intent(context, SetTimingDetailUtilsActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE,requestCode);
        if (mAddTimerBean != null) {
            intent.putExtra(EXTRA_TIMER_BEAN, Parcels.wrap(mAddTimerBean));
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_set_timing_detail);
        requestCode=getIntent().getIntExtra(EXTRA_REQUEST_CODE,-1);
        // Null when no bean was put into the intent, which selects the default branch of
        // initViews.
        mOriginalModel = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_TIMER_BEAN));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The views are filled here, after onCreate has set the content layout.
        initViews();
    }

    private void initViews() {
        getToolbar()
                .showBackButton(true)
                .setBackButton(" ")
                .showActionButton(true)
                .setActionButton("保存")
                .setTitle("定时设置");
        initWheelView();
        // The null check builds the adapter and the dialog only once.
        if (mSelectListDialog == null) {
            mSelectRecyclerAdapter = new BaseSelectRecyclerAdapter(this);
            mSelectListDialog = new SelectListDialog<DialogChooseModel>(this, mSelectRecyclerAdapter);
            mSelectListDialog.setResultCallback(this);
            //配置弹窗
            builder.bind(DialogChooseModel.class, DialogChooseViewHolder.class);
            if (mOriginalModel != null) {
                initOriginalData();
            } else {
                // With no bean, the presenter's lists are set up with single mode (1), no weekdays
                // and the off action (2), matching the labels set below. repeatType and
                // operateType are read back so that saving works even if no dialog is ever opened.
                getPresenter().getRepeatModeList(1);
                getPresenter().getDayList(null);
                getPresenter().getStateList(2);
                repeatType = getPresenter().getRepeatType();
                operateType = getPresenter().getOperateType();

                // The weekday row stays hidden until repeat mode is chosen.
                mCrvRepeatDay.setVisibility(View.GONE);
                mCrvType.setTvRight("单次");
                mCrvRepeatDay.setTvRight("请选择");
                mCrvState.setTvRight("关");
            }
        }
    }

    private void initWheelView() {
        int hour;
        int minute;
        // Both adapters start at 0, so a wheel index equals the value it shows. That lets
        // setCurrentItem take the hour or minute directly.
        hourAdapter = new NumericWheelAdapter(0, 23);
        mWheelHour.setTextColorCenter(getResources().getColor(R.color.blue_x));
        mWheelHour.setAdapter(hourAdapter);
        mWheelHour.setGravity(Gravity.CENTER);
        minuteAdapter = new NumericWheelAdapter(0, 59);
        mWheelMinute.setTextColorCenter(getResources().getColor(R.color.blue_x));
        mWheelMinute.setAdapter(minuteAdapter);
        mWheelMinute.setGravity(Gravity.CENTER);
        // With no bean, or a bean with an empty time, the wheels start at the current clock time.
        if (mOriginalModel == null || TextUtils.isEmpty(mOriginalModel.getTime())) {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);

        } else {
            // The stored time must be "H:M" with an integer on each side. For example, "08:30"
            // splits into 8 and 30 and selects index 8 on the hour wheel and index 30 on the
            // minute wheel.
            time = mOriginalModel.getTime();
            String[] split = time.split(":");
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1]);

        }
        mWheelHour.setCurrentItem(hour);
        mWheelMinute.setCurrentItem(minute);
    }

    private void initOriginalData() {
        if (mOriginalModel == null)
            return;
        // repeatType 2 means repeat and shows the weekday row; any other value is shown as single.
        repeatType = mOriginalModel.getRepeatType();
        if (repeatType == 2) {
            //重复类型：重复
            mCrvType.setTvRight("重复");
            mCrvRepeatDay.setVisibility(View.VISIBLE);
        } else {
            mCrvType.setTvRight("单次");
            mCrvRepeatDay.setVisibility(View.GONE);
        }
        // The presenter's selection lists are set from the bean's values, just as initViews sets
        // defaults when there is no bean.
        getPresenter().getRepeatModeList(repeatType);

        repeatDays = mOriginalModel.getRepeatDays();
        getPresenter().getDayList(repeatDays);
        // The weekday label comes from TimingSettingViewHolder.getRepeatDaysStr, the same helper
        // used after a new weekday pick.
        String repeatDaysStr = TimingSettingViewHolder.getRepeatDaysStr(repeatDays);
        mCrvRepeatDay.setTvRight(repeatDaysStr);
        operateType = mOriginalModel.getOperateType();

        getPresenter().getStateList(operateType);

        // Only 2 shows off; every other operateType shows on.
        if (operateType == 2) {
            mCrvState.setTvRight("关");
        } else {
            mCrvState.setTvRight("开");
        }
    }

    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
        //添加或修改计划
        saveAddTimer();

    }

    private void saveAddTimer() {
        // Repeat mode needs at least one weekday; otherwise a toast is shown and no result is
        // returned.
        if (repeatType == 2) {
            if (SDCollectionUtil.isEmpty(repeatDays)) {
                SDToast.showToast("请选择重复的星期");
                return;
            }
        }
        AddTimerBean bean = new AddTimerBean();
        bean.setSerialNo(mSwitchSerialNo);
        // Each wheel index is mapped back to its value through the adapter, then padded to two
        // digits. For example, hour 7 and minute 5 become "07:05".
        mHour = "" + hourAdapter.getItem(mWheelHour.getCurrentItem());
        if (mHour.length() == 1) {
            mHour = "0" + mHour;
        }
        mMinute = "" + minuteAdapter.getItem(mWheelMinute.getCurrentItem());
        if (mMinute.length() == 1) {
            mMinute = "0" + mMinute;
        }
        time = mHour + ":" + mMinute;
        bean.setTime(time);
        bean.setRepeatType(repeatType);
        bean.setRepeatDays(repeatDays);
        bean.setOperateType(operateType);
        // enabled is taken from the state row's text: any label other than "关" counts as enabled.
        bean.setEnabled(!mCrvState.getTvRight().getText().toString().trim().equals("关"));
        Logs.d(TAG, "添加：" + bean.toString());

        Intent intent=new Intent();
        intent.putExtra(EXTRA_TIMER_BEAN, Parcels.wrap(bean));
        // requestCode itself is used as the result code, so the caller gets back the same code it
        // passed to start().
        setResult(requestCode,intent);
        finish();

    }

    @OnClick({R.id.crv_type, R.id.crv_repeat_day, R.id.crv_state})
    public void onViewClicked(View view) {

        // Each row loads its item list from the presenter into the shared builder, sets the select
        // mode and tags the config with a callback type. Weekdays allow several picks; the other
        // two rows require exactly one. Every case then reaches showBottom.
        switch (view.getId()) {

            case R.id.crv_type:
                //重复类型：单次,重复
                mSelectListDialog.setTitle("类型");
                List<DialogChooseModel> mDialogChooseModelList = getPresenter().getRepeatModeList(1);
                builder.items(mDialogChooseModelList);
                mSelectRecyclerAdapter.setSelectMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
                mSelectListDialog.setListConfig(builder.build(),CALLBACK_TYPE);
                break;
            case R.id.crv_repeat_day:
                mSelectListDialog.setTitle("重复");
                mDialogChooseModelList = getPresenter().getDayList(null);
                builder.items(mDialogChooseModelList);
                mSelectRecyclerAdapter.setSelectMode(SDSelectManager.Mode.MULTI_MUST_ONE_SELECTED);
                mSelectListDialog.setListConfig(builder.build(),CALLBACK_REPEAT_DAY);
                break;
            case R.id.crv_state:
                mSelectListDialog.setTitle("开关动作");
                mDialogChooseModelList = getPresenter().getStateList(2);
                builder.items(mDialogChooseModelList);
                mSelectRecyclerAdapter.setSelectMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
                mSelectListDialog.setListConfig(builder.build(),CALLBACK_STATE);
                break;

        }
        mSelectListDialog.showBottom();
    }

    @Override
    public void onSelectResult(List<DialogChooseModel> models,int callbackType) {
        // An empty selection is ignored, and the current values stay as they are.
        if (SDCollectionUtil.isEmpty(models)) {
            return;
        }
        if (callbackType==CALLBACK_TYPE){
            //重复类型
            getPresenter().setRepeatModeList(models);
            // After the picked models are stored, the presenter supplies the derived value.
            // Choosing single hides the weekday row but leaves repeatDays as it was.
            repeatType = getPresenter().getRepeatType();
            if (repeatType == 2) {
                //重复类型：重复
                mCrvType.setTvRight("重复");
                mCrvRepeatDay.setVisibility(View.VISIBLE);
            } else {
                mCrvType.setTvRight("单次");
                mCrvRepeatDay.setVisibility(View.GONE);
            }

        }else if (callbackType==CALLBACK_REPEAT_DAY){
            //重复日期
            getPresenter().setDayList(models);
            // getFormedSelectedDays turns the picked models into the day list that is both saved
            // and shown as a label.
            repeatDays = getPresenter().getFormedSelectedDays();
            String repeatDaysStr = TimingSettingViewHolder.getRepeatDaysStr(repeatDays);
            mCrvRepeatDay.setTvRight(repeatDaysStr);

        }else if (callbackType==CALLBACK_STATE){
            //开关状态
            getPresenter().setStateList(models);
            // Same rule as in initOriginalData: 2 shows off, and anything else shows on.
            operateType = getPresenter().getOperateType();
            if (operateType == 2) {
                mCrvState.setTvRight("关");
            } else {
                mCrvState.setTvRight("开");
            }

        }
    }
    /**
     * Assigned in initWheelView and read in saveAddTimer to turn wheel indices back into values.
     */
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;

    public void getWeekStr() {
    }
}
