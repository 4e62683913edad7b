/*
 * Password reset request with the phone, password and SMS code, all Strings.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 重置密码，password 为加密后的密码，validCode 为短信验证码
 */
public class ResetPwdBean {

    private String phone;
    private String password;
    private String validCode;

    /**
     * The order here is phone, password, validCode; RegisterBean starts with the code instead, so
     * swapped arguments compile silently.
     */
    public ResetPwdBean(String phone, String password, String validCode) {
        this.phone = phone;
        this.password = password;
        this.validCode = validCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
