/*
 * Mutable holder of four strings: serial number, address id, line name and box serial number.
 */
package com.synolor.zhidianbao.requestBean;

public class AddSwitchBean {

    /**
     * Each getter maps a null field to an empty string, so callers never get null from a getter
     * even though setters store null as given.
     */
    private String serialNo;
    private String addressId;
    private String lineName;
    private String boxSerialNo;

    public String getSerialNo() {
        return serialNo == null ? "" : serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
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
