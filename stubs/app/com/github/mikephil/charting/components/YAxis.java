// Stand-in for MPAndroidChart's YAxis, which no registry serves: the left or the right value
// axis; each data set names the one it is scaled against.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
