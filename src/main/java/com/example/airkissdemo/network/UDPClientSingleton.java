/*
 * Shares one UDP socket across callers through a lazily created instance, and paces traffic by
 * sleeping after each datagram, so a run of calls sends packets at a fixed gap. The socket stays
 * open between calls and is closed only in finalize.
 */
package com.example.airkissdemo.network;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPClientSingleton {

    private static final String TAG = "AirKissDemo.UDPClientSingleton";

    private DatagramSocket mClientSocket;

    private static UDPClientSingleton mUdpClientSingleton;

    public static UDPClientSingleton instance(){

        if (mUdpClientSingleton == null){
            // Every later call returns this same object, so all callers share one socket and one
            // local port.
            mUdpClientSingleton = new UDPClientSingleton();
        }

        return mUdpClientSingleton;
    }

    private UDPClientSingleton(){

        //创建一个DatagramSocket对象
        try {
            // The socket is bound to any free local port and is reused by every sendData call.
            mClientSocket = new DatagramSocket();
        } catch (SocketException e) {
            Log.e(TAG, "new DatagramSocket error");
            e.printStackTrace();
        }

    }

    @Override
    protected void finalize() throws Throwable {
        mClientSocket.close();
        super.finalize();
    }

    /**
     * Returns -1 for null data, a non-positive length, an unresolvable host or a failed send,
     * otherwise 0. The length i must not exceed
     * arrayList.length.
     */
    public int sendData(byte[] arrayList, int i, String ip, int port, long delay){

        if (arrayList == null || i <= 0){
            Log.e(TAG, "sendData input error");
            return -1;
        }

        try {
            // The packet carries the first i bytes of arrayList, and ip is resolved again on each
            // call.
            DatagramPacket dp = new DatagramPacket(arrayList, i, InetAddress.getByName(ip), port);
            mClientSocket.send(dp);
            try {
                Log.v(TAG, "udp send");
                // The sleep runs only after a successful send, so delay is the gap before the
                // caller's next packet; failed sends return at once without waiting.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged, and the call still returns 0.
                Log.e(TAG, "Thread sleep failed " + e.getMessage());
                e.printStackTrace();
            }
        } catch (UnknownHostException e) {
            Log.e(TAG, "InetAddress.getByName error");
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            Log.e(TAG, "DatagramSocket.send error");
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

}
