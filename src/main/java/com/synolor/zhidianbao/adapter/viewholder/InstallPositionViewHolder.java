/*
 * Shows one install-position row with its suffix name and address, and sets which swipe-menu
 * buttons are visible by the model's shared flag. shareState finds the swipe menu as the item
 * view's third child and works only when it has exactly four items. A shared row shows only the
 * fourth item, and any other row shows the first three and hides the fourth.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.InstallPositionModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

/**
 * 安装位置列表viewHolder
 */
public class InstallPositionViewHolder extends BaseViewHolder<InstallPositionModel> {

    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    public InstallPositionViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_install_position);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int position, InstallPositionModel model) {
        // The suffix name fills the position text here, while the choose-list holder shows the
        // short name.
        mTvPosition.setText(model.getSuffixName());
        mTvAddress.setText(model.getAddressName());
        //处理分享状态，不允许操作
        shareState(model.getShared());
    }

    /**
     * A null or absent third child gives a null menu and no change. A third child that is not a
     * SwipeMenuView would throw at the cast.
     */
    private void shareState(boolean isShared) {
        View right = ((ViewGroup) itemView).getChildAt(2);
        SwipeMenuView swipeMenuView = (SwipeMenuView) right;
        View view1 = null;
        View view2 = null;
        View view3 = null;
        View view4 = null;
        // Any item count other than four leaves all four variables null, and the method returns
        // with visibility unchanged.
        if ((swipeMenuView != null) && (swipeMenuView.getChildCount() == 4)) {
            view1 = swipeMenuView.getChildAt(0);
            view2 = swipeMenuView.getChildAt(1);
            view3 = swipeMenuView.getChildAt(2);
            view4 = swipeMenuView.getChildAt(3);
        }

        if (view1 == null || view2 == null || view3 == null || view4 == null) {
            return;
        }

        // Every item is set in both branches, so a recycled row cannot keep the previous item's
        // button set.
        if (isShared) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view4.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.GONE);
        }
    }
}
