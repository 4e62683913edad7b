/*
 * Request body for changing the phone number. It carries the SMS code and the new number, both
 * null until set.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 修改手机号
 */
public class ModifyPhoneBean {
    private String smsCode;
    private String newPhone;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }
}
