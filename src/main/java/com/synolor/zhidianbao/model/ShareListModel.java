/*
 * Holds one share record: the phone number shared to, the share time and a share id. The phone and
 * time getters turn null into empty text, while getShareId returns null unchanged.
 */
package com.synolor.zhidianbao.model;

public class ShareListModel {
    private String shareToPhone; // 共享人手机
    private String shareTime;
    private String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareToPhone() {
        return shareToPhone == null ? "" : shareToPhone;
    }

    public void setShareToPhone(String shareToPhone) {
        this.shareToPhone = shareToPhone;
    }

    public String getShareTime() {
        return shareTime == null ? "" : shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }
}
