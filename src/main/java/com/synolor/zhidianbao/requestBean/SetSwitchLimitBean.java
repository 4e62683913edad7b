/*
 * Request body setting a switch's limit value. Both the serial and the limit are Strings, passed
 * without parsing or range checks.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 设置空开限电值
 */
public class SetSwitchLimitBean {

    private String serialNo;
    private String limitValue;

    public SetSwitchLimitBean(String serialNo, String limitValue) {
        this.serialNo = serialNo;
        this.limitValue = limitValue;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(String limitValue) {
        this.limitValue = limitValue;
    }
}
