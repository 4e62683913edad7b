// Part of the in-memory backend stand-in on loopback: the safety messages (安全消息) the Store
// holds per user: paged list, detail (which marks it read), delete one, delete all.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Registers the app/msg endpoints except unreadCnt (the socket part serves that one; the count to
 * answer is {@link Store#unreadCount(String)}). Messages come from {@link Store#addMessage}.
 */
final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // ListPageBean {page, pageSize} -> MsgListObjModel {msgs[{msgId, msgTypeCode, msgTypeName,
        // readed, title, time}]}, newest first
        server.on("app/msg/listMsg", (user, body) -> {
            JSONArray msgs = new JSONArray();
            for (Store.Message m : Params.slice(store.messages(user.getId()), Params.page(body), Params.pageSize(body))) {
                JSONObject item = new JSONObject(true);
                item.put("msgId", m.msgId);
                item.put("msgTypeCode", m.typeCode);
                item.put("msgTypeName", m.typeName);
                item.put("readed", m.read);
                item.put("title", m.title);
                item.put("time", store.formatTime(m.time));
                msgs.add(item);
            }
            JSONObject json = new JSONObject(true);
            json.put("msgs", msgs);
            return json;
        });

        // MsgDetailBean {msgId} -> MsgDetailModel {content}; the message becomes read
        server.on("app/msg/msgDetail", (user, body) -> {
            Store.Message m = ownMessage(store, user, body);
            m.read = true;
            JSONObject json = new JSONObject(true);
            json.put("content", m.content);
            return json;
        });

        // MsgDetailBean {msgId}
        server.on("app/msg/delMsg", (user, body) -> {
            Store.Message m = ownMessage(store, user, body);
            store.messages.remove(m.msgId);
            return Boolean.TRUE;
        });

        // no body: every message of the user
        server.on("app/msg/deleteAll", (user, body) -> {
            store.messages.values().removeIf(m -> m.userId.equals(user.getId()));
            return Boolean.TRUE;
        });
    }

    private static Store.Message ownMessage(Store store, User user, JSONObject body) throws BizException {
        String msgId = Params.requireText(body, "msgId", "消息id不能为空");
        Store.Message m = store.messages.get(msgId);
        if (m == null || !m.userId.equals(user.getId())) {
            throw new BizException(BizErrors.NOT_FOUND, "消息不存在");
        }
        return m;
    }
}
