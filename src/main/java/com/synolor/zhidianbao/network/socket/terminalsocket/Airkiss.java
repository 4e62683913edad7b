package com.synolor.zhidianbao.network.socket.terminalsocket;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * AirKiss entrance for a React Native host. SingleSwitchNetworkSettingActivity only constructs it;
 * the AirKiss itself goes through Java2CExDevice.
 */
public class Airkiss {

    private ReactApplicationContext mReactContext;

    public Airkiss(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }
}
