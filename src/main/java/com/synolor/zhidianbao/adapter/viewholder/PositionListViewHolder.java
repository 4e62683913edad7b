/*
 * Shows an InstallPositionModel as a single address line in a clickable row. The constructor
 * builds the row from item_position_list and binds the address text and the container with
 * ButterKnife. bindTo picks the text, and clicks on the container reach onViewClicked through the
 * binding class.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.InstallPositionModel;

public class PositionListViewHolder extends BaseViewHolder<InstallPositionModel> {

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    public PositionListViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_position_list);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    @Override
    public void bindTo(final int position, final InstallPositionModel item) {
        // Sharing decides before the query type does. A shared entry with queryType 1 shows the
        // short name plus the shared marker, an unshared entry with queryType 1 shows the suffix
        // name, and an unshared entry with any other type shows the short name.
        if (item.getShared()) {
            mTvAddress.setText(item.getShortName() + "(共享)");
        } else {
            if (item.getQueryType() == 1 && !item.getShared()) {
                mTvAddress.setText(item.getSuffixName());
            } else {
                mTvAddress.setText(item.getShortName());
            }
        }

    }

    @OnClick(R.id.rl_container)
    public void onViewClicked() {
    }
}
