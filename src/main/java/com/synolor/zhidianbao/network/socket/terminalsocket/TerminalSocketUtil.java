/*
 * Sends a Wi-Fi name and password to the terminal over TCP on a background thread and reports the
 * outcome to a Handler. TerminalSocketThread builds a request model from cmd, fun and the
 * WifiBean, serializes it to JSON, wraps it with TerminalSocketMsgUtil.createFrame and writes it
 * once. It then reads until the terminal closes the stream. Each non-empty read is cut down to its
 * JSON, parsed into a result model and posted as TERMINAL_WIFI_CONNECTED with a Boolean; a refused
 * or unroutable connection posts SOCKET_FAILED instead. The Handler is held weakly, and once it is
 * gone the thread stops posting and returns.
 */
package com.synolor.zhidianbao.network.socket.terminalsocket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fanwe.library.utils.SDJsonUtil;
import com.synolor.zhidianbao.constant.ConfigConstant;
import com.synolor.zhidianbao.model.TerminalSocketRequestModel;
import com.synolor.zhidianbao.model.TerminalSocketResultModel;
import com.synolor.zhidianbao.model.wifi.WifiBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;

/**
 * 智能终端工具類
 */

public class TerminalSocketUtil {

    /**
     * 连接失败
     */
    public static final int SOCKET_FAILED = 0;
    /**
     * 配置结果
     */
    public static final int TERMINAL_WIFI_CONNECTED = 1;

    /**
     * socket连接处理
     */
    public static class TerminalSocketThread extends Thread {

        /**
         * Sent as the request's cmd, and also picks the JSON end offset in run(): 3 when it is 1,
         * otherwise 2. The constructor replaces this default.
         */
        private int cmd = 4;
        /**
         * Sent as the request's fun; it has no other effect in run().
         */
        private int fun = 4;

        /**
         * Every post calls get() first. If the Handler has been collected, run() returns without
         * posting, and the finally block still closes the socket.
         */
        private WeakReference<Handler> mHandler;

        private WifiBean wifiBean;


        /**
         * Only stores the arguments. Call start() so that run() does its socket work on this
         * thread, because Android rejects network calls on the main thread.
         */
        public TerminalSocketThread(WifiBean wifiBean, Handler handler, int cmd, int fun) {
            // 使用弱引用来避免内存泄露
            mHandler = new WeakReference<>(handler);
            this.wifiBean = wifiBean;
            this.cmd = cmd;
            this.fun = fun;
        }

        @Override
        public void run() {
            // A null WifiBean, or a null or empty password, skips all work and posts no message,
            // so the caller gets no callback at all.
            if (wifiBean != null && mHandler != null && !TextUtils.isEmpty(wifiBean.getPwd())) {
                TerminalSocketRequestModel socketRequestModel = new TerminalSocketRequestModel();
                TerminalSocketRequestModel.PackageBean packageBean = new TerminalSocketRequestModel.PackageBean();
                socketRequestModel.setCmd(cmd);
                socketRequestModel.setFun(fun);



                socketRequestModel.setPackageBean(packageBean);
                packageBean.setSsid(wifiBean.getWifiName());
                packageBean.setPassword(wifiBean.getPwd());
                String requestContent = SDJsonUtil.object2Json(socketRequestModel);
                // 创建TCP客户端并发送数据
                byte[] result = TerminalSocketMsgUtil.createFrame("123456", TerminalSocketMsgUtil.FramePRMEnum.request, 4, 0, requestContent);
                // Created outside the try so that the finally block can close it even when connect
                // throws.
                Socket socket = new Socket();
                try {
                    // The terminal address is ConfigConstant's, unless the system properties
                    // zhidianbao.terminalSocketIp/Port name another, with a 5000 ms connect
                    // timeout. No read timeout is set, so the loop below waits until the terminal
                    // sends data or closes.
                    // 终端固定的IP地址和端口号，设置连接超时时间为5000毫秒
                    socket.connect(new InetSocketAddress(System.getProperty("zhidianbao.terminalSocketIp", ConfigConstant.TERMINAL_SOCKET_IP),
                            Integer.getInteger("zhidianbao.terminalSocketPort", ConfigConstant.TERMINAL_SOCKET_PORT)), 5000);
                    // 得到输出流，像服务端发送数据
                    OutputStream outputStream = socket.getOutputStream();
                    OutputStreamWriter out = new OutputStreamWriter(outputStream, "UTF-8");
                    InputStream is = socket.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                    // The whole frame goes out as raw bytes in one write and is flushed before the
                    // first read.
                    outputStream.write(result);
                    outputStream.flush();

                    int index = -1;
                    byte[] temp = new byte[4096];
                    String string = "";
                    // Each read takes up to 4096 bytes and is handled on its own. A reply split
                    // across reads is therefore parsed in pieces, and one connection can post
                    // several results.
                    while ((index = is.read(temp)) != -1) {

                        if (index > 0) {
                            TerminalSocketMsgUtil.detectFrameComplete(temp);

                            // 收到数据时发送结果消息

                            string = new String(temp, 0, index, "UTF-8");
                            // The JSON runs from the first "{" to the first "}" after it plus an
                            // offset of 2, or 3 when cmd is 1. For example, with "{" at 10 and "}"
                            // at 40, the slice is 10 to 42. If there is no "{", no "}" after it, or
                            // the end falls outside the string, the whole text is parsed instead.
                            int startIndex = string.indexOf("{");
                            int leng = 2;
                            if (cmd == 1) {
                                leng = 3;
                            }
                            int endIndex = string.indexOf("}", startIndex) + leng; // 增加偏移量

                            if (startIndex >= 0 && endIndex > startIndex && startIndex < string.length() && endIndex < string.length()) {

                                string = string.substring(startIndex, endIndex);
                            }
                            Log.d("result", "result:" + string);
                            TerminalSocketResultModel socketResultModel = SDJsonUtil.json2Object(string, TerminalSocketResultModel.class);
                            boolean connectResult = false;
                            if (socketResultModel != null && socketResultModel.getResult() != null) {
                                TerminalSocketResultModel.ResultBean resultBean = socketResultModel.getResult();
                                // Success needs both codes to be 0; for example, errCode 0 with
                                // bizFailedCode 3 posts false. A null model or a null result also
                                // leaves it false.
                                if (resultBean.getBizFailedCode() == 0 && resultBean.getErrCode() == 0) {
                                    connectResult = true;
                                }
                            }

                            Handler handler = mHandler.get();
                            if (handler == null) {
                                return;
                            }
                            Message message = handler.obtainMessage();
                            message.what = TERMINAL_WIFI_CONNECTED;
                            // obj is an autoboxed Boolean, so the receiver must cast it back.
                            message.obj = connectResult;
                            handler.sendMessage(message);
                        }
                    }
                    // Reached when read returns -1 after the terminal closes its side. Logs the
                    // last chunk's text, or an empty string if nothing arrived.
                    Log.d("result", "result:" + string);
                    // 关闭输入流、输出流和socket
                    reader.close();
                    outputStream.close();
                    socket.close();
                } catch (Exception e) {
                    Handler handler = mHandler.get();

                    if (handler == null) {
                        return;
                    }

                    Message message = handler.obtainMessage();
                    // Only a refused or unroutable connect posts SOCKET_FAILED. A connect timeout
                    // throws SocketTimeoutException, which is neither type, so it and any later
                    // I/O error post TERMINAL_WIFI_CONNECTED with false, possibly after earlier
                    // results were already posted.
                    if (e instanceof NoRouteToHostException || e instanceof ConnectException) {
                        message.what = SOCKET_FAILED;
                        message.obj = false;
                    } else {
                        message.what = TERMINAL_WIFI_CONNECTED;
                        message.obj = false;
                    }
                    handler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    try {
                        // Also runs after the normal close above; closing an already closed Socket
                        // has no effect.
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }
    }
}
