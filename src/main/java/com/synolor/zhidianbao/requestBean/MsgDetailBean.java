/*
 * Request body naming one message by its String id. The id is required by the only constructor.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * 消息详情和删除消息
 */
public class MsgDetailBean {

    private String msgId;

    public MsgDetailBean(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
