/*
 * Lets an activity bind to SocketService and receive its broadcasts. startSocket registers
 * mReciver, if a subclass has set it, for the air-switch and terminal-state actions at top
 * priority. It then binds the service, whose binder is kept in iBackService while connected. Two
 * flags record what was registered and what was bound, so onDestroy undoes exactly that;
 * closeSocket unbinds earlier and clears the binding flag.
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
import com.synolor.zhidianbao.utils.Logs;

import nucleus.presenter.Presenter;

public abstract class SocketBaseActivity<P extends Presenter> extends BaseActivity<P> {


    /**
     * Set from the binder on connect and cleared on disconnect; null until the service connects.
     */
    public IBackService iBackService;

    private IntentFilter mIntentFilter;
    /**
     * Must be assigned before startSocket or registerReceiver, or no receiver is registered.
     */
    public MessageBackReciver mReciver;

    private Intent mServiceIntent;
    protected String mSocketIp;
    protected String mSocketPort;
    /**
     * True once mReciver is registered, so that onDestroy unregisters it.
     */
    private boolean flag;
    /**
     * True while bound to SocketService; checked in onDestroy.
     */
    private boolean isStartSocket = false;

    @Override
    public void onStart() {
        super.onStart();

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

    public void startSocket(){
        isStartSocket = true;
        flag = false;
        if (mReciver!=null){
            flag = true;
            mIntentFilter = new IntentFilter();
            //智能远程开关
            mIntentFilter.addAction("ACTION_SOCKET_AIR_SWITCH_GATE");
            //终端状态
            mIntentFilter.addAction("ACTION_SOCKET_TERMINAL_STATE");
            // Highest priority, so this receiver comes first for ordered broadcasts of these
            // actions.
            mIntentFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(mReciver, mIntentFilter);
        }

        initSocket();
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(mServiceIntent, conn, Service.BIND_AUTO_CREATE);

    }

    public void initSocket() {
        mServiceIntent = new Intent(SocketBaseActivity.this, SocketService.class);
    }

    /**
     * 关闭socket
     */
    public void closeSocket() {
        try {
            if (conn != null) {
                Logs.d("socket", "关闭socket");
                unbindService(conn);
                // Cleared so that onDestroy does not unbind a second time.
                isStartSocket = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 注册广播接收器
     */
    protected void registerReceiver() {
        // Registers the same receiver and filter as startSocket without binding the service.
        if (mReciver!=null){
            flag = true;
            mIntentFilter = new IntentFilter();
            //智能远程开关
            mIntentFilter.addAction("ACTION_SOCKET_AIR_SWITCH_GATE");
            //终端状态
            mIntentFilter.addAction("ACTION_SOCKET_TERMINAL_STATE");
            mIntentFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(mReciver, mIntentFilter);
        }
    }

    @Override
    public void onDestroy() {
        if (isStartSocket) {
            unbindService(conn);
        }
        if (flag){
            unregisterReceiver(mReciver);
        }
        super.onDestroy();
    }
}
