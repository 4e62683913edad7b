/*
 * Holds a host and a port, both as strings, so the port has to be parsed before it is used as a
 * number.
 */
package com.synolor.zhidianbao.model;

/**
 * 推送socket地址
 */
public class SocketModel {
    private String ip;
    private String port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
