/*
 * Sends one UDP datagram through a socket that the constructor opens on a local port the system
 * chooses. If the socket cannot be created, the error is only logged, and finalize closes the
 * socket when the object is garbage collected.
 */
package com.example.airkissdemo.network;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPClient {

    private static final String TAG = "AirKissDemo.UDPClient";

    private DatagramSocket mClientSocket;

    public UDPClient(){

        //创建一个DatagramSocket对象
        try {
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

    public void sendData(byte[] arrayList, int i, String ip, int port){

        if (arrayList == null || i <= 0){
            Log.e(TAG, "sendData input error");
            return;
        }

        try {
            DatagramPacket dp = new DatagramPacket(arrayList, i, InetAddress.getByName(ip), port);
            mClientSocket.send(dp);
            // Closing the socket right after the send means each instance can send only one
            // datagram; a later call on the same object fails in send and lands in the IOException
            // branch.
            mClientSocket.close();
        } catch (UnknownHostException e) {
            Log.e(TAG, "InetAddress.getByName error");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "DatagramSocket.send error");
            e.printStackTrace();
        }

    }

}
