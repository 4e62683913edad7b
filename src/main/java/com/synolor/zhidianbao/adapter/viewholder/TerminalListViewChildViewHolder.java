/*
 * Holds one child row of the terminal list over a view it is given. The constructor only keeps the
 * context and the view. bindView looks up every child view by id on each call, then writes the
 * serial number and the terminal name into their texts and sets a click handler on the image
 * container.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolderV1;
import com.synolor.zhidianbao.model.TerminalListModelV1;

public class TerminalListViewChildViewHolder extends BaseViewHolderV1 {
    Context mContext;
    View view;
    TextView tv_number;
    ImageView iv_broken_net;
    ImageView iv_terminal;
    TextView tv_state;
    TextView tv_name;
    LinearLayout ll_state_detail;
    FrameLayout fl_iv_container;

    /**
     * Every field other than mContext and view stays null until the first call to bindView.
     */
    public TerminalListViewChildViewHolder(Context context, View view) {
        super(view);
        mContext = context;
        this.view = view;
    }

    public void bindView(TerminalListModelV1 item, int position) {
        fl_iv_container = (FrameLayout) view.findViewById(R.id.fl_iv_container);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_broken_net = (ImageView) view.findViewById(R.id.iv_broken_net);
        iv_terminal = (ImageView) view.findViewById(R.id.iv_terminal);
        ll_state_detail = (LinearLayout) view.findViewById(R.id.ll_state_detail);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        // Concatenating with an empty string turns any value into text, so a null serial number or
        // name shows as the word null.
        tv_number.setText("" + item.getSerialNo());
        tv_name.setText("" + item.getTerminalName());
        fl_iv_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
