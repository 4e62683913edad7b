/*
 * Chart query that extends ElecUseChartBean with a fixed end time as a String.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 指定截止时间的用电量图表，rangeStart 形如 "2019-3-31 23:59:59"
 */
public class YearElecUseChartBean extends ElecUseChartBean {
    private String rangeStart;

    public String getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(String rangeStart) {
        this.rangeStart = rangeStart;
    }

    @Override
    public String toString() {
        // The parent's fields are private, so this override reads them through the getters and
        // adds rangeStart.
        return "YearElecUseChartBean{" +
                "queryType=" + getQueryType() +
                ", queryId=" + getQueryId() +
                ", byType=" + getByType() +
                ", range=" + getRange() +
                ", rangeStart='" + rangeStart + '\'' +
                '}';
    }
}
