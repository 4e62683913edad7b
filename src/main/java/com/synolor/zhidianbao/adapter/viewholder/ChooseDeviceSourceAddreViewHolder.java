/*
 * Shows one terminal row for a choosing screen: its image, or a default drawable, and its name. It
 * also shows either a delete control, a checkbox or neither, decided by the model's look and
 * show-delete flags. A delete tap posts code 12 with the item, and a checkbox tap stores the new
 * state in the model and then posts code 10, both on the default EventBus. The field child holds
 * the last bound item and is what the delete tap sends.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备位置viewHolder
 */
public class ChooseDeviceSourceAddreViewHolder extends BaseViewHolder<TerminalListModel> {

    @BindView(R.id.iv_terminal)
    ImageView ivTerminal;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.check_choose)
    CheckBox checkChoose;
    @BindView(R.id.image_delete)
    TextView imageDelete;
    /**
     * Overwritten on every bind. The delete listener reads it when tapped, so it always sends the
     * item currently shown, not the one bound when the listener was made.
     */
    TerminalListModel child;

    public ChooseDeviceSourceAddreViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_choose_addre_position);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindTo(int position,TerminalListModel switchTimerBean) {
        child=switchTimerBean;
        // An empty or null URL falls back to a local drawable, so a recycled row never keeps the
        // previous terminal's image.
        if (!TextUtils.isEmpty(switchTimerBean.getTerminalImgUrl())){
            GlideUtil.load(switchTimerBean.getTerminalImgUrl()).into(ivTerminal);
        }else {
            ivTerminal.setImageResource(R.drawable.ic_power_distribution_box);
        }

        if (switchTimerBean.getLook()){
            imageDelete.setVisibility(View.GONE);
            checkChoose.setVisibility(View.GONE);
        }else {
            if (switchTimerBean.isShowDelete()) {
                imageDelete.setVisibility(View.VISIBLE);
                checkChoose.setVisibility(View.GONE);
                imageDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MainMessageBean(12, child));
                    }
                });
            } else {
                imageDelete.setVisibility(View.GONE);
                checkChoose.setVisibility(View.VISIBLE);
                // setChecked runs before the click listener is attached and does not trigger it,
                // so binding leaves the model's flag unchanged.
                checkChoose.setChecked(switchTimerBean.isIschecke());
                checkChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is written into the shared model object. The posted code 10
                        // carries no item, so receivers must read the list again.
                        switchTimerBean.setIschecke(checkChoose.isChecked());
                        EventBus.getDefault().post(new MainMessageBean(10));
                    }
                });
            }
        }

        // String concatenation turns a null name into the text "null" rather than throwing.
        tvPosition.setText(""+switchTimerBean.getTerminalName());
    }
}
