/*
 * Holds fixed connection settings: a socket host and port for the terminal link, and the server's
 * base address.
 */
package com.synolor.zhidianbao.constant;

/**
 * 全局一些接口配置
 */
public class ConfigConstant {

    //终端和安卓连接的方式
    public static final String TERMINAL_SOCKET_IP = "192.168.1.111";
    public static final int TERMINAL_SOCKET_PORT = 3800;

    //连接服务器
    public static final String BASE_URL = "http://service.example:19999";
}
