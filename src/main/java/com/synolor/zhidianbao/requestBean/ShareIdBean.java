/*
 * Holds a single int share id set at construction and changeable through the setter.
 */
package com.synolor.zhidianbao.requestBean;

public class ShareIdBean {

    int shareId;

    public ShareIdBean(int shareId) {
        this.shareId = shareId;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

}
