// Stand-in for MPAndroidChart's ChartData, which no registry serves: the data sets a chart draws.
// A null data set (the presenters return null for an empty list) is not added.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected final List<T> mDataSets = new ArrayList<>();

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T dataSet : mDataSets) {
            count += dataSet.getEntryCount();
        }
        return count;
    }

    public void clearValues() {
        mDataSets.clear();
    }
}
