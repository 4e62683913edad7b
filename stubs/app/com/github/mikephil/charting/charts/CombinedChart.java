// Stand-in for MPAndroidChart's CombinedChart, which no registry serves: a Chart of CombinedData
// that draws its bar and line data in the draw order it is given (bars, then lines, by default).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class CombinedChart extends Chart<CombinedData> {

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private boolean mDrawBarShadow;
    private boolean mHighlightFullBarEnabled;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    /**
     * Bar shadows and full-bar highlighting are only stored and never read, unlike MPAndroidChart,
     * where they change how bars are drawn and highlighted.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float barWidth = mData.getBarData() == null ? 0.85f : mData.getBarData().getBarWidth();
        for (DrawOrder order : mDrawOrder) {
            ChartData<? extends DataSet<? extends Entry>> data = order == DrawOrder.BAR ? mData.getBarData() : mData.getLineData();
            if (data != null) {
                for (DataSet<? extends Entry> dataSet : data.getDataSets()) {
                    drawDataSet(canvas, dataSet, barWidth);
                }
            }
        }
    }

    public enum DrawOrder {
        BAR, LINE
    }
}
