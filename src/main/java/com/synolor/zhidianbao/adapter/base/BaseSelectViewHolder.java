/*
 * Base holder for selectable rows that only stores the SDSelectManager given to it, so subclasses
 * can read or change selection shared across the list.
 */
package com.synolor.zhidianbao.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synolor.zhidianbao.utils.select.SDSelectManager;

public abstract class BaseSelectViewHolder<M> extends BaseViewHolder<M>
{
    /**
     * Null during construction, because BaseSelectRecyclerAdapter sets it only after the holder is
     * created.
     */
    protected SDSelectManager mSelectManager;

    public BaseSelectViewHolder(View itemView)
    {
        super(itemView);
    }

    public BaseSelectViewHolder(Context context, ViewGroup parent, int resId)
    {
        super(context, parent, resId);
    }

    public SDSelectManager getSelectManager()
    {
        return mSelectManager;
    }

    public void setSelectManager(SDSelectManager selectManager)
    {
        this.mSelectManager = selectManager;
    }
}
