// Stand-in for MPAndroidChart's BarData, which no registry serves: bar data sets and the bar
// width as a fraction of the x spacing of 1.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        for (BarDataSet dataSet : dataSets) {
            addDataSet(dataSet);
        }
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
