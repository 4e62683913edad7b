/*
 * Fills a message-list row from a MsgListItemModel. The constructor builds the row from
 * item_safe_info and binds five views with ButterKnife. bindTo picks the icon from the message
 * type code, styles read and unread messages differently, and sets the type name, title and time
 * texts. MSG_NOTE and MSG_ERROR name the type codes.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.MsgListItemModel;

public class SafeInfoListViewHolder extends BaseViewHolder<MsgListItemModel> {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_situation)
    ImageView mIvSituation;
    @BindView(R.id.view_red_dot)
    View mViewRedDot;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Set in the constructor and used by bindTo for its color lookups.
     */
    private Context mContext;

    public SafeInfoListViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_safe_info);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    @Override
    public void bindTo(final int position, final MsgListItemModel item) {
        // Code 1 (MSG_ERROR) shows the error light; every other code, MSG_NOTE included, shows the
        // safe icon.
        if (item.getMsgTypeCode() == MSG_ERROR) {
            mIvSituation.setImageResource(R.drawable.ic_light_error);
        } else {
            mIvSituation.setImageResource(R.drawable.ic_tab_safe_select);
        }
        // A null read flag counts as unread, which gives black text and a visible red dot;
        // INVISIBLE rather than GONE keeps the dot's space in the layout once the message is read.
        boolean isRead = item.getReaded()==null?false:item.getReaded();
        if (isRead) {
            mTvInfo.setTextColor(mContext.getResources().getColor(R.color.gray));
            mViewRedDot.setVisibility(View.INVISIBLE);
        } else {
            mTvInfo.setTextColor(mContext.getResources().getColor(R.color.black));
            mViewRedDot.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(item.getMsgTypeName());
        mTvInfo.setText(item.getTitle());
        mTvTime.setText(item.getTime());
    }

    public static final int MSG_NOTE = 0;
    public static final int MSG_ERROR = 1;
}
