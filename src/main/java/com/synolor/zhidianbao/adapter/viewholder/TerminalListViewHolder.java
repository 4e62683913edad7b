/*
 * Binds one terminal row: its image, serial number, a name tagged online or offline, a background
 * and detail line that depend on the status, and which items of the row's right swipe menu are
 * shown. bindTo fills the views and saves the serial number, the display name and the terminal
 * type in fields. onViewClicked later reads those fields to open the screen for that type. The
 * swipe menu is reached by position, as the third child of the item view, and only when it holds
 * exactly three items. Both wifiState and shareState write to its third item, so the order in
 * which bindTo calls them decides the final state.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fanwe.library.utils.SDResourcesUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.view.AirSwitchInfoActivity;
import com.synolor.zhidianbao.view.SmokeSensorActivity;
import com.synolor.zhidianbao.view.TerminalInfoActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

public class TerminalListViewHolder extends BaseViewHolder<TerminalListModel> {

    @BindView(R.id.iv_terminal)
    ImageView mIvTerminal;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.ll_state_detail)
    LinearLayout mLlStateDetail;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.fl_iv_container)
    FrameLayout mFlIvContainer;
    @BindView(R.id.iv_broken_net)
    ImageView mIvBrokenNet;
    private static final String TAG = "TerminalListViewHolder";
    /**
     * Only bindTo writes these fields and onViewClicked reads them, so a click uses the item last
     * bound to this holder; before any bind they are null and 0.
     */
    private String mSerialNo;
    private int itemType;
    private String mLineName;

    /**
     * The layout id goes to the base constructor; ButterKnife.bind comes after it because the
     * bound fields are looked up inside itemView.
     */
    public TerminalListViewHolder(Context mContext, ViewGroup group) {
        super(mContext, group, R.layout.item_terminal);
        ButterKnife.bind(this, itemView);
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, TerminalListModel model) {

        // TextUtils.isEmpty treats null as empty too; setting the drawable explicitly also
        // replaces any image left by an earlier bind.
        if (!TextUtils.isEmpty(model.getTerminalImgUrl())) {
            GlideUtil.load(model.getTerminalImgUrl()).into(mIvTerminal);
        } else {
            mIvTerminal.setImageResource(R.drawable.ic_power_distribution_box);
        }

        mSerialNo = model.getSerialNo();
        mLineName = model.getTerminalName(); //设备名称
        mTvNumber.setText("序列号：" + mSerialNo);
        Logs.d(TAG, "***value.toString():" + model.toString());
        itemType = model.getTerminalType();
        Logs.d(TAG, "***itemType:" + itemType);
        String commType = model.getCommType();
        // Terminal type 2 or comm type "2" hides the wifi item. shareState runs later and sets the
        // same item, so for an unshared terminal the item is hidden again after it.
        if (itemType == 2 || "2".equals(commType)) {
            wifiState(true);
        } else {
            wifiState(false);
        }

        // The green online tag is set first for every status; only the offline branch below
        // overwrites it, with plain text.
        String webName = "名称：" + model.getTerminalName() + "(在线)";
        mTvName.setText(getStateColorText(webName));

        String terminalStatus = model.getTerminalStatusCode();

        // Colors and visibilities go back to the online defaults before the status checks, so grey
        // text or a red background from an earlier bind of this holder does not carry over.
        mTvName.setTextColor(SDResourcesUtil.getColor(R.color.contents_text));
        mTvNumber.setTextColor(SDResourcesUtil.getColor(R.color.contents_text));
        mLlContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));

        mIvBrokenNet.setVisibility(View.INVISIBLE);
        mLlStateDetail.setVisibility(View.GONE);

        if ("2".equals(terminalStatus)) {
            mIvBrokenNet.setVisibility(View.INVISIBLE);
        } else if ("3".equals(terminalStatus)) {
            mTvName.setText("名称：" + model.getTerminalName() + "(离线)");
            mIvBrokenNet.setVisibility(View.VISIBLE);
            mTvName.setTextColor(SDResourcesUtil.getColor(R.color.gray_x));
            mTvNumber.setTextColor(SDResourcesUtil.getColor(R.color.gray_x));
        }

        // Any code other than "0", "2" or "3", null included, turns the row red and shows the
        // status name in the detail line.
        if ("0".equals(terminalStatus)) {
            mLlContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
            mLlStateDetail.setVisibility(View.GONE);
        } else if ("2".equals(terminalStatus) || "3".equals(terminalStatus)) {
            //在线、离线状态已在上面处理
        } else {
            mLlContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.red_l));
            mLlStateDetail.setVisibility(View.VISIBLE);
            mTvState.setText(model.getTerminalStatusName());
        }

        // For a shared terminal, all three menu items end up hidden whatever its type; for an
        // unshared one, the result matches the first wifiState call.
        boolean shareState = model.isShared();
        shareState(shareState);
        if (!shareState && (itemType == 2 || "2".equals(commType))) {
            wifiState(true);
        }

    }

    /**
     * The cast expects the item view's third child to be a SwipeMenuView. Nothing changes when
     * that child is absent or when the menu does not hold exactly three items.
     */
    private void wifiState(boolean b) {
        //按参数隐藏或显示右侧menu中的第3个item
        SwipeMenuView rightGroup = (SwipeMenuView) ((ViewGroup) itemView).getChildAt(2);
        View wifiMenuText = null;
        if (rightGroup != null && rightGroup.getChildCount() == 3) {
            wifiMenuText = rightGroup.getChildAt(2);
        }

        if (wifiMenuText != null) {
            if (b) {
                wifiMenuText.setVisibility(View.GONE);
            } else {
                wifiMenuText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Nothing changes unless all three items are found; then true hides the share item, the second
     * item and the wifi item together, and false shows all three.
     */
    private void shareState(boolean bShare) {
        SwipeMenuView rightGroup = (SwipeMenuView) ((ViewGroup) itemView).getChildAt(2);//*******这里获取右侧menu，来控制是否为别人分享的设备*********
        View shareMenuText = null;
        View disMenuText = null;
        View wifiMenuText = null;
        if (rightGroup != null && rightGroup.getChildCount() == 3) {
            shareMenuText = rightGroup.getChildAt(0);//获取menu下的第1个item
            disMenuText = rightGroup.getChildAt(1);
            wifiMenuText = rightGroup.getChildAt(2);
        }

        if (shareMenuText != null && disMenuText != null && wifiMenuText != null) {
            if (!bShare) {
                shareMenuText.setVisibility(View.VISIBLE);
                disMenuText.setVisibility(View.VISIBLE);
                wifiMenuText.setVisibility(View.VISIBLE);
            } else {
                shareMenuText.setVisibility(View.GONE);
                disMenuText.setVisibility(View.GONE);
                wifiMenuText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The green span covers the text between the last "(" and the last ")". For "名称：X(在线)" the
     * last "(" is at index 4 and ")" is at 7, so the span covers indices 5 to 6, the word 在线. The
     * text must contain "(" before ")", which the fixed suffix in bindTo provides; without them
     * start is 0 and end is -1, which setSpan rejects.
     */
    public static SpannableStringBuilder getStateColorText(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.green_light));
        //状态在末尾的括号里，名称本身也可能带括号
        int start = text.lastIndexOf("(") + 1;
        int end = text.lastIndexOf(")");
        spannableStringBuilder.setSpan(colorSpan1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Stores the bound name in the static Constant.TerminalName, then opens by type: 0 opens
     * TerminalInfoActivity, 1 opens AirSwitchInfoActivity (passing the serial number twice plus
     * the name), and 2 opens SmokeSensorActivity; any other type opens nothing.
     */
    @OnClick(R.id.iv_terminal)
    public void onViewClicked() {
        Constant.TerminalName = mLineName;
        Logs.d("TerminalListFragmentV3", "***设备名称" + Constant.TerminalName);
        if (itemType == 0) {
            TerminalInfoActivity.start(mContext, mSerialNo);
        } else if (itemType == 1) {
            AirSwitchInfoActivity.start(mContext, mSerialNo, mSerialNo, mLineName);
        } else if (itemType == 2) {
            SmokeSensorActivity.start(mContext, mSerialNo);
        }


    }
}
