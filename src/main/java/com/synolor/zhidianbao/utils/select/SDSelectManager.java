/*
 * Keeps the selection as a set of item objects and translates indexes through the current list on
 * every call, so reordering the same objects keeps their state. setSelected enforces the mode,
 * updates the set, then calls callbacks in registration order, onNormal for items losing selection
 * before onSelected for the new one.
 */
package com.synolor.zhidianbao.utils.select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 列表选中状态管理。持有列表的引用（不复制），选中状态按item对象记录，列表内容替换后旧item的状态不再计入。
 * MUST_ONE 模式下不能取消最后一个选中项；setMode 只切换模式，不回调。
 */
public class SDSelectManager<T> {

    public enum Mode {
        /**
         * 单选，必须选中一项
         */
        SINGLE_MUST_ONE_SELECTED,
        /**
         * 多选，至少选中一项
         */
        MULTI_MUST_ONE_SELECTED,
    }

    public interface SelectCallback<T> {
        void onNormal(int index, T item);

        void onSelected(int index, T item);
    }

    private Mode mMode = Mode.SINGLE_MUST_ONE_SELECTED;
    private List<T> mItems = new ArrayList<>();
    /**
     * Identity, not equals: two equal but distinct items are selected separately.
     */
    private final Set<T> mSelected = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());
    private final List<SelectCallback<T>> mCallbacks = new ArrayList<>();

    public void setMode(Mode mode) {
        if (mode != null) {
            mMode = mode;
        }
    }

    public Mode getMode() {
        return mMode;
    }

    public void setItems(List<T> items) {
        // The caller's list is kept, so later edits to it change what indexes refer to.
        mItems = items == null ? new ArrayList<T>() : items;
    }

    public void addSelectCallback(SelectCallback<T> callback) {
        // Each callback is registered at most once, compared with equals.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public boolean isSelected(int index) {
        return isIndexLegal(index) && mSelected.contains(mItems.get(index));
    }

    /**
     * 当前列表中选中的item，按列表顺序
     */
    public List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        for (T item : mItems) {
            if (mSelected.contains(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    public void setSelected(int index, boolean selected) {
        setSelected(index, selected, true);
    }

    /**
     * @param notify false时只改变状态，不回调
     */
    public void setSelected(int index, boolean selected, boolean notify) {
        // Out-of-range indexes and requests for the current state do nothing and notify no one.
        if (!isIndexLegal(index) || isSelected(index) == selected) {
            return;
        }
        T item = mItems.get(index);
        if (selected) {
            if (mMode == Mode.SINGLE_MUST_ONE_SELECTED) {
                // Single mode deselects every other item first; e.g. with [a, b, c] and a
                // selected, selecting index 2 sends onNormal(0, a) then onSelected(2, c).
                for (int i = 0; i < mItems.size(); i++) {
                    if (i != index && isSelected(i)) {
                        T other = mItems.get(i);
                        mSelected.remove(other);
                        if (notify) notifyNormal(i, other);
                    }
                }
            }
            mSelected.add(item);
            if (notify) notifySelected(index, item);
        } else {
            // 必须保留一个选中项
            if (getSelectedItems().size() <= 1) {
                // Counted over the current list only and refused in both modes; at the start no
                // item is selected, and this only blocks removing the last one.
                return;
            }
            mSelected.remove(item);
            if (notify) notifyNormal(index, item);
        }
    }

    private boolean isIndexLegal(int index) {
        return index >= 0 && index < mItems.size();
    }

    private void notifyNormal(int index, T item) {
        // Iterates a copy so a callback may register another during dispatch without a concurrent
        // modification error.
        for (SelectCallback<T> callback : new ArrayList<>(mCallbacks)) {
            callback.onNormal(index, item);
        }
    }

    private void notifySelected(int index, T item) {
        for (SelectCallback<T> callback : new ArrayList<>(mCallbacks)) {
            callback.onSelected(index, item);
        }
    }
}
