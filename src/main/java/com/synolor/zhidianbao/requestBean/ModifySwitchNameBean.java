/*
 * Holds a line id and a line name as strings; both getters return an empty string when the field
 * is null.
 */
package com.synolor.zhidianbao.requestBean;

public class ModifySwitchNameBean{

    private String lineId;
    private String lineName;

    public String getLineId() {
        return lineId == null ? "" : lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName == null ? "" : lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
}
