/*
 * Query for a power-use chart: what to query, which item, the time unit, and how many points. With
 * byType 2 and range 7, the request asks for seven daily values. All four fields are ints, so any
 * field left unset goes as 0.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 用电量图表，byType 1按小时 2按天 3按月，range 为数据个数
 */
public class ElecUseChartBean {
    private int queryType;
    private int queryId;
    private int byType;
    private int range;

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public int getByType() {
        return byType;
    }

    public void setByType(int byType) {
        this.byType = byType;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    /**
     * Lists all four fields, for logging the query that was sent.
     */
    @Override
    public String toString() {
        return "ElecUseChartBean{" +
                "queryType=" + queryType +
                ", queryId=" + queryId +
                ", byType=" + byType +
                ", range=" + range +
                '}';
    }
}
