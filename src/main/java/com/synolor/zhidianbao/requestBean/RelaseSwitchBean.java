/*
 * Holds a switch serial number, a box serial number and a line id as strings.
 */
package com.synolor.zhidianbao.requestBean;

public class RelaseSwitchBean {

    private String serialNo;
    private String boxSerialNo;
    private String lineId;

    /**
     * Getters return an empty string for a null field, while setters keep whatever they are given.
     */
    public String getSerialNo() {
        return serialNo == null ? "" : serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getBoxSerialNo() {
        return boxSerialNo == null ? "" : boxSerialNo;
    }

    public void setBoxSerialNo(String boxSerialNo) {
        this.boxSerialNo = boxSerialNo;
    }

    public String getLineId() {
        return lineId == null ? "" : lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
