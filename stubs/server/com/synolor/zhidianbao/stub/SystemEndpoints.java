// Stand-in for the app's backend (in-memory, loopback only): the push socket's address and the
// unread message count.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * Registers app/system/getSocketAddress and app/msg/unreadCnt on a server.
 */
final class SystemEndpoints {

    private SystemEndpoints() {
    }

    static void register(BackendServer server) {
        // no body -> SocketModel {ip, port}: the push socket stand-in on loopback
        server.on("app/system/getSocketAddress", (user, body) -> {
            JSONObject json = new JSONObject(true);
            json.put("ip", "127.0.0.1");
            json.put("port", String.valueOf(server.socketPort()));
            return json;
        });

        // no body -> the user's unread message count (Store#unreadCount), as a String
        server.on("app/msg/unreadCnt", (user, body) -> String.valueOf(server.store().unreadCount(user.getId())));
    }
}
