// Stand-in for the native half of WeChat's AirKiss JNI pair (com.tencent.mm.plugin.exdevice.jni),
// whose .so no registry serves. The work goes to the project's own Java AirKiss encoder
// (com.example.airkissdemo: an AirKissTask on an AirKissTaskDispatchThread): the guide and magic
// codes once, then the data phase again and again, sent to the target AirKissProtocol reads from
// the settings zhidianbao.airkissIp/Port (the broadcast address otherwise). As in the AirKiss
// scheme, a device that has decoded the ssid and password sends the random byte of the data back
// over UDP to port 10000 (setting zhidianbao.airkissReplyPort); that byte ends the run with
// success, the timeout (the caller's, or the setting zhidianbao.airkissTimeoutMs when given) or a
// failed send ends it with failure, each reported through C2JavaExDevice.onAirKissCallback.
// stopAirKiss ends a run without a report. The AES key and the two intervals are taken and not
// used: the encoder's own intervals apply.
package com.tencent.mm.plugin.exdevice.jni;

import com.example.airkissdemo.core.BaseTask;
import com.example.airkissdemo.core.IOnTaskEndCallback;
import com.example.airkissdemo.logic.AirKissTask;
import com.example.airkissdemo.logic.AirKissTaskDispatchThread;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class Java2CExDevice {

    /** errType of a run that timed out, and of one whose packets could not be sent. */
    public static final int ERR_TIMEOUT = 1;
    public static final int ERR_SEND = 2;

    private static Run sRun;

    public static synchronized int startAirKissWithInter(String password, String ssid, byte[] aesKey,
                                                         long timeoutMs, int processIntervalMs, int dataIntervalMs) {
        stopAirKiss();
        try {
            sRun = new Run(password, ssid, Long.getLong("zhidianbao.airkissTimeoutMs", timeoutMs));
        } catch (IOException e) {
            C2JavaExDevice.onAirKissCallback(ERR_SEND, -1);
            return -1;
        }
        sRun.start();
        return 0;
    }

    public static synchronized void stopAirKiss() {
        if (sRun != null) {
            sRun.end(false, 0, 0);
            sRun = null;
        }
    }

    private static final class Run implements IOnTaskEndCallback, Runnable {
        private final AirKissTask mTask;
        private final byte mRandomByte;
        private final long mDeadline;
        private final AirKissTaskDispatchThread mDispatch;
        private final DatagramSocket mReplySocket;
        private boolean mEnded;

        Run(String password, String ssid, long timeoutMs) throws IOException {
            mTask = new AirKissTask(ssid, password);
            // the data is password, random byte, ssid
            mRandomByte = mTask.mAirKiss.getOriData()[password.getBytes(StandardCharsets.UTF_8).length];
            mDeadline = System.currentTimeMillis() + timeoutMs;
            mDispatch = new AirKissTaskDispatchThread(this);
            mReplySocket = new DatagramSocket(null);
            mReplySocket.setReuseAddress(true);
            mReplySocket.bind(new InetSocketAddress(Integer.getInteger("zhidianbao.airkissReplyPort", 10000)));
            mReplySocket.setSoTimeout(100);
        }

        void start() {
            daemon(mDispatch, "airkiss-send").start();
            daemon(this, "airkiss-reply").start();
            mDispatch.startTask(mTask);
        }

        private static Thread daemon(Runnable runnable, String name) {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        }

        @Override
        public void onTaskEnd(int result, BaseTask task) {
            if (result != 0) {
                end(true, ERR_SEND, result);
                return;
            }
            mTask.mHasBroadcastPrecursor = true;
            synchronized (this) {
                if (!mEnded) {
                    mDispatch.startTask(mTask);
                }
            }
        }

        /** Waits for the device's random byte until the deadline. */
        @Override
        public void run() {
            byte[] buf = new byte[64];
            while (System.currentTimeMillis() < mDeadline) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    mReplySocket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                } catch (IOException e) {
                    return; // closed by end()
                }
                if (packet.getLength() >= 1 && buf[0] == mRandomByte) {
                    end(true, 0, 0);
                    return;
                }
            }
            end(true, ERR_TIMEOUT, 0);
        }

        void end(boolean report, int errType, int errCode) {
            synchronized (this) {
                if (mEnded) {
                    return;
                }
                mEnded = true;
            }
            mDispatch.stop();
            mReplySocket.close();
            if (report) {
                C2JavaExDevice.onAirKissCallback(errType, errCode);
            }
        }
    }
}
