// Stand-in for the app's backend (in-memory, loopback only): a business error. The server turns it
// into HTTP 200 with errCode 0, the given non-zero bizCode and bizMsg, and obj null.
package com.synolor.zhidianbao.stub;

/**
 * Thrown by an endpoint handler to answer with a business error. The codes are the stand-in's own;
 * the app only reads bizMsg (it toasts it). Never use 20: the app treats bizCode 20 as success.
 */
public class BizException extends Exception {

    public static final int LOGIN_FAILED = 1;
    public static final int SMS_CODE_WRONG = 2;
    public static final int SMS_CODE_EXPIRED = 3;
    public static final int PHONE_REGISTERED = 4;
    public static final int PHONE_NOT_REGISTERED = 5;
    public static final int REFRESH_TOKEN_INVALID = 6;
    public static final int BAD_PARAM = 7;

    private final int bizCode;

    public BizException(int bizCode, String bizMsg) {
        super(bizMsg);
        if (bizCode == 0 || bizCode == 20) {
            throw new IllegalArgumentException("bizCode " + bizCode + " reads as success in the app");
        }
        this.bizCode = bizCode;
    }

    /** A missing or malformed field: bizCode BAD_PARAM with the given message. */
    public static BizException badParam(String bizMsg) {
        return new BizException(BAD_PARAM, bizMsg);
    }

    public int getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return getMessage();
    }
}
