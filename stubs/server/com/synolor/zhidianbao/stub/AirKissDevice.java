// Stand-in for a single switch waiting for its Wi-Fi over AirKiss: a UDP receiver on 127.0.0.1
// only, started by the tests, which point the settings zhidianbao.airkissIp/Port at it.
package com.synolor.zhidianbao.stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Decodes AirKiss from the lengths of the datagrams it gets (their content is not used), as a
 * device sniffing the air would:
 * <ul>
 * <li>magic code, four words in a row: 0x00|len&gt;&gt;4, 0x10|len&amp;0xF, 0x20|crc8(ssid)&gt;&gt;4,
 * 0x30|crc8(ssid)&amp;0xF, where len is the data length (plus 128 when under 16);</li>
 * <li>prefix code, four words in a row: 0x40|pwdLen&gt;&gt;4, 0x50|pwdLen&amp;0xF,
 * 0x60|crc8(pwdLen)&gt;&gt;4, 0x70|crc8(pwdLen)&amp;0xF;</li>
 * <li>sequences: 0x80|crc8(index, data)&amp;0x7F, 0x80|index, then up to 4 words 0x100|byte.</li>
 * </ul>
 * The data is password, one random byte, ssid (UTF-8). The CRC is CRC-8/MAXIM (reflected 0x31).
 * Once every sequence has passed its check and the ssid its CRC, the device keeps ssid and
 * password ({@link #received()}) and, as an AirKiss device does when it has joined the network,
 * sends the random byte back over UDP to port 10000 of the phone, here 127.0.0.1 at the port the
 * setting zhidianbao.airkissReplyPort names (read when it answers), 20 times. It then waits for a
 * new magic code.
 */
public final class AirKissDevice implements AutoCloseable {

    /** One ssid and password the device decoded. */
    public static final class Config {
        public final String ssid;
        public final String password;

        Config(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }
    }

    private final DatagramSocket socket;
    private final List<Config> received = new CopyOnWriteArrayList<>();

    // decoder state
    private final int[] magic = new int[4];
    private final int[] prefix = new int[4];
    private int magicNext;
    private int prefixNext;
    private int totalLen = -1;
    private int ssidCrc;
    private int pwdLen = -1;
    private byte[] data;
    private boolean[] sequenceDone;
    private int seqCrc = -1;
    private int seqIndex = -1;
    private int headerWords;
    private byte[] seqData = new byte[4];
    private int seqDataCount;

    private AirKissDevice() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 0));
        Thread listen = new Thread(this::listenLoop, "stub-airkiss-device");
        listen.setDaemon(true);
        listen.start();
    }

    /** Listens on 127.0.0.1 at a free UDP port. */
    public static AirKissDevice start() {
        try {
            return new AirKissDevice();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** What the device decoded so far, in order. */
    public List<Config> received() {
        return received;
    }

    @Override
    public void close() {
        socket.close();
    }

    private void listenLoop() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            Config done = word(packet.getLength());
            if (done != null) {
                received.add(done);
                answer(done);
            }
        }
    }

    /** Feeds one word; returns the configuration when it completes one. */
    Config word(int w) {
        if (w >= 0x100) {
            if (headerWords == 2 && seqDataCount < 4) {
                seqData[seqDataCount++] = (byte) w;
                return sequenceMaybeDone();
            }
            return null;
        }
        if (w >= 0x80) {
            if (headerWords == 2) {
                headerWords = 0; // a new sequence starts; the previous one was short or broken
            }
            if (headerWords == 0) {
                seqCrc = w & 0x7F;
            } else {
                seqIndex = w & 0x7F;
            }
            headerWords++;
            seqDataCount = 0;
            return null;
        }
        headerWords = 0;
        int group = w >> 4;
        if (group < 4) {
            magicNext = group == magicNext ? magicNext + 1 : (group == 0 ? 1 : 0);
            if (magicNext > 0) {
                magic[group] = w & 0xF;
            }
            if (magicNext == 4) {
                magicNext = 0;
                int len = magic[0] << 4 | magic[1];
                len = len >= 128 ? len - 128 : len;
                int crc = magic[2] << 4 | magic[3];
                if (len != totalLen || crc != ssidCrc) {
                    totalLen = len;
                    ssidCrc = crc;
                    pwdLen = -1;
                    data = new byte[totalLen];
                    sequenceDone = new boolean[(totalLen + 3) / 4];
                }
            }
        } else {
            int index = group - 4;
            prefixNext = index == prefixNext ? prefixNext + 1 : (index == 0 ? 1 : 0);
            if (prefixNext > 0) {
                prefix[index] = w & 0xF;
            }
            if (prefixNext == 4) {
                prefixNext = 0;
                int len = prefix[0] << 4 | prefix[1];
                if ((crc8(new byte[]{(byte) len}) & 0xFF) == (prefix[2] << 4 | prefix[3])) {
                    pwdLen = len;
                }
            }
        }
        return null;
    }

    private Config sequenceMaybeDone() {
        if (data == null || seqIndex >= sequenceDone.length) {
            return null;
        }
        int expected = Math.min(4, totalLen - seqIndex * 4);
        if (seqDataCount < expected) {
            return null;
        }
        byte[] checked = new byte[expected + 1];
        checked[0] = (byte) seqIndex;
        System.arraycopy(seqData, 0, checked, 1, expected);
        headerWords = 0;
        if ((crc8(checked) & 0x7F) != seqCrc) {
            return null;
        }
        System.arraycopy(seqData, 0, data, seqIndex * 4, expected);
        sequenceDone[seqIndex] = true;
        for (boolean done : sequenceDone) {
            if (!done) {
                return null;
            }
        }
        if (pwdLen < 0 || pwdLen + 1 > totalLen) {
            return null;
        }
        byte[] ssid = new byte[totalLen - pwdLen - 1];
        System.arraycopy(data, pwdLen + 1, ssid, 0, ssid.length);
        if ((crc8(ssid) & 0xFF) != ssidCrc) {
            return null;
        }
        randomByte = data[pwdLen];
        Config config = new Config(new String(ssid, StandardCharsets.UTF_8),
                new String(data, 0, pwdLen, StandardCharsets.UTF_8));
        totalLen = -1; // wait for the next magic code
        data = null;
        return config;
    }

    private byte randomByte;

    private void answer(Config config) {
        int replyPort = Integer.getInteger("zhidianbao.airkissReplyPort", 10000);
        try {
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            for (int i = 0; i < 20; i++) {
                socket.send(new DatagramPacket(new byte[]{randomByte}, 1, loopback, replyPort));
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    static byte crc8(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8C : crc >> 1;
            }
        }
        return (byte) crc;
    }
}
