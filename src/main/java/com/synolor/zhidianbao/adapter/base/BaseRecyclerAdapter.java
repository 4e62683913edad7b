/*
 * A RecyclerView adapter over one list of mixed objects. Each row's view type comes from the
 * factory, keyed by the item's runtime class, and the same factory turns that type back into a
 * holder. onBindViewHolder passes the position and the item to the holder's bindTo. Each mutation
 * method changes dataList first and then sends the matching notify call, so the rows on screen
 * follow the list.
 */
package com.synolor.zhidianbao.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.synolor.zhidianbao.utils.recycler.BaseEasyViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表Adapter：每种数据类通过bind对应一个ViewHolder类，ViewHolder由工厂按(Context, ViewGroup)构造。
 * dataList 是唯一的数据集合，addAll 在原集合上替换内容。
 */
public class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> implements ItemStore {

    protected List<Object> dataList = new ArrayList<>();
    /**
     * Maps data classes to holder classes and view types. Once viewHolderFactory replaces it, bind
     * calls made earlier went to the previous factory object.
     */
    private BaseEasyViewHolderFactory mFactory;

    public BaseRecyclerAdapter(Context context) {
        // Builds a default factory from the context; the holder classes are bound later through
        // bind.
        this(new BaseEasyViewHolderFactory(context));
    }

    public BaseRecyclerAdapter(Context context, Class valueClass, Class<? extends BaseViewHolder> holderClass) {
        this(context);
        bind(valueClass, holderClass);
    }

    public BaseRecyclerAdapter(BaseEasyViewHolderFactory factory, Class valueClass, Class<? extends BaseViewHolder> holderClass) {
        this(factory);
        bind(valueClass, holderClass);
    }

    /**
     * Every public constructor ends here, so the factory exists before any bind call uses it.
     */
    private BaseRecyclerAdapter(BaseEasyViewHolderFactory factory) {
        mFactory = factory;
    }

    public void viewHolderFactory(BaseEasyViewHolderFactory factory) {
        mFactory = factory;
    }

    /**
     * 数据类valueClass的item用holderClass显示，重复绑定同一数据类时以最后一次为准
     */
    public void bind(Class valueClass, Class<? extends BaseViewHolder> holderClass) {
        mFactory.bind(valueClass, holderClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value that getItemViewType got from this factory, so the same factory
        // can map it back to a holder.
        return (VH) mFactory.create(viewType, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindTo(position, dataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup key is the item's exact runtime class. A null item throws
        // NullPointerException here.
        return mFactory.itemViewType(dataList.get(position).getClass());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public List getItems() {
        return dataList;
    }

    /**
     * 替换全部数据
     */
    public void addAll(List items) {
        // The copy is made before clear, so passing getItems() itself still works; clearing first
        // would also empty that source. A null argument leaves the list empty.
        List<Object> newItems = items == null ? new ArrayList<>() : new ArrayList<Object>(items);
        dataList.clear();
        dataList.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void appendAll(List items) {
        // start is the old size. With 5 rows and 3 new items, rows 5 to 7 are reported as
        // inserted. A null list throws NullPointerException, unlike addAll.
        int start = dataList.size();
        dataList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void add(Object item, int position) {
        dataList.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(Object item) {
        // Matching uses equals. Only the first match is removed, and nothing happens when the item
        // is absent.
        int position = dataList.indexOf(item);
        if (position >= 0) {
            remove(position);
        }
    }

    /**
     * 替换position处的数据并刷新该行
     */
    public boolean update(Object item, int position) {
        // Returns false when the item replaced was null; the new item is stored either way.
        Object old = dataList.set(position, item);
        notifyItemChanged(position);
        return old != null;
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
