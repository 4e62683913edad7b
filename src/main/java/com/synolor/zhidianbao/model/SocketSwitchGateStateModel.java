/*
 * Pairs a serial number with a boolean switch state pushed over the socket.
 */
package com.synolor.zhidianbao.model;

/**
 * socket推送的空开分合闸状态
 */
public class SocketSwitchGateStateModel {
    private String serialNo;
    /**
     * A primitive boolean, so it stays false until set.
     */
    private boolean opening;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public boolean isOpening() {
        return opening;
    }

    public void setOpening(boolean opening) {
        this.opening = opening;
    }
}
