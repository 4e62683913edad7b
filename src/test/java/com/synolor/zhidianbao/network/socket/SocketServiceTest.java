/*
 * Plays the push server over a loopback ServerSocket to check how SocketService frames its
 * traffic. The test stores the account's phone and token, the socket address and the messages-off
 * preference, then creates the service and accepts its connection. It checks the login frame,
 * writes four frames split across two writes, waits for the terminal-state broadcasts and finally
 * checks a frame sent through sendMsg. frame and concat build the byte layout, and broadcasts
 * filters the intents the shadow application has recorded.
 */
package com.synolor.zhidianbao.network.socket;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.fanwe.library.config.SDConfig;
import com.synolor.zhidianbao.Backend;
import com.synolor.zhidianbao.utils.SharePreferenceManager;
import com.synolor.zhidianbao.utils.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SocketService against a bare socket on 127.0.0.1 that plays the push server, for the frame
 * rules: [type:1][length:4, big-endian, in bytes][JSON, UTF-8], frames arriving together or in parts.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    /**
     * Left open: the service outlives the test, and a broken connection would make it reconnect,
     * later in the run, to whatever address and account a later test has stored.
     */
    private static Socket keptOpen;

    @Test
    public void readsEachFrameByItsLengthAndKeepsReadingWithMessagesOff() throws Exception {
        String first = "{\"serialNo\":\"T0001\",\"terminalStatusCode\":\"1\",\"terminalStatusName\":\"漏电告警\"}";
        String second = "{\"serialNo\":\"T2\",\"terminalStatusCode\":\"0\",\"terminalStatusName\":\"正常\"}";
        try (ServerSocket pushServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // accept fails after 10 s instead of hanging if the service never connects.
            pushServer.setSoTimeout(10000);
            AccountManager.INSTANCE.storeUserPhone("13600000001");
            AccountManager.INSTANCE.storeToken("token1");
            SDConfig.putString("SOCKER_IP", "127.0.0.1");
            SDConfig.putString("SOCKET_PORT", String.valueOf(pushServer.getLocalPort()));
            // With messages off, the gate-state frame below must produce no broadcast.
            SharePreferenceManager.instance().setSwb_meg(RuntimeEnvironment.getApplication(), false);
            SocketService service = Robolectric.buildService(SocketService.class).create().get();

            // Stored in the static field and never closed; see its comment.
            keptOpen = pushServer.accept();
            DataInputStream in = new DataInputStream(keptOpen.getInputStream());
            // The login frame is type 2, and readInt reads its big-endian length.
            assertEquals(2, in.read());
            byte[] login = new byte[in.readInt()];
            in.readFully(login);
            assertEquals("token1", JSON.parseObject(new String(login, StandardCharsets.UTF_8)).getString("token"));

            // a heartbeat answer, a gate state (not broadcast with messages off) and two terminal
            // states in one stream, the last one arriving in two parts
            OutputStream out = keptOpen.getOutputStream();
            // frame(99, "") is just five bytes: 99 then a zero length.
            byte[] together = concat(frame(99, ""), frame(11, "{\"serialNo\":\"S1\",\"opening\":true}"),
                    frame(13, first), frame(13, second));
            // Holding back the last 10 bytes splits the final terminal-state body, so the service
            // must keep the partial frame until the rest arrives 200 ms later.
            out.write(together, 0, together.length - 10);
            out.flush();
            Thread.sleep(200);
            out.write(together, together.length - 10, 10);
            out.flush();
            Backend.idleUntil(() -> broadcasts("ACTION_SOCKET_TERMINAL_STATE").size() == 2);
            assertEquals(first, broadcasts("ACTION_SOCKET_TERMINAL_STATE").get(0).getStringExtra("EXTRA_SOCKET_JSON"));
            assertEquals(second, broadcasts("ACTION_SOCKET_TERMINAL_STATE").get(1).getStringExtra("EXTRA_SOCKET_JSON"));
            assertTrue(broadcasts("ACTION_SOCKET_AIR_SWITCH_GATE").isEmpty());

            // the length header counts the UTF-8 bytes
            assertTrue(service.sendMsg("{\"name\":\"客厅\"}", 3));
            assertEquals(3, in.read());
            byte[] sent = new byte[in.readInt()];
            in.readFully(sent);
            assertEquals("{\"name\":\"客厅\"}", new String(sent, StandardCharsets.UTF_8));
        }
    }

    /**
     * write(int) emits only the low byte as the type, and writeInt emits the length as four
     * big-endian bytes.
     */
    private static byte[] frame(int type, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(type);
        out.writeInt(body.length);
        out.write(body);
        return bytes.toByteArray();
    }

    private static byte[] concat(byte[]... frames) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            bytes.write(frame);
        }
        return bytes.toByteArray();
    }

    private static List<Intent> broadcasts(String action) {
        List<Intent> list = new ArrayList<>();
        // Scans a copy, so broadcasts recorded meanwhile cannot disturb the loop.
        for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if (action.equals(intent.getAction())) {
                list.add(intent);
            }
        }
        return list;
    }
}
