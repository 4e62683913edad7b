/*
 * A message row: an id, a numeric type code with its display name, a read flag, a title and a time
 * text.
 */
package com.synolor.zhidianbao.model;

/**
 * 安全消息列表项，msgTypeCode 0 提示 1 故障，readed 为空时按未读处理
 */
public class MsgListItemModel {
    private String msgId;
    private int msgTypeCode;
    private String msgTypeName;
    /**
     * A boxed Boolean, so it can be null as well as true or false. The getter returns it
     * unchanged, so unboxing a null value throws NullPointerException.
     */
    private Boolean readed;
    private String title;
    /**
     * Kept as text; nothing here parses it.
     */
    private String time;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgTypeCode() {
        return msgTypeCode;
    }

    public void setMsgTypeCode(int msgTypeCode) {
        this.msgTypeCode = msgTypeCode;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public Boolean getReaded() {
        return readed;
    }

    public void setReaded(Boolean readed) {
        this.readed = readed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
