/*
 * Keeps one shared manager that opens a TCP link over a bound Wi-Fi socket and passes the received
 * bytes to an RTCM3 side decoder. It forwards two things to a single listener: the JPEG bytes of
 * each decoded package, and each connection status change. connect runs connectTCP on a new
 * thread. connectTCP creates the client lazily and registers its callbacks before calling
 * wifiConnect. The remaining members only hold sizes and flags for callers.
 */
package com.pellatec.portraitlib.manager;

import android.content.Context;

import com.pellatec.portraitlib.tcp.BindWifiTcpClientManage;
import com.pellatec.portraitlib.tcp.ConnectListener;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.tcp.SocketConnectListener;
import com.pellatec.portraitlib.utlis.DataPackage;
import com.pellatec.portraitlib.utlis.SideDecode_RTCM3X;

public class YuvPortraitManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile YuvPortraitManager instance ;
    /**
     * Each getInstance call overwrites this; it is read only when connectTCP first creates the
     * client.
     */
    private static       Context                mContext = null;

    private BindWifiTcpClientManage socketTcpClientManage = null;
    /**
     * One decoder is kept for the manager's whole life and reused across reconnects.
     */
    private SideDecode_RTCM3X decodeRtcm3X = new SideDecode_RTCM3X();

    private String TAG = "YuvPortraitManager_log";

    private int VIDEO_W = 720;
    private int VIDEO_H = 1280;
    private boolean isSaveImage = false;
    public int SIDE_VIDEO_WIDTH = 1280;
    public int SIDE_VIDEO_HEIGHT = 960;
    public int BOTTOM_VIDEO_WIDTH = 720;
    public int BOTTOM_VIDEO_HEIGHT = 1280;

    /**
     * Only one listener is held; setting another replaces it, and null silences both callbacks
     * because each call site checks for null.
     */
    private OnDecodeChangeListener mDecodeChangeListener = null;

    public interface OnDecodeChangeListener {
        void preViewAppend(byte[] data, String name);

        void preViewConnectStatusCallBack(NetworkState status);
    }

    public void setDecodeChangeListener(OnDecodeChangeListener listener) {
        mDecodeChangeListener = listener;
    }

    private int widthPixels = 720;
    private int heightPixels = 1280;

    /***矩阵流RTK相机预览surfaceView，包括参数设置界面--宽*/
    public void setRtkCameraGLSurfaceViewWidth(int width) {
        widthPixels = width;
    }

    /***矩阵流RTK相机预览surfaceView，包括参数设置界面--宽*/
    public int getRtkCameraGLSurfaceViewWidth() {
        return widthPixels;
    }

    /***矩阵流RTK相机预览surfaceView，包括参数设置界面--高*/
    public void setRtkCameraGLSurfaceViewHeight(int height) {
        heightPixels = height;
    }

    /***矩阵流RTK相机预览surfaceView，包括参数设置界面--高*/
    public int getRtkCameraGLSurfaceViewHeight() {
        return heightPixels;
    }

    public void destroy() {
        disConnect();
    }

    /**
     * The context is replaced even when the instance already exists, so the most recent caller's
     * context is the one the client gets.
     */
    public static YuvPortraitManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            synchronized (YuvPortraitManager.class) {
                if (instance == null) {
                    instance = new YuvPortraitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 异步连接
     */
    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectTCP();
            }
        }).start();
    }

    /**
     * Synchronized so two threads started by connect cannot both create a client. An existing
     * client that is still connected ends the call early; a disconnected one gets its listeners
     * registered again and retries wifiConnect.
     */
    private synchronized void connectTCP() {
        if (socketTcpClientManage == null) {
            socketTcpClientManage = new BindWifiTcpClientManage(mContext);
        } else {
            if (socketTcpClientManage.isConnected()) return;
        }

        socketTcpClientManage.setbBindWifiSocket(true);
        socketTcpClientManage.setNetworkParameter("192.168.10.1", 6000);

        socketTcpClientManage.regConnectListener(new ConnectListener() {
            @Override
            public void OnConnectCallBack(boolean isConnect) {
            }

            @Override
            public void OnDisConnectCallBack() {
            }
        });

        socketTcpClientManage.RegSocketConnectListener(new SocketConnectListener() {
            @Override
            public void OnConnectStatusCallBack(NetworkState status) {
                if (mDecodeChangeListener != null) {
                    mDecodeChangeListener.preViewConnectStatusCallBack(status);//连接状态回调
                }
            }

            @Override
            public void OnReceiverCallBack(int length, byte[] data) {
                // Each received chunk is appended with its byte count and then decoded; complete
                // packages come back through onYuvData below.
                decodeRtcm3X.AppendData(data, length);
                decodeRtcm3X.Decoder();
            }
        });

        decodeRtcm3X.setOnYuvDataListener(new SideDecode_RTCM3X.OnYuvDataListener() {
            @Override
            public void onYuvData(DataPackage dp) {
                // A null package is dropped without reaching the listener.
                if (dp != null) {
                    byte[] mJpgDatas = dp.getmJpgData();
                    if(mDecodeChangeListener!=null){
                        mDecodeChangeListener.preViewAppend(mJpgDatas,"");
                    }
                }
            }
        });

        socketTcpClientManage.wifiConnect();
    }

    public void disConnect(){
        if(socketTcpClientManage!=null){
            socketTcpClientManage.disConnect();
        }
    }

    /**
     * Returns false before the first connect, because the client is still null.
     */
    public boolean isConnect(){
        return socketTcpClientManage != null && socketTcpClientManage.isConnected();
    }

    public int getVideoW() {
        return VIDEO_W;
    }

    public void setVideoW(int videoW) {
        VIDEO_W = videoW;
    }

    public int getVideoH() {
        return VIDEO_H;
    }

    public void setVideoH(int videoH) {
        VIDEO_H = videoH;
    }

    public boolean isSaveImage() {
        return isSaveImage;
    }

    public void setSaveImage(boolean saveImage) {
        isSaveImage = saveImage;
    }

    /**
     * 是否是相同分辨率的
     */
    public boolean isSamePixels(){
        // Compares pixel counts, not dimensions. With the defaults, 720*1280=921600 and
        // 1280*960=1228800, so the result is false. A 960x1280 bottom size would match the
        // 1280x960 side size.
        if(BOTTOM_VIDEO_WIDTH*BOTTOM_VIDEO_HEIGHT!=SIDE_VIDEO_WIDTH*SIDE_VIDEO_HEIGHT){
            return false;
        }
        return true;
    }
}
