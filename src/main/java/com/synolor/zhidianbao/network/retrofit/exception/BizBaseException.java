/*
 * Business-failure exception that RxResult raises and RetryWithDelay never retries.
 */
package com.synolor.zhidianbao.network.retrofit.exception;

public class BizBaseException extends BaseException {
    public BizBaseException(String bizCode, String bizMsg) {
        super(bizCode, bizMsg);
    }
}
