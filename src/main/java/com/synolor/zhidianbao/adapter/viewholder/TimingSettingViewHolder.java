/*
 * Shows one timer row in a list and lets the user turn that timer on or off from the row's switch.
 * The constructor binds the views and copies the switch serial number from the hosting activity;
 * bindTo fills in the time, the repeat-day text and the on/off action label, then attaches a
 * switch listener. Flipping the switch writes the new enabled flag into the model the row shows
 * and sends a modify request carrying all of the timer's fields. If that request fails, the flag
 * is put back, and so is the switch if the row still shows that model.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fanwe.library.utils.SDCollectionUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.TimerListObjModel;
import com.synolor.zhidianbao.network.RetrofitClient;
import com.synolor.zhidianbao.network.retrofit.rxhelper.RxResult;
import com.synolor.zhidianbao.requestBean.ModifyTimerBean;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.view.TimingSettingActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TimingSettingViewHolder extends BaseViewHolder<TimerListObjModel.TimersBean> {
    @BindView(R.id.day_time)
    TextView mDayTime;
    @BindView(R.id.tv_cycle)
    TextView mTvCycle;
    @BindView(R.id.swb_toggle)
    SwitchButton mSwbToggle;
    @BindView(R.id.tv_state)
    TextView mTvState;


    /**
     * Serial number sent with every modify request; it is read once from the activity when the
     * holder is built.
     */
    private String mSwitchSerialNo;

    /**
     * Model the row currently shows, so the request's error path can tell whether the row has
     * since been rebound to another timer.
     */
    private TimerListObjModel.TimersBean mBoundModel;

    public TimingSettingViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_timing_setting);
        ButterKnife.bind(this, itemView);
        // The field has just been created, so it is always empty here and the value is copied
        // every time; the context must be a TimingSettingActivity or the cast throws.
        if (TextUtils.isEmpty(mSwitchSerialNo)) {
            mSwitchSerialNo = ((TimingSettingActivity) context).mSwitchSerialNo;
        }
    }

    @Override
    public void bindTo(int position, final TimerListObjModel.TimersBean model) {
        mBoundModel = model;
        mDayTime.setText(model.getTime() + "  定时");
        mTvCycle.setText(getRepeatDaysStr(model.getRepeatDays()));
        // The old listener is removed before setChecked so that setting a recycled row's state
        // does not fire a request for the previous timer or for this one.
        mSwbToggle.setOnCheckedChangeListener(null);
        mSwbToggle.setChecked(model.isEnabled());
        setTextState(model.getOperateType());
        // The listener captures this model, so a toggle changes the same object the adapter holds,
        // not a copy.
        mSwbToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.setEnabled(isChecked);
            requestModifySwitchTimer(model);
        });

    }

    // 把重复的星期（1 = 周一）转成显示文字：每天、周一至周五，或逐个列出
    public static String getRepeatDaysStr(List<Integer> repeatDays) {
        StringBuilder timerStr = new StringBuilder();
        // Starts true, so a single day counts as continuous.
        boolean isContinuous = true;
        if (!SDCollectionUtil.isEmpty(repeatDays)) {
            for (int i = 0; i < repeatDays.size(); i++) {
                // Between both branches every adjacent pair is compared at least once; for
                // [1,2,3,4,5], i from 0 to 2 check forward and i 3 and 4 check backward, so any
                // gap clears the flag.
                if (i < repeatDays.size() - 2) {
                    isContinuous &= repeatDays.get(i + 1) - repeatDays.get(i) == 1;
                } else if (i >= 1) {
                    isContinuous &= repeatDays.get(i) - repeatDays.get(i - 1) == 1;
                }
            }
            // Seven entries print as every day without their values being looked at.
            if (repeatDays.size() == 7) {
                timerStr.append("每天");
            } else if (isContinuous && repeatDays.size() == 5 && repeatDays.get(0) == 1) {
                timerStr.append(Constant.WEEK[0] + "至" + Constant.WEEK[4]);
            } else {
                for (int i = 0; i < repeatDays.size(); i++) {
                    timerStr.append(Constant.WEEK[repeatDays.get(i) - 1] + " ");
                }
                timerStr.setLength(timerStr.length() - 1);
            }
        }
        // An empty list gives an empty string.
        return timerStr.toString();

    }

    private void setTextState(int operateType) {
        // Any value other than 1 is shown as off in red.
        if (operateType == 1) {
            mTvState.setText("开");
            mTvState.setTextColor(mContext.getResources().getColor(R.color.green_xxx));
        } else {
            mTvState.setText("关");
            mTvState.setTextColor(mContext.getResources().getColor(R.color.red_xxxxx));
        }

    }


    private void requestModifySwitchTimer(final TimerListObjModel.TimersBean value) {
        int operateType = value.getOperateType();
        // By now enabled already holds the toggled value, so the request carries the new state
        // beside the unchanged time, repeat and action fields.
        ModifyTimerBean request = new ModifyTimerBean();
        request.setTimerId(value.getTimerId());
        request.setEnabled(value.isEnabled());
        request.setSerialNo(mSwitchSerialNo);
        request.setTime(value.getTime());
        request.setRepeatType(value.getRepeatType());
        request.setRepeatDays(value.getRepeatDays());
        request.setOperateType(operateType);

        requestModifySwitchTimer(request)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean booleanResultModel) {
                        LogUtils.i("定时修改成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the model's flag, and the switch if it still shows this timer,
                        // go back to their state before the toggle, without sending another request.
                        value.setEnabled(!value.isEnabled());
                        if (mBoundModel == value) {
                            mSwbToggle.setCheckedNoEvent(value.isEnabled());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Wraps the service call and passes it through RxResult.handleResult so the caller subscribes
     * to a Boolean stream.
     */
    private Observable<Boolean> requestModifySwitchTimer(ModifyTimerBean request) {
        Observable observable =
                RetrofitClient.getInstance()
                        .apiService().requestModifySwitchTimer(request);
        return observable.compose(RxResult.handleResult(observable));

    }
}
