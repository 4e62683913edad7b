/*
 * Minimal RecyclerView holder base that adds nothing beyond requiring an item view.
 */
package com.synolor.zhidianbao.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolderV1 extends RecyclerView.ViewHolder{
    public BaseViewHolderV1(View itemView) {
        super(itemView);
    }
}
