/*
 * Remote gate command naming the box serial, the switch serial and the target status as a String.
 * All three stay null until set.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 远程开关闸，status "1"合闸 "0"跳闸
 */
public class SwitchGateChangeBean {
    private String boxSerialNo;
    private String serialNo;
    private String status;

    public String getBoxSerialNo() {
        return boxSerialNo;
    }

    public void setBoxSerialNo(String boxSerialNo) {
        this.boxSerialNo = boxSerialNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
