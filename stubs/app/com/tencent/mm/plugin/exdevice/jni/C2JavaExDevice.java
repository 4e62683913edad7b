// Stand-in for the Java half of WeChat's AirKiss JNI pair (com.tencent.mm.plugin.exdevice.jni),
// which no registry serves: the end of an AirKiss run comes in through the static
// onAirKissCallback (called by the Java2CExDevice stand-in where the native library called it) and
// goes to the handler the screen set, as Message what = 1, arg1 = errType (0 = success),
// arg2 = errCode.
package com.tencent.mm.plugin.exdevice.jni;

import android.os.Handler;

public class C2JavaExDevice {

    private static final C2JavaExDevice INSTANCE = new C2JavaExDevice();

    private volatile Handler mHandler;

    public static C2JavaExDevice getInstance() {
        return INSTANCE;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public static void onAirKissCallback(int errType, int errCode) {
        Handler handler = INSTANCE.mHandler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(1, errType, errCode));
        }
    }
}
