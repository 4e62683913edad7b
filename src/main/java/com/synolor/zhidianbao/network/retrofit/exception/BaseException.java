/*
 * Unchecked exception for a failed network request that keeps a status code string next to the
 * server's message.
 */
package com.synolor.zhidianbao.network.retrofit.exception;

/**
 * 网络请求异常，code 为 "errCode:x" 或 "bizCode:x"，message 为服务器返回的信息
 */
public class BaseException extends RuntimeException {
    private String code;

    public BaseException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
