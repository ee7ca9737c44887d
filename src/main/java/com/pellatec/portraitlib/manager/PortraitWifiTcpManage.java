/*
 * Singleton facade over three connection managers. connectTcp registers it as the decode listener
 * of PortraitCameraManager, IntegratedNavigationManager and PreviewTcpManager before starting each
 * connection, and destroy tears all three down again. Frames and previews arriving through those
 * callbacks are forwarded unchanged to OnDataBackCallListener, while connection states go to
 * SocketBackCallListener tagged with the SocketModel of their source. It also stores shared
 * settings: the video size read by PortraitCameraManager, a decoder colour-format code and a pixel
 * count. It initialises LibTheia at most once until initSuccess is reset, and it appends log lines
 * to a file.
 */
package com.pellatec.portraitlib.manager;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import com.quavera.theia.LibTheia;
import com.pellatec.portraitlib.tcp.NetworkState;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class PortraitWifiTcpManage implements PortraitCameraManager.OnDecodeChangeListener, IntegratedNavigationManager.OnDecodeChangeListener, PreviewTcpManager.OnDecodeChangeListener {
    private static volatile PortraitWifiTcpManage instance;
    private static Context mContext;

    /**
     * 日志文件路径。
     */
    private String filePath;
    /**
     * 日志写入对象。
     */
    private FileWriter logWriter;


    /**
     * Double-checked creation on a volatile field; every call replaces the static context, which
     * connectTcp and destroy later hand to the managers.
     */
    public static PortraitWifiTcpManage getInstance(Context c) {
        mContext = c;
        if (instance == null) {
            synchronized (PortraitWifiTcpManage.class) {
                if (instance == null) {
                    instance = new PortraitWifiTcpManage();
                }
            }
        }
        return instance;
    }

    /**
     * Tags which connection a status callback came from.
     */
    public enum SocketModel {
        /**
         * 图传
         */
        CAMERA,
        /**
         * 预览
         */
        PREVIEW,
        /**
         * IM19
         */
        IM19,
    }

    public interface OnDataBackCallListener {
        void imageAppend(int imageHeight, int imageWith, int type, byte[] resolveData, float exposureTimeMis, String time, byte imageSource);

        void imageAppend(byte[] resolveData, int lengData);

        void preViewAppend(byte[] resolveData);

    }

    public interface OnCaliListener {
        void onCaliState(boolean bCaliSuccess);
    }

    /**
     * Set by the first successful init call; the init methods skip LibTheia while it is true, so
     * reinitialising needs setInitSuccess(false) first.
     */
    private boolean initSuccess = false;

    public void setInitSuccess(boolean success) {
        initSuccess = success;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * 图片宽
     */
    public int VIDEO_WIDTH = 1920;
    /**
     * 图片高
     */
    public int VIDEO_HEIGHT = 1080;

    /**
     * Must be called before initLib, init2 or init3, which copy the current size, and it also sets
     * the size reported with each camera frame.
     */
    public void setImageWH(int width, int height) {
        this.VIDEO_WIDTH = width;
        this.VIDEO_HEIGHT = height;
        writerLog("imageWith:" + width + " imageHeight:" + height);
    }


    private int cameraPixels = 0;

    private int isMtk = 0;

    /**
     * Maps the codec's output colour format to isMtk: planar gives 0, semi-planar 1, packed
     * semi-planar 2 and any other format 0; if reading the format throws, isMtk keeps its previous
     * value.
     */
    public void checkColorFormat(MediaCodec mediaCodec) {
        try {
            MediaFormat outputMediaFormat = mediaCodec.getOutputFormat();
            int colorFormat = outputMediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            switch (colorFormat) {
                case CodecCapabilities.COLOR_FormatYUV420Planar:
                    isMtk = 0;

                    break;
                case CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    // YUV420SemiPlanar
                    isMtk = 1;

                    break;
                case CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                    // YUV420PackedSemiPlanar
                    isMtk = 2;


                    break;
                default:
                    isMtk = 0;

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getIsMtk() {
        return isMtk;
    }

    public int getCameraPixels() {
        return cameraPixels;
    }

    public void setCameraPixels(int cameraPixels) {
        this.cameraPixels = cameraPixels;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    private OnDataBackCallListener mOnDataBackCallListener = null;
    private SocketBackCallListener mSocketBackCallListener = null;
    private OnCaliListener mCaliListener = null;

    public void setOnDataBackCallListener(OnDataBackCallListener listener) {
        this.mOnDataBackCallListener = listener;
    }

    public void setSocketBackCallListener(SocketBackCallListener listener) {
        this.mSocketBackCallListener = listener;
    }

    public void setCaliListener(OnCaliListener listener) {
        this.mCaliListener = listener;
    }

    /**
     * Listeners are registered before each connect call, so callbacks from the background
     * connection threads find this instance already in place.
     */
    public void connectTcp() {
        PortraitCameraManager.getInstance(mContext).setDecodeChangeListener(this);
        IntegratedNavigationManager.getInstance(mContext).setDecodeChangeListener(this);
        PreviewTcpManager.getInstance(mContext).setDecodeChangeListener(this);
        PortraitCameraManager.getInstance(mContext).connect();
        IntegratedNavigationManager.getInstance(mContext).connect();
        PreviewTcpManager.getInstance(mContext).connect();
    }

    /**
     * Clears the data and calibration listeners but keeps the socket-status listener; each manager
     * then disconnects.
     */
    public void destroy() {
        mOnDataBackCallListener = null;
        mCaliListener = null;
        PortraitCameraManager.getInstance(mContext).destroy();
        IntegratedNavigationManager.getInstance(mContext).destroy();
        PreviewTcpManager.getInstance(mContext).destroy();
    }


    @Override
    public void CameraConnectStatusCallBack(NetworkState state) {
        if (mSocketBackCallListener != null) {
            mSocketBackCallListener.onConnectedCallBack(SocketModel.CAMERA, state);
        }

    }

    /**
     * Receives PortraitCameraManager's decoded frames and passes every argument through unchanged.
     */
    @Override
    public void imageAppend(int imageHeight, int imageWith, int type, byte[] resolveData, float exposureTimeMis, String time, byte imageSource) {
        if (mOnDataBackCallListener != null) {
            mOnDataBackCallListener.imageAppend(imageHeight, imageWith, type, resolveData, exposureTimeMis, time, imageSource);
        }
    }

    @Override
    public void Im19ConnectStatusCallBack(NetworkState state) {
        if (mSocketBackCallListener != null) {
            mSocketBackCallListener.onConnectedCallBack(SocketModel.IM19, state);
        }
    }

    /**
     * photoStyle is not forwarded; the data listener receives only the payload.
     */
    @Override
    public void preViewAppend(byte photoStyle, byte[] resolveData) {
        if (mOnDataBackCallListener != null) {
            mOnDataBackCallListener.preViewAppend(resolveData);
        }
    }

    @Override
    public void preViewConnectStatusCallBack(NetworkState state) {
        if (mSocketBackCallListener != null) {
            mSocketBackCallListener.onConnectedCallBack(SocketModel.PREVIEW, state);
        }
    }

    @Override
    public void imageAppend(byte[] resolveData, int lengData) {
        if (mOnDataBackCallListener != null) {
            mOnDataBackCallListener.imageAppend(resolveData, lengData);
        }
    }

    /**
     * Initialises LibTheia with fixed angles {90, 0, 90} and the current video size, only while
     * not yet initialised and only when r_camera, t_camera and h_camera are all non-null; k_camera
     * and gnss are passed as given. Unlike init2, it returns nothing and logs the inputs.
     */
    public void initLib(double[] k_camera, double[] r_camera, double[] t_camera, double[] h_camera, double[] gnss) {
        double[] angles = {90.0, 0.0, 90.0};
        double[] videoWH = {VIDEO_WIDTH, VIDEO_HEIGHT};
        if (!initSuccess) {
            if (r_camera != null && t_camera != null && h_camera != null) {
                initSuccess = LibTheia.getInstance().init2(angles, videoWH, gnss, k_camera, r_camera, t_camera, h_camera);
                writerLog("a: " + Arrays.toString(angles) + ", s: " + Arrays.toString(videoWH) + ", l: " + Arrays.toString(gnss) + ", k: " + Arrays.toString(k_camera) + ", r: " + Arrays.toString(r_camera) + ", t: " + Arrays.toString(t_camera) + ", f: " + Arrays.toString(h_camera));
            }
        }
    }

    /**
     * Same checks as initLib, but without logging; returns the resulting flag, which is also true
     * if an earlier call already succeeded.
     */
    public boolean init2(double[] k_camera, double[] r_camera, double[] t_camera, double[] h_camera, double[] gnss) {
        double[] angles = {90.0, 0.0, 90.0};
        double[] videoWH = {VIDEO_WIDTH, VIDEO_HEIGHT};
        if (!initSuccess) {
            if (r_camera != null && t_camera != null && h_camera != null) {
                initSuccess = LibTheia.getInstance().init2(angles, videoWH, gnss, k_camera, r_camera, t_camera, h_camera);
            }
        }
        return initSuccess;
    }

    /**
     * Needs only k_camera and r_camera and calls LibTheia's init3 instead; the returned flag
     * follows the same once-only rule.
     */
    public boolean init3(double[] k_camera, double[] r_camera) {
        double[] angles = {90.0, 0.0, 90.0};
        double[] videoWH = {VIDEO_WIDTH, VIDEO_HEIGHT};
        if (!initSuccess) {
            if (r_camera != null && k_camera != null) {
                initSuccess = LibTheia.getInstance().init3(angles, videoWH, k_camera, r_camera);
                writerLog("a: " + Arrays.toString(angles) + ", s: " + Arrays.toString(videoWH) + ", l: " + Arrays.toString(k_camera) + ", c: " + Arrays.toString(r_camera));

            }
        }
        return initSuccess;
    }

    public void setCameraInfo(String cameraName, String cameraInfo, float pixel) {
        LibTheia.getInstance().setCameraInfo(cameraName, cameraInfo, pixel);
    }

    /**
     * Silently skips null or empty content and an unset filePath.
     */
    public void writerLog(String content) {
        if (content == null) {
            return;
        }
        if (content.isEmpty()) {
            return;
        }
        if (filePath == null) {
            return;
        }

        try {
            File file = new File(filePath);
            // Creates missing parent directories and the file before the first write.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The writer is opened once in append mode and then reused, so it stays bound to the
            // first path; later setFilePath calls do not redirect it.
            if (logWriter == null) {
                logWriter = new FileWriter(filePath, true);
            }
            logWriter.write(content + "\n");
            // Flushing after each line puts it on disk without waiting for the writer to close.
            logWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
