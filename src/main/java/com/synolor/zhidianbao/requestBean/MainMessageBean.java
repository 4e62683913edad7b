/*
 * Event payload with a type code and, depending on the constructor, either an object or a string.
 * The one not given stays null.
 */
package com.synolor.zhidianbao.requestBean;

/**
 * EventBus 消息，messgeType 见 ConstantEventBus，100 为未读消息数(content)
 */
public class MainMessageBean {
    private int messgeType;
    private Object object;
    private String content;

    public MainMessageBean(int messgeType) {
        this.messgeType = messgeType;
    }

    public MainMessageBean(int messgeType, Object object) {
        this.messgeType = messgeType;
        this.object = object;
    }

    /**
     * Java picks the most specific overload, so new MainMessageBean(100, "3") fills content, not
     * object.
     */
    public MainMessageBean(int messgeType, String content) {
        this.messgeType = messgeType;
        this.content = content;
    }

    public int getMessgeType() {
        return messgeType;
    }

    public Object getObject() {
        return object;
    }

    public String getContent() {
        return content;
    }
}
