/*
 * SMS code request: the phone to send to and an int purpose code. Both are set at construction.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 获取短信验证码，type 1注册 2修改手机号 3重置密码
 */
public class SmsBean {

    private String phone;
    private int type;

    public SmsBean(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
