/*
 * Login request body with a mobile number and a password. Both are set at construction and can be
 * changed through setters.
 */
package com.synolor.zhidianbao.requestBean;

public class LoginBean {

    private String mobile;
    private String password;

    public LoginBean(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
