/*
 * Keeps one TCP preview connection to the camera and turns its byte stream into picture frames for
 * a single listener. getInstance stores the context, and connect() runs connectTCP on a new
 * thread, which wires the socket callbacks and then calls wifiConnect. Each received chunk goes to
 * DecodeMeasure's buffer and decode, whose data listener calls decodeData, which passes the
 * picture type and JPEG bytes to preViewAppend. disConnect and destroy drop the client and the
 * decoder, so the next connect builds both again. connectTCP and disConnect both lock the
 * instance.
 */
package com.pellatec.portraitlib.manager;

import android.content.Context;

import com.pellatec.portraitlib.tcp.BindWifiTcpClientManage;
import com.pellatec.portraitlib.tcp.ConnectListener;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.tcp.SocketConnectListener;
import com.pellatec.portraitlib.utlis.DataPackage;
import com.pellatec.portraitlib.utlis.DecodeMeasure;

public class PreviewTcpManager {

    private static volatile PreviewTcpManager instance = null;
    /**
     * Static and replaced on every getInstance call, so connectTCP builds a new client with
     * whichever context was passed last.
     */
    private static Context mContext;
    private BindWifiTcpClientManage socketTcpClientManage = null;
    private DecodeMeasure decode_measure = new DecodeMeasure();
    private String TAG = "PreviewTcpManager_log";
    private DataPackage dataPackage = null;
    private OnDecodeChangeListener mDecodeChangeListener = null;

    /**
     * Runs on the thread started by connect(). A client that already exists is reused, and it
     * returns early when that client is already connected. Otherwise the decoder is replaced, so
     * bytes buffered in an earlier session are never joined to new data.
     */
    private synchronized void connectTCP() {
        if (socketTcpClientManage == null) {
            socketTcpClientManage = new BindWifiTcpClientManage(mContext);
        } else {
            if (socketTcpClientManage.isConnected()) {
                return;
            }
        }
        decode_measure = new DecodeMeasure();
        socketTcpClientManage.setbBindWifiSocket(true);
        socketTcpClientManage.setNetworkParameter("192.168.10.1", 8100);
        // Both callbacks here are empty; connection state reaches the caller only through
        // OnConnectStatusCallBack below.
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
            public void OnConnectStatusCallBack(NetworkState state) {
                if (mDecodeChangeListener != null) {
                    mDecodeChangeListener.preViewConnectStatusCallBack(state);
                }
            }

            @Override
            public void OnReceiverCallBack(int len, byte[] buf) {
                // disConnect may have dropped the decoder while this read was delivered.
                DecodeMeasure decoder = decode_measure;
                if (decoder == null) {
                    return;
                }
                //将SOCKET网络接收到的数据流拼接成完整包
                decoder.buffer.Append(buf, len);
                decoder.decode();
            }
        });
        // The data listener is attached before wifiConnect, so the new decoder already has it when
        // the client starts connecting.
        decode_measure.yuvDataListener = new DecodeMeasure.OnYuvDataListener() {
            @Override
            public void onYuvData(DataPackage data) {
                // The latest package replaces the one before and is what getBitmap reads.
                dataPackage = data;
                decodeData(data);
            }
        };
        socketTcpClientManage.wifiConnect();
    }

    /**
     * Returns on null; otherwise only the picture type and JPEG bytes go to the listener, and with
     * no listener the frame is just dropped.
     */
    private void decodeData(DataPackage data) {
        if (data == null) {
            return;
        }
        byte[] bitmapBuffer = data.getmJpgData();
        String timeStamp = data.getStrTimeStamp();
        int exposure = data.getExposureTimeMis() / 1000000;
        byte pictureType = data.getPicture_type();
        if (mDecodeChangeListener != null) {
            mDecodeChangeListener.preViewAppend(pictureType, bitmapBuffer);
        }
    }

    /**
     * Double-checked with a volatile field, so one instance is created; the context is still
     * replaced on calls after the first.
     */
    public static PreviewTcpManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            synchronized (PreviewTcpManager.class) {
                if (instance == null) {
                    instance = new PreviewTcpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and starts a new thread on each call; connectTCP's lock makes such threads
     * run one at a time.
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
     * Also clears the last package, so getBitmap returns null until a new frame is decoded.
     */
    public void destroy() {
        disConnect();
        dataPackage = null;
        decode_measure = null;
    }

    /**
     * The client is disconnected only if connected, but is dropped either way, so the next
     * connectTCP creates a new one.
     */
    public synchronized void disConnect() {
        if (socketTcpClientManage != null) {
            if (socketTcpClientManage.isConnected()) {
                socketTcpClientManage.disConnect();
            }
            socketTcpClientManage = null;
        }
        decode_measure = null;
    }

    public byte[] getBitmap(){
        if (dataPackage == null){
            return null;
        }
        return dataPackage.getmJpgData();
    }

    /**
     * With no client this reports closed.
     */
    public boolean isClose(){
        if (socketTcpClientManage == null){
            return true;
        }
        return socketTcpClientManage.isClose();
    }

    /**
     * With no client this reports not connected.
     */
    public boolean isConnect(){
        if (socketTcpClientManage == null){
            return false;
        }
        return socketTcpClientManage.isConnected();
    }

    public interface OnDecodeChangeListener {
        /**
         * 连接状态回调
         *
         * @param state
         */
        void preViewConnectStatusCallBack(NetworkState state);

        /**
         * @param photoStyle 拍照方式
         * @param bitmap     二进制图片数据
         */
        void preViewAppend(byte photoStyle, byte[] bitmap);
    }


    /**
     * Read from the socket callbacks; passing null stops delivery of status and frames.
     */
    public void setDecodeChangeListener(OnDecodeChangeListener mDecodeChangeListener) {
        this.mDecodeChangeListener = mDecodeChangeListener;
    }
}
