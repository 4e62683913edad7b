// Stand-in for the app's push socket server (the address that app/system/getSocketAddress gives,
// which the app's SocketService logs into): a small TCP server on 127.0.0.1 only, started and
// stopped with BackendServer. Frames [type:1][length:4, big-endian][JSON, UTF-8].
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push socket. What it reads from the app:
 * <ul>
 * <li>1 login with messages on, 2 login with messages off: SocketLoginBean {phone, token, cid}; the
 * token must be a live access token of {@link Accounts}, and ties the connection to its user (a
 * login with any other token is ignored). When the user already has a logged-in connection, each
 * older one gets a 14 (logged in elsewhere) and no more pushes.</li>
 * <li>99 heartbeat (empty body): answered with the same 5 bytes.</li>
 * </ul>
 * What it pushes, through {@link #push}: 11 gate state and 13 terminal state to every connection of
 * the user, 12 safety message only to those logged in with messages on.
 */
final class PushServer {

    static final int LOGIN = 1;
    static final int LOGIN_MESSAGES_OFF = 2;
    static final int GATE_STATE = 11;
    static final int MESSAGE = 12;
    static final int TERMINAL_STATE = 13;
    static final int LOGIN_ELSEWHERE = 14;
    static final int HEART_BEAT = 99;

    /** A frame longer than this is taken for garbage and ends the connection. */
    private static final int MAX_FRAME = 1 << 20;

    private final class Connection {
        final Socket socket;
        /** Set by a good login, cleared when the user logs in on a newer connection. */
        User user;
        boolean messagesOn;

        Connection(Socket socket) {
            this.socket = socket;
        }

        /** Writes one frame; false (and the connection closed) if it cannot. */
        boolean send(int type, String json) {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            byte[] frame = ByteBuffer.allocate(5 + body.length).put((byte) type).putInt(body.length).put(body).array();
            synchronized (this) {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(frame);
                    out.flush();
                    return true;
                } catch (IOException e) {
                    close(this);
                    return false;
                }
            }
        }
    }

    private final Accounts accounts;
    private final ServerSocket serverSocket;
    private final ExecutorService executor;
    private final List<Connection> connections = new ArrayList<>();
    /** Logins accepted so far, by phone. */
    private final Map<String, Integer> loginCounts = new HashMap<>();

    PushServer(Accounts accounts, InetAddress loopback) {
        this.accounts = accounts;
        try {
            serverSocket = new ServerSocket(0, 50, loopback);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the push socket stand-in on 127.0.0.1", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-push");
            t.setDaemon(true);
            return t;
        });
        executor.execute(this::accept);
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        List<Connection> all;
        synchronized (this) {
            all = new ArrayList<>(connections);
        }
        for (Connection c : all) {
            close(c);
        }
        executor.shutdownNow();
    }

    /**
     * Sends the payload to the logged-in connections of the user with that id (with messagesOnly, to
     * those logged in with messages on). Returns how many it reached.
     */
    int push(String userId, int type, JSONObject payload, boolean messagesOnly) {
        String json = payload.toJSONString();
        int reached = 0;
        for (Connection c : connectionsOf(userId, messagesOnly)) {
            if (c.send(type, json)) {
                reached++;
            }
        }
        return reached;
    }

    /** How many live connections are logged in as that phone's user. */
    synchronized int connections(String phone) {
        int count = 0;
        for (Connection c : connections) {
            if (c.user != null && c.user.getPhone().equals(phone)) {
                count++;
            }
        }
        return count;
    }

    synchronized int loginCount(String phone) {
        return loginCounts.getOrDefault(phone, 0);
    }

    private synchronized List<Connection> connectionsOf(String userId, boolean messagesOnly) {
        List<Connection> list = new ArrayList<>();
        for (Connection c : connections) {
            if (c.user != null && c.user.getId().equals(userId) && (c.messagesOn || !messagesOnly)) {
                list.add(c);
            }
        }
        return list;
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            Connection c = new Connection(socket);
            synchronized (this) {
                connections.add(c);
            }
            executor.execute(() -> read(c));
        }
    }

    private void read(Connection c) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.socket.getInputStream()));
            while (true) {
                int type = in.read();
                if (type < 0) {
                    break;
                }
                int length = in.readInt();
                if (length < 0 || length > MAX_FRAME) {
                    break;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                handle(c, type, new String(body, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // the app closed the socket, or it broke
        } finally {
            close(c);
        }
    }

    private void handle(Connection c, int type, String json) {
        switch (type) {
            case LOGIN:
            case LOGIN_MESSAGES_OFF:
                login(c, type == LOGIN, json);
                break;
            case HEART_BEAT:
                c.send(HEART_BEAT, "");
                break;
            default:
                break;
        }
    }

    private void login(Connection c, boolean messagesOn, String json) {
        JSONObject bean;
        try {
            bean = JSON.parseObject(json);
        } catch (JSONException e) {
            return;
        }
        User user = bean == null ? null : accounts.userForAccessToken(bean.getString("token"));
        if (user == null) {
            return;
        }
        List<Connection> older = new ArrayList<>();
        synchronized (this) {
            for (Connection other : connections) {
                if (other != c && other.user != null && other.user.getId().equals(user.getId())) {
                    other.user = null;
                    older.add(other);
                }
            }
            c.user = user;
            c.messagesOn = messagesOn;
            loginCounts.merge(user.getPhone(), 1, Integer::sum);
        }
        JSONObject elsewhere = new JSONObject(true);
        elsewhere.put("phone", user.getPhone());
        for (Connection other : older) {
            other.send(LOGIN_ELSEWHERE, elsewhere.toJSONString());
        }
    }

    private void close(Connection c) {
        synchronized (this) {
            connections.remove(c);
        }
        try {
            c.socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
