/*
 * Request body holding the scanned QR code text. The text is set at construction without checks.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 扫描分享二维码
 */
public class QRCodeBean {

    private String qrCode;

    public QRCodeBean(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
