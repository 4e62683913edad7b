/*
 * Binds one timer task row with its task name, a time line and an on/off switch. The time line
 * reads 单次 plus the time when the repeat type is 1, and the repeat days plus the time otherwise.
 * Toggling the switch updates the item's enabled flag and posts the item on the default EventBus
 * with code 14.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.ListSwitchTimerModel;
import com.synolor.zhidianbao.requestBean.MainMessageBean;

import org.greenrobot.eventbus.EventBus;

public class TimerViewHolder extends BaseViewHolder<ListSwitchTimerModel.ListSwitchTimerItem> {

    String TAG = getClass().getName();
    @BindView(R.id.ic_air_switch)
    ImageView icAirSwitch;
    @BindView(R.id.tv_taskName)
    TextView tvTaskName;
    @BindView(R.id.tv_taskTime)
    TextView tvTaskTime;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.swb_tone)
    SwitchButton swbTone;

    public TimerViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_timer_list);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int position, final ListSwitchTimerModel.ListSwitchTimerItem value) {
        tvTaskName.setText("任务名称：" + value.getTaskName());
        // Sets the switch without firing a listener, so the listener left from this holder's
        // previous item is not told about this row's state.
        swbTone.setCheckedNoEvent(value.isEnabled());
        if (value.getRepeatType() == 1) {
            tvTaskTime.setText("单次 " + value.getTime());
        } else {
            tvTaskTime.setText(value.getRepeatDaysStr() + " " + value.getTime());
        }

        // A new listener is set on every bind so it captures the current item; it sets the item's
        // flag from the switch and then posts that same object.
        swbTone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                value.setEnabled(swbTone.isChecked());
                EventBus.getDefault().post(new MainMessageBean(14, value));
            }
        });
    }
}
