/*
 * Generic row holder that binds one model of type M at a list index. A subclass either has a
 * layout resource inflated into the parent or passes in a ready view, and then implements bindTo.
 */
package com.synolor.zhidianbao.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder
{
    /**
     * Only the inflating constructor sets this, so it stays null when the View constructor is
     * used.
     */
    protected Context mContext;

    public BaseViewHolder(Context context, ViewGroup parent, int resId)
    {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        this(LayoutInflater.from(context).inflate(resId, parent, false));
        mContext = context;
    }

    public BaseViewHolder(View itemView)
    {
        super(itemView);
    }

    /**注册列表项OnClick点击事件*/
    public interface OnItemClickListener
    {
        void onItemClick(int index, View view);
    }
    /**注册列表项OnLongClick点击事件*/
    public interface OnItemLongClickListener
    {
        boolean onLongItemClicked(int index, View view);
    }

    public abstract void bindTo(int index, M model);

    protected void unbindListeners()
    {
        // Clears both row-level listeners so that a recycled holder drops handlers set for an
        // earlier model.
        itemView.setOnClickListener(null);
        itemView.setOnLongClickListener(null);
    }
}
