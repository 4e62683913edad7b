/*
 * A long-running service that keeps one TCP connection to a configured server, logs in over it,
 * sends heartbeats, and turns incoming frames into in-package broadcasts. onCreate starts a thread
 * that connects, starts ReadThread, sends the login frame, and then starts the heartbeat. Bound
 * clients send frames through the IBackService stub, which calls sendMsg. A failed heartbeat
 * closes the reader and the socket and reconnects on a new thread. The binder, heartbeat and
 * connection threads share mSocket, mReadThread and sendTime. Frames in both directions are laid
 * out as a 1-byte type, a 4-byte big-endian length, and that many bytes of JSON.
 */
package com.synolor.zhidianbao.network.socket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.fanwe.library.config.SDConfig;
import com.fanwe.library.utils.SDJsonUtil;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.requestBean.SocketLoginBean;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.SharePreferenceManager;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class SocketService extends Service {
    private static final String TAG = "SocketService";
    /**
     * The 40-second period is also the interval's initial delay, so the first heartbeat goes out
     * 40 s after heartBeat() is called.
     */
    private static final long HEART_BEAT_RATE = 40 * 1000;
    /**
     * Each successful send sets this value, and the heartbeat reads it to skip a tick.
     */
    private long sendTime = 0L;
    protected String mSocketIp;
    protected int mSocketPort;
    private ReadThread mReadThread;
    private Disposable mHeartBeat;

    /**
     * socket引用
     */
    private WeakReference<Socket> mSocket;

    /**
     * Returned by every onBind. Each call arrives on a binder thread and goes straight to sendMsg.
     */
    private IBackService.Stub iBackService = new IBackService.Stub() {
        @Override
        public boolean sendMessage(String msg, int type) throws RemoteException {
            return sendMsg(msg,type);
        }
    };



    private void heartBeat() {
        // heartBeat runs after every connection attempt and after every error, so the previous
        // interval is disposed first to keep only one running.
        if (mHeartBeat != null) {
            mHeartBeat.dispose();
        }
        mHeartBeat = Observable.interval(HEART_BEAT_RATE, HEART_BEAT_RATE, TimeUnit.MILLISECONDS).subscribeOn
                (Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // skip only after another message: the last tick's own heartbeat is just under a period old
                        if (System.currentTimeMillis() - sendTime < HEART_BEAT_RATE / 2) {
                            return;
                        }

                        // sendMsg fails when there is no socket, when it is closed, or when the
                        // write throws. The new InitSocketThread ends by calling heartBeat again,
                        // which replaces this interval.
                        if (!sendMsg(null, Constant.SocketType.SOCKET_HEART_BEAT)) {
                            if (mReadThread != null) {
                                mReadThread.release();
                            }
                            releaseLastSocket(mSocket);
                            new InitSocketThread().start();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logs.d(TAG, "心跳异常 throwable:" + throwable.toString());
                        throwable.printStackTrace();
                        // An error in the stream ends the interval, so it is resubscribed here.
                        heartBeat();
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.d(TAG, "-----------启动心跳服务");
        // new Socket blocks, and network use on the main thread throws
        // NetworkOnMainThreadException, so the connection is made on its own thread.
        new InitSocketThread().start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBackService;
    }

    @Override
    public void onDestroy() {
        // the last screen unbound (logged out): the heartbeat stops and the connection closes
        if (mHeartBeat != null) {
            mHeartBeat.dispose();
        }
        if (mReadThread != null) {
            mReadThread.release();
        }
        super.onDestroy();
    }


    private void socketLogin() {
        // This runs on InitSocketThread, so the pause delays only the connection thread.
        SystemClock.sleep(500);

        String token = AccountManager.INSTANCE.token();
        String phone = AccountManager.INSTANCE.userPhone();
        String umeng = PushAgent.getInstance(SocketService.this).getRegistrationId();

        // Without a token and a phone number no login frame is sent, but initSocket still starts
        // the heartbeat afterwards.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(phone)) {
            return;
        }

        SocketLoginBean loginBean = new SocketLoginBean();
        loginBean.setPhone(phone);
        loginBean.setToken(token);
        Logs.d(TAG, "Umeng：" + umeng);
        loginBean.setCid(umeng);
        String loginjson = SDJsonUtil.object2Json(loginBean);
        boolean isOpenMgs = SharePreferenceManager.instance().getSwb_meg(SocketService.this);
        Logs.d(TAG, "isOpenMsg：" + isOpenMgs);

        // type 1: login with message receiving on, type 2: login with it off
        if (isOpenMgs) {
            sendMsg(loginjson, Constant.SocketType.SOCKET_LOGIN);
        } else {
            sendMsg(loginjson, Constant.SocketType.SOCKET_CLOSE_MSG);
        }
    }

    /**
     * Builds a frame from json and type. For example, json "{}" with type 2 gives the header
     * [2,0,0,0,2] followed by the 2 JSON bytes, 7 bytes in all. A null json becomes a 5-byte frame
     * with length 0, and only the low 8 bits of type are kept.
     */
    private byte[] getSendByte(String json, int type) {
        if (json == null) {
            json = "";
        }
        // getBytes uses the platform default charset, so the length counts encoded bytes rather
        // than characters.
        byte[] mContBytes = json.getBytes();
        int length = mContBytes.length;
        byte[] byteNum = new byte[5];
        byteNum[0] = (byte) (type >> 0 & 0xFF);
        byteNum[1] = (byte) (length >> 24 & 0xFF);
        byteNum[2] = (byte) (length >> 16 & 0xFF);
        byteNum[3] = (byte) (length >> 8 & 0xFF);
        byteNum[4] = (byte) (length >> 0 & 0xFF);
        byte[] byteRet = new byte[mContBytes.length + byteNum.length];
        System.arraycopy(byteNum, 0, byteRet, 0, byteNum.length);
        System.arraycopy(mContBytes, 0, byteRet, byteNum.length, mContBytes.length);
        return byteRet;
    }

    /**
     * Splits a frame into {type as text, json}. For example, [2,0,0,0,2,'{','}'] gives {"2","{}"}.
     * The type byte is signed, so values 128 to 255 come out negative. The JSON stays null when
     * the frame has no body.
     */
    private String[] getJsonFromBytes(byte[] buff) {
        String[] result= new String[2];
        result[0] = "-1";

        int buffLength = buff.length;
        if (buff == null || buffLength == 0){
            return result;
        }

        result[0] = "" + buff[0];
        if (buffLength<=5){
            return result;
        }

        byte[] jsonBytes = new byte[buffLength - 5];
        System.arraycopy(buff, 5, jsonBytes, 0, jsonBytes.length);
        result[1] = new String(jsonBytes);
        return result;
    }

    /**
     * Returns true only after the write and flush succeed. It is called from binder, heartbeat and
     * connection threads.
     */
    public boolean sendMsg(String msg, int type) {
        if (mSocket == null || mSocket.get() == null) {
            return false;
        }
        Socket socket = mSocket.get();
        try {
            if (!socket.isClosed() && !socket.isOutputShutdown()) {
                OutputStream os = socket.getOutputStream();
                LogUtils.d(TAG, "type:" + type + ",byte[]:" + getSendByte(msg, type));
                os.write(getSendByte(msg, type));
                os.flush();
                // Only a successful write moves sendTime, so a failed send does not make the
                // heartbeat skip its next tick.
                sendTime = System.currentTimeMillis();
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void initSocket() {
        try {
            mSocketIp = SDConfig.getString("SOCKER_IP","192.168.1.127");
            mSocketPort = Integer.parseInt(SDConfig.getString("SOCKET_PORT","3737"));
            // This blocks until the connection is made or it throws, and in either case heartBeat
            // runs afterwards.
            Socket socket = new Socket(mSocketIp, mSocketPort);
            Logs.d( TAG,"SOCKER_IP:SOCKER_IP mSocketPort:"+mSocketPort);
            mSocket = new WeakReference<Socket>(socket);
            // The reader starts before the login frame goes out, so the server's reply to login is
            // read.
            mReadThread = new ReadThread(socket);
            mReadThread.start();
            socketLogin();
            //心跳
            heartBeat();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // After a failed connect, the heartbeat's first tick finds mSocket null or closed.
            // sendMsg then fails and starts another attempt, so reconnects are retried about every
            // 40 s.
            heartBeat();
        } catch (IOException e) {
            e.printStackTrace();
            heartBeat();
        }
    }


    /**
     * The parameter hides the field of the same name. Only a socket that is still open gets
     * closed, and an IOException from close is only printed.
     */
    private void releaseLastSocket(WeakReference<Socket> mSocket) {
        if (null != mSocket) {
            Socket sk = mSocket.get();
            try {
                if (sk != null && !sk.isClosed()) {
                    sk.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads frames until the socket closes or release is called. release closes the socket, which
     * makes a blocked readFully throw and ends run.
     */
    class ReadThread extends Thread {

        private WeakReference<Socket> mWeakSocket;
        private boolean isStart = true;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<Socket>(socket);
        }


        public void release() {
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }

        @Override
        public void run() {
            super.run();
            LogUtils.d(TAG, "read");
            Socket socket = mWeakSocket.get();
            if (null != socket) {
                try {
                    DataInputStream is = new DataInputStream(socket.getInputStream());
                    byte[] header = new byte[5];
                    while (!socket.isClosed() && !socket.isInputShutdown()
                            && isStart) {
                        // one frame: [type][length, 4 bytes big-endian][length bytes of json]
                        is.readFully(header);
                        // The length field is read from header bytes 1 to 4, big-endian. For
                        // example, [4,0,0,0,10] gives 10, so buffer is 15 bytes: the header copied
                        // in first, then readFully fills the other 10.
                        byte[] buffer = Arrays.copyOf(header, 5 + ByteBuffer.wrap(header, 1, 4).getInt());
                        // readFully throws EOFException when the stream ends mid-frame, and that
                        // ends the loop through the IOException catch.
                        is.readFully(buffer, 5, buffer.length - 5);
                        String[] results = getJsonFromBytes(buffer);
                        int type = Integer.parseInt(results[0]);
                        String socketJson = results[1];

                        // The preference is read for every frame, so switching it takes effect at
                        // once. It suppresses only air-switch-gate frames.
                        boolean isOpenMsg = SharePreferenceManager.instance().getSwb_meg(SocketService.this);
                        Log.e(TAG, "type:" + type + ",json:" + socketJson);
                        Intent intent = null;
                        switch (type) {
                            case Constant.SocketType.SOCKET_AIR_SWITCH_GATE:
                                if (!isOpenMsg) {
                                    break;
                                }
                                intent = new Intent("ACTION_SOCKET_AIR_SWITCH_GATE");
                                break;
                            case Constant.SocketType.SOCKET_MSG:
                                intent = new Intent("ACTION_SOCKET_MSG");
                                break;
                            case Constant.SocketType.SOCKET_TERMINAL_STATE:
                                intent = new Intent("ACTION_SOCKET_TERMINAL_STATE");
                                break;
                            case Constant.SocketType.SOCKET_LOGIN_OTHRES:
                                Log.e(TAG, "type:" + type + ",socket 您的账号已在其他设备登录:" + socketJson);
                                intent = new Intent("ACTION_SOCKET_LOGIN_OTHRES");
                                break;
                            // Frames of any other type are dropped without a broadcast.
                            default:
                                break;
                        }
                        if (intent != null) {
                            // setPackage limits delivery to this app's own receivers.
                            intent.setPackage(getPackageName());
                            intent.putExtra("EXTRA_SOCKET_JSON", socketJson);
                            sendBroadcast(intent);
                        }
                    }
                } catch (IOException e) {
                    // Any read error ends this thread. Reconnecting is left to the heartbeat's
                    // next failed send.
                    e.printStackTrace();
                }
            }
        }
    }

    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }


}
