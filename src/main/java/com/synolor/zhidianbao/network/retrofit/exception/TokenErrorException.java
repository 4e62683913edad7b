/*
 * RxResult raises it for errCode 4, which starts a token refresh.
 */
package com.synolor.zhidianbao.network.retrofit.exception;

public class TokenErrorException extends BaseException {
    public TokenErrorException(String errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
