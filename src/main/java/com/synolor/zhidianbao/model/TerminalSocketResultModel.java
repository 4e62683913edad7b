/*
 * Wraps a socket reply whose result holds two int codes: an error code and a business failure
 * code.
 */
package com.synolor.zhidianbao.model;

/**
 * 终端配网socket返回结果
 */
public class TerminalSocketResultModel {
    /**
     * Null until set, so getResult().getErrCode() needs a null check first.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Both codes are primitive ints, so they read as 0 when never set.
         */
        private int bizFailedCode;
        private int errCode;

        public int getBizFailedCode() {
            return bizFailedCode;
        }

        public void setBizFailedCode(int bizFailedCode) {
            this.bizFailedCode = bizFailedCode;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }
    }
}
