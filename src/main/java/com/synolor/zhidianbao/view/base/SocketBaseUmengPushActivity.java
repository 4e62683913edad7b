/*
 * Lets an activity talk to SocketService and receive its broadcasts. startSocket registers the
 * subclass-supplied mReciver for the air-switch-gate and terminal-state actions, builds the
 * service intent and binds with BIND_AUTO_CREATE. The ServiceConnection then stores the
 * IBackService proxy once the bind completes. Subclasses must assign mReciver before calling
 * startSocket or registerReceiver, or no receiver is registered. The flags isStartSocket and flag
 * record what was set up, so onDestroy undoes only that.
 */
package com.synolor.zhidianbao.view.base;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.synolor.zhidianbao.network.socket.IBackService;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.network.socket.SocketService;

import nucleus.presenter.Presenter;

public abstract class SocketBaseUmengPushActivity <P extends Presenter> extends
        BaseActivityUmengPush<P> {
    public MessageBackReciver mReciver;

    protected String mSocketIp;
    protected String mSocketPort;
    private IntentFilter mIntentFilter;
    /**
     * True once mReciver has been registered by this instance; onDestroy unregisters only when it
     * is set.
     */
    private boolean flag;
    private Intent service;
    /**
     * Null until onServiceConnected runs, which happens after bindService has returned, and null
     * again after a disconnect, so callers must check it before use.
     */
    public IBackService iBackService;
    private boolean isStartSocket = false;
    @Override
    public void onStart() {
        super.onStart();
    }

    public void startSocket(){
        isStartSocket = true;
        // Reset first so flag reflects only whether this call registered the receiver.
        flag = false;
        if (mReciver != null) {
            flag = true;
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("ACTION_SOCKET_AIR_SWITCH_GATE");
            mIntentFilter.addAction("ACTION_SOCKET_TERMINAL_STATE");
            mIntentFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(mReciver, mIntentFilter);
        }
        // initSocket must run before bindService, because it creates the intent that bindService
        // reads.
        initSocket();
        bindService(service, conn, Service.BIND_AUTO_CREATE);
    }

    public void initSocket() {
        service = new Intent(this, SocketService.class);
    }
    public void closeSocket() {
        try {
            // Any exception from unbinding is swallowed, so calling this when nothing is bound
            // does not crash the screen.
            if(conn != null) this.unbindService(conn);
            isStartSocket = false;
        }catch (Exception e){

        }

    }
    protected void registerReceiver() {
        if (mReciver != null) {
            flag = true;
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("ACTION_SOCKET_AIR_SWITCH_GATE");
            mIntentFilter.addAction("ACTION_SOCKET_TERMINAL_STATE");
            mIntentFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(mReciver, mIntentFilter);
        }
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iBackService = IBackService.Stub.asInterface(service);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            iBackService = null;
        }
    };
    @Override
    public void onDestroy() {
            // Unbinding depends only on isStartSocket. Unregistering
            // depends only on flag.
            if(isStartSocket) unbindService(conn);
            if (flag) {
                unregisterReceiver(mReciver);
            }
        super.onDestroy();
    }
}
