/*
 * Holds four strings: serial number, line id, line name and box serial number.
 */
package com.synolor.zhidianbao.requestBean;

public class RequestReplaceSwitchBean {

    private String serialNo;
    private String lineId;
    private String lineName;
    private String boxSerialNo;

    /**
     * Every getter turns a null field into an empty string, so an unset field and one set to null
     * read the same from outside.
     */
    public String getSerialNo() {
        return serialNo == null ? "" : serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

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

    public String getBoxSerialNo() {
        return boxSerialNo == null ? "" : boxSerialNo;
    }

    public void setBoxSerialNo(String boxSerialNo) {
        this.boxSerialNo = boxSerialNo;
    }
}
