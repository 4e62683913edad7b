/*
 * Request body naming one switch or device by its serial number, given at construction.
 */
package com.synolor.zhidianbao.requestBean;

public class SerialNoBean {

    private String serialNo;

    public SerialNoBean(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
