/*
 * Wraps the list of message rows. getMsgs returns the stored list, which may be null.
 */
package com.synolor.zhidianbao.model;

import java.util.List;

/**
 * 安全消息列表
 */
public class MsgListObjModel {
    private List<MsgListItemModel> msgs;

    public List<MsgListItemModel> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MsgListItemModel> msgs) {
        this.msgs = msgs;
    }
}
