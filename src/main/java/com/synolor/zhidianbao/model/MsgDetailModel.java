/*
 * Holds the content text of one message as a single property.
 */
package com.synolor.zhidianbao.model;

/**
 * 安全消息详情
 */
public class MsgDetailModel {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
