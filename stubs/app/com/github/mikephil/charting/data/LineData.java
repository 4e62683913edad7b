// Stand-in for MPAndroidChart's LineData, which no registry serves: the line data sets of a chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}
