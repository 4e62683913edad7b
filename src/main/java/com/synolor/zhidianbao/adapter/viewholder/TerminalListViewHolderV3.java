/*
 * Binds one row of a terminal list that holds both group header rows (type 0) and terminal rows
 * (type 1) in one layout, showing one section and hiding the other. For terminal rows, bindTo
 * stores the serial number, terminal type, line name and model in fields. onViewClicked later
 * reads these fields to pick the screen to open, so clicks route by the last type-1 bind. The item
 * view's child at index 2 is a swipe menu with three actions: bindTo shows or hides all of them,
 * then per-action helpers hide single entries by index.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fanwe.library.utils.SDResourcesUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.TerminalListModelV1;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.view.AirSwitchInfoActivity;
import com.synolor.zhidianbao.view.AirSwitchListActivity;
import com.synolor.zhidianbao.view.SmokeSensorActivity;
import com.synolor.zhidianbao.view.TerminalInfoActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

/**
 * @desc:终端列表信息布局
 */

public class TerminalListViewHolderV3 extends BaseViewHolder<TerminalListModelV1> {

    /**
     * Model of the last terminal row bound; only the type-1 branch sets it, and a row-body click
     * on a type-0 terminal reads its address id.
     */
    TerminalListModelV1 mTerminalListModelV1;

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
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_state_detail)
    LinearLayout llStateDetail;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ralat_content)
    RelativeLayout ralatContent;

    private String mSerialNo;//序列号
    /**
     * Captured in bindTo; onViewClicked acts on the values 0, 1 and 2 and ignores any other value.
     */
    private int itemType;//item的类型
    /**
     * Terminal name from the last type-1 bind, passed to the air switch detail screen on click.
     */
    private String mLineName ;


    /**
     * Inflates item_terminal_parent_v1 through the base class and then binds the annotated fields;
     * binding has to come after the super call because itemView exists only then. The context is
     * kept for starting activities on click.
     */
    public TerminalListViewHolderV3(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_terminal_parent_v1);
        ButterKnife.bind(this, itemView);
        this.mContext = context;
    }

    @Override
    public void bindTo(int position, TerminalListModelV1 value) {
        // Type 0 is a group header and type 1 a terminal row; any other type leaves the views as
        // an earlier bind left them.
        int viewType = value.getType();
        switch (viewType) {
            case 0:
                linTerminalPrarent.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);

                if (value.getShared()) {
                    tvLocalname.setText(value.getShortName() + "(共享)");
                } else {
                    tvLocalname.setText(""+value.getShortName());
                }
                //父布局隐藏滑动菜单
                setSwipeMenuViewHide(true);
                break;
            case 1:
                // Shows all three menu actions first, because this holder may last have shown a
                // header with them hidden; the helpers below then hide single entries.
                setSwipeMenuViewHide(false);

                mTerminalListModelV1 = value;
                linTerminalPrarent.setVisibility(View.GONE);
                llContainer.setVisibility(View.VISIBLE);
                TerminalListModelV1 item = value;
                mTvNumber.setText(""+item.getSerialNo());
                mTvName.setText(""+item.getShortName());

                if(!TextUtils.isEmpty(item.getTerminalImgUrl())) {
                    GlideUtil.load(item.getTerminalImgUrl()).into(ivTerminal);
                }else{
                    ivTerminal.setImageResource(R.drawable.ic_power_distribution_box);
                }

                mSerialNo = item.getSerialNo();
                mLineName = item.getTerminalName();
                mTvNumber.setText("序列号：" + item.getSerialNo());
                itemType = item.getTerminalType();
                String commType = item.getCommType();//终端通讯类型 0：GPRs、1：GSM、2：Wifi
                boolean isCanDelete = false;
                // The third menu action is hidden when the terminal type is 2 or the comm type
                // string is "2", and shown otherwise, so an earlier row's choice never carries
                // over.
                if (itemType == 2 || "2".equals(commType)) {
                    isCanDelete = true;
                }
                wifiState(isCanDelete); //终端类型type：0：集中器、1：空开、2：烟感
                String name = "名称：" + item.getTerminalName() + "(在线)";
                // The name ends with (在线), so getStateColorText colours 在线; the offline branch
                // below replaces this text with one that has no colour span.
                mTvName.setText(getStateColorText(name));

                String terminalStatusCode = item.getTerminalStatusCode();//状态码

                // Resets the colours, background, broken-net icon and state detail to the online
                // look before the status code is read, since an earlier bind may have left the
                // offline or alarm styling.
                mTvName.setTextColor(SDResourcesUtil.getColor(R.color.contents_text));
                mTvNumber.setTextColor(SDResourcesUtil.getColor(R.color.contents_text));
                llContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
                ivBrokenNet.setVisibility(View.INVISIBLE);
                // A shared terminal hides the second and first menu actions, and an unshared one
                // shows them, so a shared smoke sensor ends with all three hidden.
                deleteState(value.getShared());
                updateState(value.getShared());
                llStateDetail.setVisibility(View.GONE);

                if ("2".equals(terminalStatusCode)) {
                    ivBrokenNet.setVisibility(View.INVISIBLE);

                } else if ("3".equals(terminalStatusCode)) {
                    String name2 = "名称：" + item.getTerminalName() + "(离线)";
                    mTvName.setText(name2);
                    ivBrokenNet.setVisibility(View.VISIBLE);
                    mTvName.setTextColor(SDResourcesUtil.getColor(R.color.gray_x));
                    mTvNumber.setTextColor(SDResourcesUtil.getColor(R.color.gray_x));
                    return;
                }

                // Status 0 and 2 keep the white look set above; any other code, null included,
                // turns the row red and shows the status name in the detail line.
                if ("0".equals(terminalStatusCode)) {
                    llContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
                    llStateDetail.setVisibility(View.GONE);

                } else if ("2".equals(terminalStatusCode)) {

                } else if ("3".equals(terminalStatusCode)) {

                } else {
                    llContainer.setBackgroundColor(SDResourcesUtil.getColor(R.color.red_l));
                    llStateDetail.setVisibility(View.VISIBLE);
                    tvState.setText(item.getTerminalStatusName());
                }
                break;

        }
    }

    /**
     * 设置右滑删除布局是否隐藏
     *
     * @param hide 是否隐藏
     */
    public void setSwipeMenuViewHide(boolean hide) {
        SwipeMenuView targetChild = null;
        ViewGroup itemView = (ViewGroup) this.itemView;
        targetChild = (SwipeMenuView) itemView.getChildAt(2);
        if (targetChild != null && targetChild.getChildCount() == 3) {
            if (hide) {
                targetChild.getChildAt(0).setVisibility(View.GONE);
                targetChild.getChildAt(1).setVisibility(View.GONE);
                targetChild.getChildAt(2).setVisibility(View.GONE);
            } else {
                targetChild.getChildAt(0).setVisibility(View.VISIBLE);
                targetChild.getChildAt(1).setVisibility(View.VISIBLE);
                targetChild.getChildAt(2).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles only the second swipe action (index 1) under the same layout checks as
     * setSwipeMenuViewHide; bindTo passes the shared flag, so true hides it.
     */
    private void deleteState(boolean hide) {
        SwipeMenuView targetChild = null;
        ViewGroup itemView = (ViewGroup) this.itemView;
        targetChild = (SwipeMenuView) itemView.getChildAt(2);
        View menuItem;
        if (targetChild != null && targetChild.getChildCount() == 3) {
            menuItem = targetChild.getChildAt(1);
        } else {
            menuItem = null;
        }
        if (menuItem != null) {
            if (hide) {
                menuItem.setVisibility(View.GONE);
            } else {
                menuItem.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same as deleteState, but for the first swipe action (index 0).
     */
    private void updateState(boolean hide) {
        SwipeMenuView targetChild = null;
        ViewGroup itemView = (ViewGroup) this.itemView;
        targetChild = (SwipeMenuView) itemView.getChildAt(2);
        View menuItem;
        if (targetChild != null && targetChild.getChildCount() == 3) {
            menuItem = targetChild.getChildAt(0);
        } else {
            menuItem = null;
        }
        if (menuItem != null) {
            if (hide) {
                menuItem.setVisibility(View.GONE);
            } else {
                menuItem.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same as deleteState, but for the third swipe action (index 2); bindTo passes true for type-2
     * terminals or comm type "2".
     */
    private void wifiState(boolean hide) {
        SwipeMenuView targetChild = null;
        ViewGroup itemView = (ViewGroup) this.itemView;
        targetChild = (SwipeMenuView) itemView.getChildAt(2);
        View menuItem;
        if (targetChild != null && targetChild.getChildCount() == 3) {
            menuItem = targetChild.getChildAt(2);
        } else {
            menuItem = null;
        }
        if (menuItem != null) {
            if (hide) {
                menuItem.setVisibility(View.GONE);
            } else {
                menuItem.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rotates imageMenuEx from one angle to another over 500 ms on a decelerating curve, setting
     * the rotation on each frame; below the ValueAnimator API level it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    imageMenuEx.setRotation(value);

                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Colours the characters between the last "(" and the last ")". For "名称：A(在线)", "(" is at 4
     * and ")" at 7, so indices 5 to 7 cover "在线".
     */
    public static SpannableStringBuilder getStateColorText(String key) {
        SpannableStringBuilder sp = new SpannableStringBuilder(key);
        // The span starts after the last "(" and ends before the last ")", so the key must contain
        // "(" before ")"; without a ")" the end is -1 and setSpan rejects the range.
        int end = key.lastIndexOf(")");
        int start = key.lastIndexOf("(") + 1;
        sp.setSpan(new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.green_light)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }
    /**
     * Routes clicks by the itemType stored in bindTo. Types 1 and 2 open the same air switch
     * detail or smoke sensor screen from either view. Only type 0 differs: the row body opens the
     * air switch list with the stored model's address id, and the image opens the terminal info
     * screen.
     */
    @OnClick({R.id.iv_terminal, R.id.ralat_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击Item布局事件
            case R.id.ralat_content:
                if (itemType == 0) {//进入空开列表
                    AirSwitchListActivity.start(mContext, mSerialNo, mTerminalListModelV1.getAddressId());
                } else if (itemType == 1) {//进入空开详情
                    AirSwitchInfoActivity.start(mContext, mSerialNo, mSerialNo,mLineName);
                } else if (itemType == 2) {//进入烟感详情
                    SmokeSensorActivity.start(mContext, mSerialNo);
                }
                break;
            //点击集中器事件
            case R.id.iv_terminal:
                if (itemType == 0) {//进入集中器信息
                    TerminalInfoActivity.start(mContext, mSerialNo);
                } else if (itemType == 1) {//进入空开详情
                    AirSwitchInfoActivity.start(mContext, mSerialNo, mSerialNo, mLineName);
                } else if (itemType == 2) {//进入烟感详情
                    SmokeSensorActivity.start(mContext, mSerialNo);
                }
                break;
        }
    }
}
