// Stand-in for a distribution box's configuration socket (ConfigConstant.TERMINAL_SOCKET_IP/PORT,
// reached when the phone is on the box's hotspot): a TCP server on 127.0.0.1 only, started by the
// tests, which point the settings zhidianbao.terminalSocketIp/Port at it.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The box end of the Wi-Fi configuration exchange, one frame each way per connection.
 * <p>
 * The request frame (as TerminalSocketMsgUtil.createFrame builds it): head 0x68, 6 address bytes,
 * control byte (bit 7 = request, bits 0-5 = function), sequence, 3 reserved bytes, the JSON length
 * as 4 bytes little-endian, the JSON, a checksum (the sum of all bytes before it, mod 256) and the
 * tail 0x16. The JSON is {"cmd":..,"fun":..,"package":{"ipType":1,"password":..,"ssid":..}}.
 * <p>
 * The box checks head, length, checksum and tail, reads ssid and password, keeps them
 * ({@link #received()}), answers with a frame in the same layout (direction bit clear) whose JSON
 * is {"cmd":..,"fun":..,"result":{"errCode":e,"bizFailedCode":b}} followed by CR LF, and closes
 * the connection. errCode 1 means a bad frame (nothing is kept), bizFailedCode 1 a frame without
 * ssid or password; both 0 mean the configuration was taken.
 */
public final class TerminalBox implements AutoCloseable {

    private static final int HEAD = 0x68;
    private static final int TAIL = 0x16;

    /** One configuration frame as the box understood it. */
    public static final class Config {
        public final int cmd;
        public final int fun;
        public final String ssid;
        public final String password;

        Config(int cmd, int fun, String ssid, String password) {
            this.cmd = cmd;
            this.fun = fun;
            this.ssid = ssid;
            this.password = password;
        }
    }

    private final ServerSocket server;
    private final List<Config> received = new CopyOnWriteArrayList<>();
    private volatile int badFrames;

    private TerminalBox() throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 0));
        Thread accept = new Thread(this::acceptLoop, "stub-terminal-box");
        accept.setDaemon(true);
        accept.start();
    }

    /** Listens on 127.0.0.1 at a free port. */
    public static TerminalBox start() {
        try {
            return new TerminalBox();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The well-formed frames received so far, in order. */
    public List<Config> received() {
        return received;
    }

    /** Frames that failed the head, length, checksum or tail check. */
    public int badFrames() {
        return badFrames;
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                serve(socket);
            } catch (IOException ignored) {
                // closed, or the phone went away mid-frame
            }
        }
    }

    private void serve(Socket socket) throws IOException {
        socket.setSoTimeout(5000);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] head = new byte[16];
        in.readFully(head);
        long length = (head[12] & 0xFF) | (head[13] & 0xFF) << 8 | (head[14] & 0xFF) << 16 | (long) (head[15] & 0xFF) << 24;
        int errCode = 0;
        int bizFailedCode = 0;
        int cmd = 0;
        int fun = head[7] & 0x3F;
        if ((head[0] & 0xFF) != HEAD || (head[7] & 0x80) == 0 || length > 64 * 1024) {
            errCode = 1;
        } else {
            byte[] json = new byte[(int) length];
            in.readFully(json);
            int checksum = in.read();
            int tail = in.read();
            int sum = 0;
            for (byte b : head) {
                sum += b & 0xFF;
            }
            for (byte b : json) {
                sum += b & 0xFF;
            }
            if (checksum != (sum & 0xFF) || tail != TAIL) {
                errCode = 1;
            } else {
                JSONObject request = JSON.parseObject(new String(json, StandardCharsets.UTF_8));
                cmd = request.getIntValue("cmd");
                fun = request.getIntValue("fun");
                JSONObject pkg = request.getJSONObject("package");
                String ssid = pkg == null ? null : pkg.getString("ssid");
                String password = pkg == null ? null : pkg.getString("password");
                if (ssid == null || ssid.isEmpty() || password == null || password.isEmpty()) {
                    bizFailedCode = 1;
                } else {
                    received.add(new Config(cmd, fun, ssid, password));
                }
            }
        }
        if (errCode != 0) {
            badFrames++;
        }
        JSONObject result = new JSONObject(true);
        result.put("errCode", errCode);
        result.put("bizFailedCode", bizFailedCode);
        JSONObject reply = new JSONObject(true);
        reply.put("cmd", cmd);
        reply.put("fun", fun);
        reply.put("result", result);
        OutputStream out = socket.getOutputStream();
        out.write(frame(fun, reply.toJSONString() + "\r\n"));
        out.flush();
    }

    private static byte[] frame(int fun, String json) {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(HEAD);
        frame.write(0x12);
        frame.write(0x34);
        frame.write(0x56);
        frame.write(0);
        frame.write(0);
        frame.write(0);
        frame.write(fun & 0x3F); // respond: direction bit clear
        frame.write(0);
        frame.write(0);
        frame.write(0);
        frame.write(0);
        for (int i = 0; i < 4; i++) {
            frame.write(payload.length >> (8 * i) & 0xFF);
        }
        frame.write(payload, 0, payload.length);
        int sum = 0;
        for (byte b : frame.toByteArray()) {
            sum += b & 0xFF;
        }
        frame.write(sum & 0xFF);
        frame.write(TAIL);
        return frame.toByteArray();
    }
}
