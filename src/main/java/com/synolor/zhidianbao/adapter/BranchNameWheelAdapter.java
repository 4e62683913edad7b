/*
 * Serves a list of strings to a wheel picker through three lookups: the item count, the item at an
 * index and the index of a given string.
 */
package com.synolor.zhidianbao.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分路名称滚轮适配器
 */
public class BranchNameWheelAdapter implements WheelAdapter<String> {

    private List<String> mBranchNames;

    public BranchNameWheelAdapter(List<String> branchNames) {
        // A null list becomes an empty one, so the count is 0 and no lookup dereferences null.
        mBranchNames = branchNames == null ? new ArrayList<String>() : branchNames;
    }

    @Override
    public int getItemsCount() {
        return mBranchNames.size();
    }

    @Override
    public String getItem(int index) {
        // An index out of range returns an empty string instead of throwing; for example, index 3
        // of a 3-item list gives "".
        return index >= 0 && index < mBranchNames.size() ? mBranchNames.get(index) : "";
    }

    @Override
    public int indexOf(String o) {
        // Returns -1 when the string is absent, and the first position when it appears more than
        // once.
        return mBranchNames.indexOf(o);
    }
}
