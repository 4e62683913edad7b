/*
 * Binds the parent-level terminal row from item_terminal_parent_v1. bindTo sets only the terminal
 * image and the serial-number line. It falls back to the bundled drawable when the URL is empty or
 * null. The other bound views keep whatever the layout or an earlier bind left in them. wifiState
 * works as in TerminalListViewHolder, but getStateColorText here finds the colored text by the
 * first parentheses rather than the last.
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

import com.fanwe.library.utils.SDResourcesUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.TerminalListModel;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

/**
 * 设备列表，父级
 */
public class TerminalListViewHolderV2 extends BaseViewHolder<TerminalListModel> {
    @BindView(R.id.tv_localname)
    TextView tvLocalname;
    @BindView(R.id.image_menu_ex)
    ImageView imageMenuEx;
    @BindView(R.id.lin_terminal_prarent)
    LinearLayout linTerminalPrarent;
    @BindView(R.id.iv_terminal)
    ImageView ivTerminal;
    @BindView(R.id.iv_broken_net)
    ImageView ivBrokenNet;
    @BindView(R.id.fl_iv_container)
    FrameLayout flIvContainer;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_state_detail)
    LinearLayout llStateDetail;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * ButterKnife.bind fills the twelve annotated fields through
     * TerminalListViewHolderV2_ViewBinding, so every listed id must exist in this layout.
     */
    public TerminalListViewHolderV2(Context mContext, ViewGroup group) {
        super(mContext, group, R.layout.item_terminal_parent_v1);
        ButterKnife.bind(this, itemView);
        this.mContext = mContext;
    }

    @Override
    public void bindTo(int position, TerminalListModel data) {
        if (!TextUtils.isEmpty(data.getTerminalImgUrl())) {
            GlideUtil.load(data.getTerminalImgUrl()).into(ivTerminal);
        } else {
            ivTerminal.setImageResource(R.drawable.ic_power_distribution_box);
        }
        tvNumber.setText("序列号：" + data.getSerialNo());

    }

    /**
     * true hides and false shows the third item of the swipe menu, found as itemView's third
     * child. It acts only when that menu holds exactly three items.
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
     * This span uses the first parentheses. For "名称：A(1)(在线)" the first "(" is at index 4 and the
     * first ")" at 6, so it colors "1", not the status. The text must contain "(" before ")" or
     * setSpan gets an invalid range.
     */
    public static SpannableStringBuilder getStateColorText(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.green_light));
        int start = text.indexOf("(") + 1;
        int end = text.indexOf(")");
        spannableStringBuilder.setSpan(colorSpan1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
