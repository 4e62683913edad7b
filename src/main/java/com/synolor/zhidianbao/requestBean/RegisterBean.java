/*
 * Registration request with the SMS code, phone and password, all Strings.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 注册，password 为加密后的密码
 */
public class RegisterBean {

    private String smsCode;
    private String phone;
    private String password;

    /**
     * The arguments are all Strings, so their order matters: smsCode, then phone, then password.
     * ResetPwdBean takes its arguments in a different order.
     */
    public RegisterBean(String smsCode, String phone, String password) {
        this.smsCode = smsCode;
        this.phone = phone;
        this.password = password;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
