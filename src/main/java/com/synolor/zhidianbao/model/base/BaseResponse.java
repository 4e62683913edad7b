/*
 * A generic reply wrapper with two code and message pairs and a payload obj. The payload's type T
 * comes from the response type the caller declares.
 */
package com.synolor.zhidianbao.model.base;

/**
 * The server's envelope: errCode 0 with bizCode 0 (or bizCode 20) carries the result in obj.
 */
public class BaseResponse<T> {
    private int errCode;
    private String errMsg;
    private int bizCode;
    private String bizMsg;
    /**
     * Null when the reply carries no payload; getObj adds no default.
     */
    private T obj;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        // A null message comes back as an empty string, so callers can show or join it without a
        // null check; getBizMsg does the same.
        return errMsg == null ? "" : errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg == null ? "" : bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
