/*
 * Socket login body with phone, token and cid. There is no constructor with arguments, so each
 * field stays null until its setter is called.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * socket登录，cid 为友盟推送的 registrationId
 */
public class SocketLoginBean {
    private String phone;
    private String token;
    private String cid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
