/*
 * Extends the base recycler adapter so that all its rows share one SDSelectManager. Each
 * constructor creates the manager in single-must-one mode, points it at the adapter's dataList and
 * registers the adapter as its callback. onCreateViewHolder then hands that same manager to every
 * holder it builds. When selection changes, the manager calls onNormal or onSelected, which write
 * the flag into the item and redraw the list, so every item given to the manager must be a
 * BaseSelectModel.
 */
package com.synolor.zhidianbao.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import com.synolor.zhidianbao.model.base.BaseSelectModel;
import com.synolor.zhidianbao.utils.recycler.BaseEasyViewHolderFactory;
import com.synolor.zhidianbao.utils.select.SDSelectManager;

import java.util.List;

public class BaseSelectRecyclerAdapter extends BaseRecyclerAdapter<BaseSelectViewHolder> implements SDSelectManager.SelectCallback
{
    /**
     * Field initializers run right after super() returns, so the manager already exists when
     * initSelectManager runs in each constructor.
     */
    protected SDSelectManager mSelectManager = new SDSelectManager<>();

    public BaseSelectRecyclerAdapter(Context context)
    {
        super(context);
        initSelectManager();
    }

    public BaseSelectRecyclerAdapter(Context context, Class clazz, Class<BaseSelectViewHolder> viewHolder)
    {
        super(context, clazz, viewHolder);
        initSelectManager();
    }

    public BaseSelectRecyclerAdapter(BaseEasyViewHolderFactory factory, Class clazz, Class<BaseSelectViewHolder> viewHolder)
    {
        super(factory, clazz, viewHolder);
        initSelectManager();
    }

    private void initSelectManager() {
        mSelectManager.setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        // The manager starts on the adapter's own dataList, which the superclass has filled in by
        // this point; setSelectItems can swap in another list later.
        mSelectManager.setItems(dataList);
        mSelectManager.addSelectCallback(this);
    }

    @Override
    public BaseSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BaseSelectViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // All holders share one manager, so a holder that changes selection changes it for every
        // row.
        holder.setSelectManager(mSelectManager);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseSelectViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
    }

    public void setSelectMode(SDSelectManager.Mode mode)
    {
        mSelectManager.setMode(mode);
    }

    public void setSelectItems(List items)
    {
        // A null list is ignored, and the manager keeps its current items.
        if (items != null) {
            mSelectManager.setItems(items);
        }
    }

    @Override
    public void onNormal(int index, Object item) {
        // A cast failure here throws ClassCastException, which is why items must be
        // BaseSelectModel instances.
        BaseSelectModel model  =  (BaseSelectModel) item;
        model.setSelected(false);
        // The whole list is redrawn, not only the row at index, because one selection change can
        // alter other rows too.
        notifyDataSetChanged();
    }

    @Override
    public void onSelected(int index, Object item) {
        BaseSelectModel model  =  (BaseSelectModel) item;
        model.setSelected(true);
        notifyDataSetChanged();
    }

    private void legalSelect(int index, Object item)
    {
        // In single-must-one mode, any selected count other than one, for example zero or two,
        // forces the item at index 0 to be selected.
        if (mSelectManager.getMode() == SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED)
        {
            if (mSelectManager.getSelectedItems().size() != 1)
            {
                mSelectManager.setSelected(0, true);
            }
        } else if (mSelectManager.getMode() == SDSelectManager.Mode.MULTI_MUST_ONE_SELECTED)
        {

        }
    }


}
