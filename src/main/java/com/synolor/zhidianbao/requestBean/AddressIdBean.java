/*
 * Request body carrying a single address id. The no-argument constructor leaves it null.
 */
package com.synolor.zhidianbao.requestBean;

public class AddressIdBean {

    private Integer addressId;

    public AddressIdBean() {
    }

    public AddressIdBean(Integer addressId) {
        this.addressId = addressId;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }
}
