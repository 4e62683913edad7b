/*
 * Holds a terminal's serial number and its status, given both as a code and as a display name, all
 * as strings.
 */
package com.synolor.zhidianbao.model;

/**
 * socket推送的终端状态
 */
public class SocketTerminalStateModel {
    private String serialNo;
    /**
     * A string code, so compare it with equals rather than ==. It stays null when never set.
     */
    private String terminalStatusCode;
    private String terminalStatusName;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getTerminalStatusCode() {
        return terminalStatusCode;
    }

    public void setTerminalStatusCode(String terminalStatusCode) {
        this.terminalStatusCode = terminalStatusCode;
    }

    public String getTerminalStatusName() {
        return terminalStatusName;
    }

    public void setTerminalStatusName(String terminalStatusName) {
        this.terminalStatusName = terminalStatusName;
    }
}
