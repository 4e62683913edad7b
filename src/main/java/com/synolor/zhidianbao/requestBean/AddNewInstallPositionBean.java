/*
 * Request body with the name and short name of a new address. It keeps both fields nullable
 * internally.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 新增用电地址
 */
public class AddNewInstallPositionBean {
    private String addressName;
    private String shortName;

    public String getAddressName() {
        // Both getters turn a never-set or null field into "", so callers never see null.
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
}
