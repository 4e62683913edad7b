/*
 * Mutable holder for a group name, an array of address ids and an image URL, with plain getters
 * and setters.
 */
package com.synolor.zhidianbao.requestBean;

public class AddAddressGroup {
    String groupName;
    /**
     * The getter returns the stored array and the setter keeps the caller's array, so later
     * changes to that array are shared.
     */
    int [] addressIds;
    String imgUrl;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int[] getAddressIds() {
        return addressIds;
    }

    public void setAddressIds(int[] addressIds) {
        this.addressIds = addressIds;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
