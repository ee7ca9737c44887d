/*
 * Keeps one Wi-Fi-bound TCP client for a process-wide singleton, connects it on a background
 * thread, and forwards its connection states and received bytes to one OnDecodeChangeListener.
 * connect starts a thread that runs connectTCP. connectTCP and destroy are synchronized on the
 * instance, so a teardown cannot interleave with a setup. destroy drops both the client and the
 * listener, while disConnect only closes the socket and keeps both.
 */
package com.pellatec.portraitlib.manager;

import android.content.Context;

import com.pellatec.portraitlib.tcp.BindWifiTcpClientManage;
import com.pellatec.portraitlib.tcp.ConnectListener;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.tcp.SocketConnectListener;

public class IntegratedNavigationManager {
    private BindWifiTcpClientManage socketTcpClientManage = null;
    private String TAG = "IntegratedNavigationManager_log";
    private static volatile IntegratedNavigationManager instance;
    /**
     * Static and overwritten by every getInstance call, so a newly built client uses the context
     * from the latest call.
     */
    private static Context mContext;
    private OnDecodeChangeListener mDecodeChangeListener = null;


    // TCP 客户端连接
    private synchronized void connectTCP() {
        // 为空则新建
        if (socketTcpClientManage == null) {
            socketTcpClientManage = new BindWifiTcpClientManage(mContext);
        } else {
            // A connected client returns early; an unconnected one is reconfigured, given fresh
            // listeners and reconnected.
            if (socketTcpClientManage.isConnected()) return;
        }

        socketTcpClientManage.setbBindWifiSocket(true);
        socketTcpClientManage.setNetworkParameter("192.168.10.1", 7000);

        socketTcpClientManage.regConnectListener(new ConnectListener() {
            @Override
            public void OnConnectCallBack(boolean bConnect) {

            }

            @Override
            public void OnDisConnectCallBack() {

            }
        });

        // Received bytes are passed on as array then length to match imageAppend's parameter
        // order.
        socketTcpClientManage.RegSocketConnectListener(new SocketConnectListener() {
            @Override
            public void OnConnectStatusCallBack(NetworkState networkState) {
                if (mDecodeChangeListener != null) {
                    mDecodeChangeListener.Im19ConnectStatusCallBack(networkState);
                }

            }

            @Override
            public void OnReceiverCallBack(int length, byte[] array) {
                if (mDecodeChangeListener != null) {
                    mDecodeChangeListener.imageAppend(array, length);
                }
            }
        });


        socketTcpClientManage.wifiConnect();
    }


    /**
     * The instance is built at most once, but the context is stored on every call, even after
     * creation.
     */
    public static IntegratedNavigationManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            synchronized (IntegratedNavigationManager.class) {
                if (instance == null) {
                    instance = new IntegratedNavigationManager();

                }
            }
        }
        return instance;
    }


    /**
     * 开启连接
     */

    public void connect() {
        // 开启子线程 链接
        new Thread(new Runnable() {
            // Each connect call starts its own thread; overlapping calls queue on connectTCP's
            // lock, and later ones return early once a client is connected.
            @Override
            public void run() {
                // 连接 TCP
                connectTCP();

            }
        }).start();
    }

    /**
     * 关闭连接
     */
    public synchronized void destroy() {
        // 销毁 TCP
        if (socketTcpClientManage != null) {
            if (socketTcpClientManage.isConnected()) {
                socketTcpClientManage.disConnect();
            }
            // Without a client, isClose reports true and isConnect false until connect builds a
            // new one.
            socketTcpClientManage = null;
        }
        // Nothing is forwarded after this until setDecodeChangeListener is called again.
        mDecodeChangeListener = null;
    }

    /**
     * 只关闭连接
     */
    public void disConnect() {
        if (socketTcpClientManage != null && socketTcpClientManage.isConnected()) {
            socketTcpClientManage.disConnect();
        }
    }


    public boolean isClose() {
        if (socketTcpClientManage == null) return true;
        return socketTcpClientManage.isClose();
    }
    public boolean isConnect() {
        if (socketTcpClientManage == null) return false;
        return socketTcpClientManage.isConnected();
    }

    public void setDecodeChangeListener(OnDecodeChangeListener decodeChangeListener) {
        this.mDecodeChangeListener = decodeChangeListener;
    }

    public interface OnDecodeChangeListener {

        void imageAppend(byte[] data, int size);
        void Im19ConnectStatusCallBack(NetworkState state);


    }
}
