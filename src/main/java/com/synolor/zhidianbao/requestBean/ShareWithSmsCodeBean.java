/*
 * Request body for sharing an address to a phone number that is confirmed by an SMS code.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 短信验证码共享用电地址
 */
public class ShareWithSmsCodeBean {

    private String addressId;
    private String phone;
    private String smsCode;

    /**
     * addressId is a String here, unlike the Integer in AddressIdBean; the argument order is
     * addressId, phone, smsCode.
     */
    public ShareWithSmsCodeBean(String addressId, String phone, String smsCode) {
        this.addressId = addressId;
        this.phone = phone;
        this.smsCode = smsCode;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
