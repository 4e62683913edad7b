/*
 * Shows one install-position row in three modes chosen by the model. Look-only hides both
 * controls. Delete mode shows the delete text, and a tap posts a MainMessageBean with code 12 and
 * the item. Choose mode shows a checkbox that writes the model's check flag and then posts code
 * 10. The holder keeps no listener reference; it reports only through the default EventBus.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.utils.Logs;

import org.greenrobot.eventbus.EventBus;

/**
 * 安装位置viewHolder
 */
public class ChooseDeviceAdreViewHolder extends BaseViewHolder<InstallPositionModel> {

    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.check_choose)
    CheckBox checkChoose;
    @BindView(R.id.image_delete)
    TextView imageDelete;

    public ChooseDeviceAdreViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_choose_position);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindTo(int position,InstallPositionModel switchTimerBean) {
        // Logs the toString() of every item bound, once per bind.
        Logs.d("ChooseDeviceAdreViewHolder","switchTimerBean2 !!!!!!!:"+switchTimerBean.toString());
        if (switchTimerBean.getLook()){
            imageDelete.setVisibility(View.GONE);
            checkChoose.setVisibility(View.GONE);
        }else {
            if (switchTimerBean.getShowDelete()) {
                imageDelete.setVisibility(View.VISIBLE);
                checkChoose.setVisibility(View.GONE);
                // A new listener is set on each bind and captures this bind's item, so a recycled
                // row posts the item it now shows.
                imageDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MainMessageBean(12, switchTimerBean));
                    }
                });
            } else {
                imageDelete.setVisibility(View.GONE);
                checkChoose.setVisibility(View.VISIBLE);
                // The state is pushed into the box before a click listener is set. setChecked does
                // not fire click listeners, so binding never writes back into the model.
                checkChoose.setChecked(switchTimerBean.getCheck());
                checkChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model's flag is changed in place, so the list's data holds the
                        // choice. Code 10 carries no item, so a receiver has to read the flags
                        // from the list.
                        switchTimerBean.setCheck(checkChoose.isChecked());
                        EventBus.getDefault().post(new MainMessageBean(10));
                    }
                });
            }
        }

        // Both texts are set in every mode, after the controls are decided.
        tvPosition.setText(switchTimerBean.getShortName());
        tvAddress.setText(switchTimerBean.getAddressName());
    }
}
