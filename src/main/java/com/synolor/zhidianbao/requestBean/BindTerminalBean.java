/*
 * Mutable holder of a serial number, terminal type, address id and terminal name, all strings.
 */
package com.synolor.zhidianbao.requestBean;

public class BindTerminalBean {

    /**
     * Every getter returns an empty string for a null field, while setters store values as given,
     * null included, so a field can be null while its getter is not.
     */
    private String serialNo;
    private String terminalType;
    private String addressId;
    private String terminalName;

    public String getSerialNo() {
        return serialNo == null ? "" : serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getTerminalType() {
        return terminalType == null ? "" : terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getTerminalName() {
        return terminalName == null ? "" : terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
}
