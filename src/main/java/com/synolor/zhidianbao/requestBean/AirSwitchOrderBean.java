/*
 * Request body pairing a switch serial number with an ordered array of line ids.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 保存空开排序
 */
public class AirSwitchOrderBean {
    private String serialNo;
    private String[] lineIds;

    public AirSwitchOrderBean(String serialNo, String[] lineIds) {
        this.serialNo = serialNo;
        // The array is stored as passed, not copied, so later changes to it show in the request.
        this.lineIds = lineIds;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String[] getLineIds() {
        return lineIds;
    }

    public void setLineIds(String[] lineIds) {
        this.lineIds = lineIds;
    }
}
