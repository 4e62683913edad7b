/*
 * Holds one address id given at construction; the getter turns null into an empty string.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 删除位置信息
 */

public class InstallPositionDeleteBean {
    private String addressId;

    public InstallPositionDeleteBean(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
