/*
 * Fills one device row with an image, serial number, line name, switch state and an optional
 * terminal fault panel. It also shows or hides the row's swipe-menu buttons by the model's shared
 * flag. bindTo first resets colours, background and the fault panel, because a recycled holder
 * keeps what the previous item set. It then writes the switch text from the switch status code and
 * lets the terminal status code adjust or override it. shareState finds the swipe menu by
 * position, as the item view's third child, and acts only when that menu holds exactly two items.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fanwe.library.utils.SDResourcesUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.AirSwitchModel;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.utils.Logs;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

/**
 * 设备列表viewHolder
 */
public class AirSwitchViewHolder extends BaseViewHolder<AirSwitchModel> {

    /**
     * Runtime class name, so a subclass would log under its own name; the log call below passes a
     * literal tag instead.
     */
    String TAG = getClass().getName();

    @BindView(R.id.ic_air_switch)
    ImageView mIcAirSwitch;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.ll_state_detail)
    LinearLayout mLlStateDetail;
    @BindView(R.id.tv_err_state)
    TextView mTvErrState;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    public AirSwitchViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_intelligent_air_switch);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int position, AirSwitchModel model) {
        GlideUtil.load(model.getImgUrl()).into(mIcAirSwitch);
        mTvNumber.setText("序列号：" + model.getSerialNo());
        mTvName.setText("分路名称：" + model.getLineName());

        // Defaults for every bind. The branches below change only some of these, so without this
        // reset a grey or red row would carry its look over to the next item shown in it.
        mTvName.setTextColor(SDResourcesUtil.getColor(R.color.contents_text));
        mTvNumber.setTextColor(SDResourcesUtil.getColor(R.color.contents_text));
        mLlContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
        mLlStateDetail.setVisibility(View.GONE);

        //开关状态
        int switchStatusCode = model.getSwitchStatusCode();
        // Code 1 shows green "开" and code 2 shows grey "关". Any other value, for example 0, also
        // greys the name and serial number and shows "未连接".
        if (switchStatusCode == 1) {
            mTvState.setTextColor(mContext.getResources().getColor(R.color.green_xxxx));
            mTvState.setText("开");
        } else if (switchStatusCode == 2) {
            mTvState.setTextColor(mContext.getResources().getColor(R.color.gray_x));
            mTvState.setText("关");
        } else {
            mTvName.setTextColor(SDResourcesUtil.getColor(R.color.gray_x));
            mTvNumber.setTextColor(SDResourcesUtil.getColor(R.color.gray_x));
            mTvState.setTextColor(mContext.getResources().getColor(R.color.gray_x));
            mTvState.setText("未连接");
        }


        //设备状态
        String terminalStatusCode = model.getTerminalStatusCode();
        // Taken together, this test is true for every terminal code except "3", including null.
        // "0" and "2" keep the white background and the hidden panel. Any other value, such as "5"
        // or null, turns the row red and shows getTerminalStatusName() in the panel.
        if ("2".equals(terminalStatusCode) || !"3".equals(terminalStatusCode)) {
            if ("0".equals(terminalStatusCode)) {
                mLlContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
                mLlStateDetail.setVisibility(View.GONE);
            } else if (!"2".equals(terminalStatusCode) && !"3".equals(terminalStatusCode)) {
                mLlContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.red_l));
                mLlStateDetail.setVisibility(View.VISIBLE);
                mTvErrState.setText(model.getTerminalStatusName());
            }

            //处理分享状态，不允许操作
            Logs.d("AirSwitchViewHolder", "是否分享：" + model.isShared());
            // The return skips the block below, so only code "3" reaches it.
            shareState(model.isShared());
            return;
        }

        // Reached only for terminal code "3". This overrides the switch-state text and colours set
        // above; the menu items follow the shared flag here too, not the row's previous item.
        mTvName.setTextColor(SDResourcesUtil.getColor(R.color.gray_x));
        mTvNumber.setTextColor(SDResourcesUtil.getColor(R.color.gray_x));
        mTvState.setTextColor(mContext.getResources().getColor(R.color.gray_x));
        mTvState.setText("未连接");
        shareState(model.isShared());
    }


    /**
     * getChildAt(2) returns null when the item has fewer than three children, and the cast then
     * yields null. A third child of another class would throw at the cast.
     */
    private void shareState(boolean isShared) {
        View right = ((ViewGroup) itemView).getChildAt(2);
        SwipeMenuView swipeMenuView = (SwipeMenuView) right;
        View view1 = null;
        View view2 = null;
        // Any other menu size leaves both variables null, so the method returns without touching
        // visibility.
        if ((swipeMenuView != null) && (swipeMenuView.getChildCount() == 2)) {
            view1 = swipeMenuView.getChildAt(0);
            view2 = swipeMenuView.getChildAt(1);
        }

        if (view1 == null || view2 == null) {
            return;
        }

        // Both states are set explicitly, so a recycled row that was shared gets its buttons back
        // when it shows an item that is not shared.
        if (isShared) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
    }
}
