/*
 * Header row holder for the terminal list that looks up its views on each bind rather than in the
 * constructor. It writes the group's short name into tv_name and gives the header a click listener
 * that does nothing. It also holds a rotation helper for the imageView field.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolderV1;
import com.synolor.zhidianbao.event.ItemClickListener;
import com.synolor.zhidianbao.model.TerminalListModelV1;

/****
 * 终端父布局ViewHolder
 */
public class TerminalListViewParentViewHolder extends BaseViewHolderV1 {


    Context mContext;
    LinearLayout lin_terminal_prarent;
    TextView tv_name;
    /**
     * The item view, kept so bindView can search it for children.
     */
    View view;
    ImageView imageView;

    public TerminalListViewParentViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        view = itemView;
    }

    public void bindView(final TerminalListModelV1 info, final int position, final ItemClickListener itemClickListener) {
        lin_terminal_prarent = (LinearLayout) view.findViewById(R.id.lin_terminal_prarent);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        // The empty-string prefix makes a null short name show as "null" rather than throwing.
        tv_name.setText(""+info.getShortName());
        // Setting a listener makes the header clickable, so taps on it are consumed here with no
        // action.
        lin_terminal_prarent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Rotates imageView from one angle to another over 500 ms on a decelerating curve; below the
     * ValueAnimator API level it does nothing.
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
                    imageView.setRotation(value);

                }
            });
            valueAnimator.start();
        }
    }
}
