/*
 * Request body with an SMS code and phone for verification.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 校验短信验证码
 */
public class VerifySmsBean {

    private String smsCode;
    private String phone;

    /**
     * The code comes first and the phone second; both are Strings, so swapped arguments compile
     * silently.
     */
    public VerifySmsBean(String smsCode, String phone) {
        this.smsCode = smsCode;
        this.phone = phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
