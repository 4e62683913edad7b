/*
 * Mutable holder of an address's full name, short name and id, all strings.
 */
package com.synolor.zhidianbao.requestBean;

public class ModifyInstallPositionBean {
    private String addressName;
    private String shortName;

    private String addressId;

    /**
     * Each getter returns an empty string in place of null, so a field left unset reads as empty
     * rather than null.
     */
    public String getAddressName() {
        return addressName == null ? "" : addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getShortName() {
        return shortName == null ? "" : shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
