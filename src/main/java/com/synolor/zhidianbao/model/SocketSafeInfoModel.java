/*
 * Holds the id, type name and title of a pushed message as three independent string properties.
 * Any of them can be null, and none is checked.
 */
package com.synolor.zhidianbao.model;

/**
 * socket推送的安全消息
 */
public class SocketSafeInfoModel {
    private String msgId;
    private String typeName;
    private String title;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
