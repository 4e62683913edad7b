/*
 * Row holder for one LinesModel in a terminal's sub-list. bindTo chooses the row's controls from
 * the model: look mode hides both the delete button and the check box. Delete mode shows only the
 * delete button, which posts MainMessageBean code 12 with the line over EventBus. Any other case
 * shows only the check box. A change made through the box or by tapping the row is written back to
 * the model and announced with MainMessageBean code 10.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.LinesModel;
import com.synolor.zhidianbao.requestBean.MainMessageBean;
import com.synolor.zhidianbao.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 开关线路ItemViewHolder
 */
public class AirSwitchSourceAddreItemViewHolder extends BaseViewHolder<LinesModel> {
    @BindView(R.id.iv_terminal)
    ImageView ivTerminal;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.check_choose)
    CheckBox checkChoose;
    @BindView(R.id.image_delete)
    TextView imageDelete;
    @BindView(R.id.Relat_top)
    RelativeLayout RelatTop;

    public AirSwitchSourceAddreItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_choose_airswitch_position_item);
        ButterKnife.bind(this, itemView);

    }

    /**
     * Set by bindTo and read by the click handlers, so they always act on the line this holder
     * currently shows.
     */
    LinesModel mLines;
    @Override
    public void bindTo(int index, LinesModel item) {
        mLines = item;
        // Look mode takes priority, so isShowDelete has no effect while the line is in look mode.
        if (item.getLook()) {
            imageDelete.setVisibility(View.GONE);
            checkChoose.setVisibility(View.GONE);
        } else {
            if (item.isShowDelete) {
                imageDelete.setVisibility(View.VISIBLE);
                checkChoose.setVisibility(View.GONE);

                //删除线路
                imageDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MainMessageBean(12, mLines));
                    }
                });
            } else {
                imageDelete.setVisibility(View.GONE);
                checkChoose.setVisibility(View.VISIBLE);
            }
        }
        // When the image URL is null or empty, the built-in box icon is shown.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            GlideUtil.load(item.getImgUrl()).into(ivTerminal);
        } else {
            ivTerminal.setImageResource(R.drawable.ic_power_distribution_box);
        }
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        tvPosition.setText("" + item.getLineName());
        // The box state is restored from the model on every bind, so a recycled row never carries
        // over the previous line's check.
        checkChoose.setChecked(item.isCheck());
    }


    @OnClick({R.id.check_choose, R.id.Relat_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_choose:
                // The CheckBox has already toggled itself by the time this click arrives, so its
                // new state is copied into the model.
                mLines.setCheck(checkChoose.isChecked());
                EventBus.getDefault().post(new MainMessageBean(10));
                break;
            case R.id.Relat_top:
                // In delete or look mode a row tap does nothing. Otherwise the row toggles the box by
                // hand, because the row click does not reach the CheckBox.
                if (mLines.isShowDelete || mLines.getLook())
                    return;
                checkChoose.setChecked(!checkChoose.isChecked());
                mLines.setCheck(checkChoose.isChecked());
                EventBus.getDefault().post(new MainMessageBean(10));
                break;

        }
    }
}
