/*
 * Singleton that keeps one TCP connection to a fixed host and port and turns the bytes it receives
 * into distance readings. connect starts a thread running connectTCP, which creates or reuses a
 * BindWifiTcpClientManage. Every received chunk is fed into a shared LaserDistanceDecoder, and the
 * decoder's results are routed to the LaserListener set through setLaserListener. disConnect
 * closes the socket but keeps the client object, so a later connect reuses it.
 */
package com.pellatec.portraitlib.manager;

import android.content.Context;

import com.pellatec.portraitlib.tcp.BindWifiTcpClientManage;
import com.pellatec.portraitlib.tcp.ConnectListener;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.tcp.SocketConnectListener;

public class LaserTcpManage {
    private static volatile LaserTcpManage instance;
    private static Context mContext;
    /**
     * 简易Socket通道
     */
    private BindWifiTcpClientManage socketTcpClientManage = null;

    private String TAG = "LaserTcpManage_log";

    private LaserTcpManage() {
    }


    /**
     * Double-checked locking on the volatile field creates one instance; the context is replaced
     * on every call, so the client is built with whichever context was passed last before
     * connectTCP runs.
     */
    public static LaserTcpManage getInstance(Context c) {
        mContext = c;
        if (instance == null) {
            synchronized (LaserTcpManage.class) {
                if (instance == null) {
                    instance = new LaserTcpManage();
                }
            }
        }
        return instance;
    }


    public interface LaserListener {
        void LaserCallBack(double distance, String time);
    }

    private LaserDistanceDecoder distanceDecoder = new LaserDistanceDecoder();

    private LaserListener mLaserListener = null;

    /**
     * Returns at once because the connection is set up on a new background thread, so isConnect
     * may still be false right after this call.
     */
    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectTCP();
            }
        }).start();
    }


    public void destroy() {
        this.disConnect();
    }

    /**
     * @Description: 断开Socket连接
     * @Param no
     */
    public void disConnect() {
        if (socketTcpClientManage != null) {
            socketTcpClientManage.disConnect();
        }
    }

    /**
     * False when connect has never created a client.
     */
    public boolean isConnect() {
        if (socketTcpClientManage == null) {
            return false;
        }
        return socketTcpClientManage.isConnected();
    }

    public void setLaserListener(LaserListener listener) {
        this.mLaserListener = listener;
    }

    /**
     * Synchronized so concurrent connect threads create only one client; if that client is already
     * connected nothing is reconfigured, otherwise parameters and listeners are set again before
     * wifiConnect.
     */
    private synchronized void connectTCP() {
        if (socketTcpClientManage == null) {
            socketTcpClientManage = new BindWifiTcpClientManage(mContext);
        } else if (socketTcpClientManage.isConnected()) {
            return;
        }

        socketTcpClientManage.setbBindWifiSocket(true);
        String host = "192.168.10.1";
        int port = 7200;
        socketTcpClientManage.setNetworkParameter(host, port);


        socketTcpClientManage.regConnectListener(new ConnectListener() {
            @Override
            public void OnConnectCallBack(boolean bConnect) {
            }

            @Override
            public void OnDisConnectCallBack() {
            }
        });

        socketTcpClientManage.RegSocketConnectListener(new SocketConnectListener() {
            @Override
            public void OnReceiverCallBack(int byteCount, byte[] btRevBuff) {
                // Appending before decoding lets a frame that is split across several reads
                // complete once the rest arrives.
                distanceDecoder.appendData(btRevBuff, byteCount);
                distanceDecoder.decode();
            }

            @Override
            public void OnConnectStatusCallBack(NetworkState networkState) {
            }
        });

        // mLaserListener is read at callback time, so setLaserListener can be called either before
        // or after connect.
        distanceDecoder.setLaserDecoderListener(new LaserDistanceDecoder.LaserDecoderListener() {
            @Override
            public void onCallbackDistance(double distance, String time) {
                if (mLaserListener != null) {
                    mLaserListener.LaserCallBack(distance, time);
                }
            }
        });

        socketTcpClientManage.wifiConnect();


    }
}
