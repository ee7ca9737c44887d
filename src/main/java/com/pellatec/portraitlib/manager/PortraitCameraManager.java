/*
 * Singleton that keeps one TCP connection to a fixed host and port and decodes the received image
 * stream. connectTCP, run on a thread by connect, creates the YuvDecoder and the
 * BindWifiTcpClientManage if they are absent. Each received chunk is appended to the decoder's
 * buffer before decode is called. Every DataPackage the decoder yields goes through decodeData to
 * the OnDecodeChangeListener, which also receives connection-state changes. Image width and height
 * come from the PortraitWifiTcpManage singleton, not from the package. disConnect drops both the
 * client and the decoder, so the next connect starts with fresh ones and an empty buffer.
 */
package com.pellatec.portraitlib.manager;

import android.content.Context;

import com.pellatec.portraitlib.tcp.BindWifiTcpClientManage;
import com.pellatec.portraitlib.tcp.ConnectListener;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.tcp.SocketConnectListener;
import com.pellatec.portraitlib.utlis.DataPackage;
import com.pellatec.portraitlib.utlis.YuvDecoder;

public class PortraitCameraManager {
    private static volatile PortraitCameraManager instance;
    private static Context mContext;

    /**
     * 简易Socket通道
     */
    private BindWifiTcpClientManage socketTcpClientManage = null;

    /**
     * 打开传感器SOCKET解码
     */
    private YuvDecoder yuvDecoder = null;

    private String TAG = "PortraitManager_log";


    /**
     * Same double-checked creation as the other managers; the stored context is replaced on each
     * call, and it is the one used when connectTCP builds the client.
     */
    public static PortraitCameraManager getInstance(Context c) {
        mContext = c;
        if (instance == null) {
            synchronized (PortraitCameraManager.class) {
                if (instance == null) {
                    instance = new PortraitCameraManager();
                }
            }
        }
        return instance;
    }

    public interface OnDecodeChangeListener {

        void CameraConnectStatusCallBack(NetworkState state);

        void imageAppend(int imageHeight, int imageWith, int type, byte[] resolveData, float exposureTimeMis, String time, byte imageSource);
    }

    private OnDecodeChangeListener mDecodeChangeListener = null;

    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectTCP();
            }
        }).start();
    }


    /**
     * Clearing the listener after disconnecting means any package still decoded is dropped in
     * decodeData.
     */
    public void destroy() {
        this.disConnect();
        mDecodeChangeListener = null;
        yuvDecoder = null;

    }

    /**
     * @Description: 断开Socket连接
     * @Param no
     */
    public synchronized void disConnect() {
        if (socketTcpClientManage != null) {
            if (socketTcpClientManage.isConnected())
                socketTcpClientManage.disConnect();
            socketTcpClientManage = null;
        }
        yuvDecoder = null;
    }

    /**
     * True when no client exists, e.g. before connect or after disConnect.
     */
    public boolean isClose() {
        if (socketTcpClientManage == null) {
            return true;
        }
        return socketTcpClientManage.isClose();
    }

    public boolean isConnect() {
        if (socketTcpClientManage == null) {
            return false;
        }
        return socketTcpClientManage.isConnected();
    }

    /**
     * The two values passed as the type argument of imageAppend, chosen by picture type in
     * decodeData.
     */
    private int CV_8UC1 = 0;
    private int CV_8UC3 = 16;

    public void setDecodeChangeListener(OnDecodeChangeListener listener) {
        mDecodeChangeListener = listener;
    }


    /**
     * Returns early only when an existing client is still connected; otherwise it sets the
     * parameters, registers the listeners and calls wifiConnect again.
     */
    private synchronized void connectTCP() {
        if (yuvDecoder == null) {
            yuvDecoder = new YuvDecoder();
        }
        if (socketTcpClientManage == null) {
            socketTcpClientManage = new BindWifiTcpClientManage(mContext);
        } else if (socketTcpClientManage.isConnected()) {
            return;
        }

        socketTcpClientManage.setbBindWifiSocket(true);
        String host = "192.168.10.1";
        int port = 8000;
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
                // disConnect may have dropped the decoder while this read was delivered.
                YuvDecoder decoder = yuvDecoder;
                if (decoder == null) {
                    return;
                }
                decoder.buffer.Append(btRevBuff, byteCount);
                /**  接受到数据追加到缓存区， 然后通知解码，
                 *  上面两步便于处理分包数据。
                 */
                decoder.decode();
            }

            @Override
            public void OnConnectStatusCallBack(NetworkState networkState) {
                if (mDecodeChangeListener != null) {
                    mDecodeChangeListener.CameraConnectStatusCallBack(networkState);
                }
            }
        });

        // Set before wifiConnect starts the connection, and routes each decoded package to
        // decodeData.
        yuvDecoder.listener = new YuvDecoder.YuvDataListener() {

            @Override
            public void onYuvData(DataPackage dp) {
                decodeData(dp);
            }
        };

        socketTcpClientManage.wifiConnect();

    }

    /**
     * Returns on a null package; the fields are read first but are forwarded only when a listener
     * is set.
     */
    private void decodeData(DataPackage dp) {
        if (dp == null) {
            return;
        }
        byte[] resolveData = dp.getmJpgData();
        String timeStamp = dp.getStrTimeStamp();
        long timeExposure = dp.getExposureTimeMis();
        // Nanoseconds to milliseconds, e.g. 33,500,000 becomes 33.5.
        float exposureTimeMis = timeExposure / 1000000f;
        byte imageSource = dp.getPicture_type();
        if (mDecodeChangeListener != null) {
            int type;
            // Picture type 1 maps to CV_8UC3 (16), and any other value maps to CV_8UC1 (0).
            if (imageSource == 1) {
                type = CV_8UC3;
            } else {
                type = CV_8UC1;
            }
            // Passes height before width, matching the imageAppend parameter order; the values are
            // whatever setImageWH last stored, 1080 by 1920 by default.
            mDecodeChangeListener.imageAppend(PortraitWifiTcpManage.getInstance(mContext).VIDEO_HEIGHT, PortraitWifiTcpManage.getInstance(mContext).VIDEO_WIDTH, type, resolveData, exposureTimeMis, timeStamp, imageSource);
        }
    }

}
