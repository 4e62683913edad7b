/*
 * A RecyclerView adapter over a list of TerminalListModelV1 that chooses a parent or child row
 * layout from each model's getType value. It keeps the list it is given rather than a copy, so add
 * and remove change the caller's list. Each of them notifies the view of only the one row
 * affected.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolderV1;
import com.synolor.zhidianbao.model.TerminalListModelV1;

import java.util.List;

//用于RecyclerView的适配器，区分父级和子级item
public class TerminalListViewHolderV1 extends RecyclerView.Adapter<BaseViewHolderV1> {

    private LayoutInflater mInflater;
    private Context context;
    private List<TerminalListModelV1> mTerminalListModelV1;


    public TerminalListViewHolderV1(Context context, List<TerminalListModelV1> mTerminalListModelV1) {
        this.context = context;
        this.mTerminalListModelV1 = mTerminalListModelV1;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(BaseViewHolderV1 holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public BaseViewHolderV1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0: //父级
                view = mInflater.inflate(R.layout.item_terminal_parent, parent, false);
                return new TerminalListViewParentViewHolder(context, view);
            case 1: //子级
                view = mInflater.inflate(R.layout.item_terminal, parent, false);
                return new TerminalListViewChildViewHolder(context, view);
        }
        view = mInflater.inflate(R.layout.item_terminal_parent, parent, false);
        return new TerminalListViewParentViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolderV1 holder, int position) {
        // The casts match because onCreateViewHolder builds the holder class that fits each type;
        // other types skip both cases with no cast.
        switch (getItemViewType(position)) {
            case 0:

                TerminalListViewParentViewHolder parentViewHolder = (TerminalListViewParentViewHolder) holder;

                break;
            case 1:
                TerminalListViewChildViewHolder childViewHolder = (TerminalListViewChildViewHolder) holder;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the model, so only 0 and 1 get distinct layouts.
        return mTerminalListModelV1.get(position).getType();
    }


    @Override
    public int getItemCount() {
        return mTerminalListModelV1.size();
    }


    /**
     * position must be between 0 and the current size. Notifying only that row lets RecyclerView
     * animate the insertion instead of rebinding every row.
     */
    public void add(TerminalListModelV1 data, int position) {
        mTerminalListModelV1.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * This calls the int overload of List.remove, which removes by index; an out-of-range index
     * throws before any notification.
     */
    protected void remove(int position) {
        mTerminalListModelV1.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Searches from the front and returns the first model whose id matches; it returns -1 when
     * none does, for example on an empty list.
     */
    protected int getCurrentPosition(int id) {
        int position = -1;
        for (int i = 0; i < mTerminalListModelV1.size(); i++) {
            if (id == mTerminalListModelV1.get(i).getId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    public interface OnScrollListener {
        void scrollTo(int position);
    }

    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

}
