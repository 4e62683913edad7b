/*
 * Carries data for an electricity-use chart: lists of time labels, values and ratios, max and min
 * values and ratios, split counts, and summary totals. The List getters never return null. An
 * unset list becomes a new empty list that is not stored. A set list has its null entries
 * overwritten in place, with 0.0f for the Float lists and the text "null" for time, and that same
 * list is returned. Because the setters store the caller's list, that list is changed by the
 * getters too. It must support set whenever it holds nulls.
 */
package com.synolor.zhidianbao.model;

import java.util.ArrayList;
import java.util.List;

public class ElecUseChartModel {
    private List<String> time;
    private List<Float> value;
    private List<Float> linkRatio;
    private List<Float> previousRatio;
    private List<Float> previousDiffer;
    /**
     * Primitive floats and ints default to 0 until set.
     */
    private float maxValue;
    private float minValue;
    private float maxRatio;
    private float minRatio;
    private int valueSplitNum;
    private int ratioSplitNum;
    /**
     * The Double totals start at 0.0 rather than null. A setter can still store null, and the
     * getters return whatever was stored.
     */
    private Double totalElec =0.0;
    private Double averageElec =0.0;
    private Double previousMonthLinkRatio =0.0;
    private Double previousMonthDiffer=0.0;

    public Double getTotalElec() {
        return totalElec;
    }

    public void setTotalElec(Double totalElec) {
        this.totalElec = totalElec;
    }

    public Double getAverageElec() {
        return averageElec;
    }

    public void setAverageElec(Double averageElec) {
        this.averageElec = averageElec;
    }

    public Double getPreviousMonthLinkRatio() {
        return previousMonthLinkRatio;
    }

    public void setPreviousMonthLinkRatio(Double previousMonthLinkRatio) {
        this.previousMonthLinkRatio = previousMonthLinkRatio;
    }

    public Double getPreviousMonthDiffer() {
        return previousMonthDiffer;
    }

    public void setPreviousMonthDiffer(Double previousMonthDiffer) {
        this.previousMonthDiffer = previousMonthDiffer;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxRatio() {
        return maxRatio;
    }

    public void setMaxRatio(float maxRatio) {
        this.maxRatio = maxRatio;
    }

    public float getMinRatio() {
        return minRatio;
    }

    public void setMinRatio(float minRatio) {
        this.minRatio = minRatio;
    }

    public int getValueSplitNum() {
        return valueSplitNum;
    }

    public void setValueSplitNum(int valueSplitNum) {
        this.valueSplitNum = valueSplitNum;
    }

    public int getRatioSplitNum() {
        return ratioSplitNum;
    }

    public void setRatioSplitNum(int ratioSplitNum) {
        this.ratioSplitNum = ratioSplitNum;
    }

    /**
     * For example, a stored [1.5, null, 2.0] is rewritten to [1.5, 0.0, 2.0] and that list is
     * returned. A list that does not support set throws UnsupportedOperationException here if it
     * holds a null.
     */
    public List<Float> getPreviousRatio() {
        if (previousRatio == null) {
            return new ArrayList<>();
        }
        // Replacing by index keeps the list size and the position of every entry unchanged.
        for (int i = 0; i < previousRatio.size(); i++) {
            if (previousRatio.get(i) == null) {
                previousRatio.set(i, 0.0f);
            }
        }
        return previousRatio;
    }

    public void setPreviousRatio(List<Float> previousRatio) {
        this.previousRatio = previousRatio;
    }


    /**
     * Null labels become the four-character text "null", not an empty string. For example, ["01",
     * null] becomes ["01", "null"].
     */
    public List<String> getTime() {
        if (time == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < time.size(); i++) {
            if (time.get(i) == null) {
                time.set(i, "null");
            }
        }
        return time;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    /**
     * Same in-place rewrite as getPreviousRatio: null entries become 0.0f in the stored list.
     */
    public List<Float> getValue() {
        if (value == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < value.size(); i++) {
            if (value.get(i) == null) {
                value.set(i, 0.0f);
            }
        }
        return value;
    }

    public void setValue(List<Float> value) {
        this.value = value;
    }

    /**
     * Null differences are replaced by 0.0f in the stored list before it is returned.
     */
    public List<Float> getPreviousDiffer() {
        if (previousDiffer == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < previousDiffer.size(); i++) {
            if (previousDiffer.get(i) == null) {
                previousDiffer.set(i, 0.0f);
            }
        }
        return previousDiffer;
    }

    public void setPreviousDiffer(List<Float> previousDiffer) {
        this.previousDiffer = previousDiffer;
    }


    /**
     * Null ratios are replaced by 0.0f in the stored list before it is returned.
     */
    public List<Float> getLinkRatio() {
        if (linkRatio == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < linkRatio.size(); i++) {
            if (linkRatio.get(i) == null) {
                linkRatio.set(i, 0.0f);
            }
        }
        return linkRatio;
    }

    public void setLinkRatio(List<Float> linkRatio) {
        this.linkRatio = linkRatio;
    }

    /**
     * Prints the stored lists as they are, so nulls not yet rewritten by a getter still show as
     * null.
     */
    @Override
    public String toString() {
        return "ElecUseChartModel{" +
                "time=" + time +
                ", value=" + value +
                ", linkRatio=" + linkRatio +
                ", previousRatio=" + previousRatio +
                ", previousDiffer=" + previousDiffer +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                ", maxRatio=" + maxRatio +
                ", minRatio=" + minRatio +
                ", valueSplitNum=" + valueSplitNum +
                ", ratioSplitNum=" + ratioSplitNum +
                ", totalElec=" + totalElec +
                ", averageElec=" + averageElec +
                ", previousMonthLinkRatio=" + previousMonthLinkRatio +
                ", previousMonthDiffer=" + previousMonthDiffer +
                '}';
    }
}
