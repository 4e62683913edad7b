/*
 * Minimal RecyclerView holder base with only an item-view constructor and no members of its own.
 */
package com.synolor.zhidianbao.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolderV2 extends RecyclerView.ViewHolder{
    public BaseViewHolderV2(View itemView) {
        super(itemView);
    }
}
