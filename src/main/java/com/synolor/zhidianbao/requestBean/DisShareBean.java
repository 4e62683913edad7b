/*
 * Holds a share id and an address id as ints, given together through the only constructor.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 取消共享
 */

public class DisShareBean {
    int shareId;
    int addressId;

    public DisShareBean(int shareId, int addressId) {
        this.shareId = shareId;
        this.addressId = addressId;
    }

    public int getShareId() {
        return shareId;
    }

    /**
     * Setters let either id be changed after construction.
     */
    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }
}
