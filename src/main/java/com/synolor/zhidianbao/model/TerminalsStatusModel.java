/*
 * Holds an overall status as a string code together with its display name.
 */
package com.synolor.zhidianbao.model;

/**
 * 用户终端总体状态，statusCode "0" 正常 "1" 异常
 */
public class TerminalsStatusModel {
    /**
     * A string, so test it as "0".equals(code), which also copes with null.
     */
    private String statusCode;
    private String statusName;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
