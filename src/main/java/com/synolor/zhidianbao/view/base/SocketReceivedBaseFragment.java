/*
 * Registers the subclass-supplied mReciver with the host activity for socket gate, terminal-state
 * and login broadcasts, and unregisters it when the fragment's view is destroyed. Registration
 * runs on a background thread after a three-second sleep, so onViewCreated returns at once. Both
 * that thread and onDestroyView read and write flag under the fragment's own monitor, so the two
 * steps exclude each other. The thread registers only while flag is true, and teardown clears flag
 * first.
 */
package com.synolor.zhidianbao.view.base;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synolor.zhidianbao.network.socket.MessageBackReciver;

import nucleus.presenter.Presenter;

public abstract class SocketReceivedBaseFragment<P extends Presenter>
        extends BaseFragment<P> {

    public MessageBackReciver mReciver;
    private boolean flag;
    Thread mThread;
    private IntentFilter mIntentFilter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flag = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    mIntentFilter = new IntentFilter();
                    mIntentFilter.addAction("ACTION_SOCKET_AIR_SWITCH_GATE");
                    mIntentFilter.addAction("ACTION_SOCKET_TERMINAL_STATE");
                    mIntentFilter.addAction("ACTION_SOCKET_LOGIN_OTHRES");
                    mIntentFilter.setPriority(Integer.MAX_VALUE);
                    // flag is set before the thread starts. If mReciver is null, nothing is registered;
                    // if the view went before registering, onDestroyView took the flag down.
                    if (mReciver != null) {
                        // The sleep happens outside the synchronized block, so onDestroyView is
                        // never held up for these three seconds.
                        SystemClock.sleep(3000);
                        synchronized (SocketReceivedBaseFragment.this) {
                            if (flag) {
                                // Any exception from here, including one from getActivity(), is
                                // caught and printed below, so the thread ends quietly.
                                getActivity().registerReceiver(mReciver, mIntentFilter);
                            }
                        }
                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }

            }
        });
        mThread.start();

    }


    @Override
    public void onDestroyView() {
        // the receiver goes with the view, so nothing of a closed screen hears the socket
        synchronized (this) {
            if (flag && mReciver != null) {
                flag = false;
                try {
                    // A teardown within the three-second window gets here before anything was
                    // registered; unregistering an unknown receiver throws
                    // IllegalArgumentException, which is ignored.
                    getActivity().unregisterReceiver(mReciver);
                } catch (IllegalArgumentException notRegisteredYet) {
                }
            }
        }
        super.onDestroyView();
    }
}
