/*
 * Hosts the video preview and connects it to the TCP device manager. The view registers itself as
 * both the data callback and the socket callback of the PortraitWifiTcpManage singleton.
 * Connection events set three flags for camera, preview and IM19, and preViewLoadingSuccess fires
 * once all three are true. Preview bytes go to the renderer, followed by requestRender. Image and
 * IMU packets are forwarded to VideoSurveyManage and GnssListener only while the matching flags
 * are set. Survey result strings are parsed for a flag and a guidance state. A single tap captures
 * a still image while video mode is on.
 */
package com.pellatec.portraitlib.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.afei.rtcm.LibBmp;
import com.quavera.theia.LibISCore;
import com.pellatec.portraitlib.manager.ImageSaverManager;
import com.pellatec.portraitlib.manager.PortraitWifiTcpManage;
import com.pellatec.portraitlib.manager.SocketBackCallListener;
import com.pellatec.portraitlib.manager.VideoSurveyManage;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.utlis.MyFileUtils;

public class RtkVideoGLSurfaceView extends GLSurfaceView implements
        PortraitWifiTcpManage.OnDataBackCallListener,
        SocketBackCallListener{
    private String TAG = "MyGLSurfaceView";
    private RtkVideoGLRenderer renderer;
    /**
     * These three flags are written only by onConnectedCallBack and are cleared by destroy. They
     * gate the image and IMU forwarding.
     */
    private boolean isPreSuccess = false;
    private boolean cameraSuccess = false;
    private boolean im19Success = false;
    private boolean isGuidance = false;
    private boolean isSaveImage = false;//保存原始图像
    private String saveImagePath = null;
    private ImageSaverManager imageSaver = null;
    private boolean isVideo = false;//外部按钮视频
    private GestureDetector mGestureDetector;//检测手势
    /**
     * The renderer receives these two values once, in init. Calls to setVideoSize after
     * construction change only these fields.
     */
    private int videoWidthPixels = 1280;
    private int videoHeightPixels = 720;
    /**
     * Sets the size of the capture buffer in onSingleTapUp, at 3 bytes per pixel.
     */
    private int imageWidthPixels = 1920;
    private int imageHeightPixels = 1080;
    private OnGLSurfaceViewListener onGLSurfaceViewListener = null;
    private GnssListener gnssListener = null;
    private OnClickVideoListener onClickVideoListener = null;

    public RtkVideoGLSurfaceView(Context context) {
        this(context, null);
    }

    public RtkVideoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 创建 OpenGL ES 2.0 上下文
        setEGLContextClientVersion(2);
        renderer = new RtkVideoGLRenderer(videoWidthPixels, videoHeightPixels);
        setRenderer(renderer);
        // Frames are drawn only when requestRender is called, which preViewAppend does for each
        // preview packet.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // 背景透明
        getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        //tcp
        PortraitWifiTcpManage.getInstance(getContext()).setOnDataBackCallListener(this);
        // A singleton holds only one listener of each kind, so the last view constructed receives
        // the callbacks.
        PortraitWifiTcpManage.getInstance(getContext()).setSocketBackCallListener(this);

        isVideo = false;
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    public interface OnGLSurfaceViewListener {
        void preViewLoadingSuccess();

        void onGuidanceChange(boolean isGuidance);

        void resultDataParser(int flag);
    }

    public void setOnGLSurfaceViewListener(OnGLSurfaceViewListener onGLSurfaceViewListener) {
        this.onGLSurfaceViewListener = onGLSurfaceViewListener;
    }

    public void setLog(String log) {
        VideoSurveyManage.getInstance().setLogFile(log);
    }

    public void startCollect(String path, boolean minimizeFileCache) {
        VideoSurveyManage.getInstance().recordStart2(path, minimizeFileCache);
    }

    public boolean stopCollect(boolean save) {
        return VideoSurveyManage.getInstance().recordStop(save);
    }

    /**
     * Runs after each connect success. The listener can fire again whenever any one link
     * reconnects while the other two are still up.
     */
    private void removeRecon() {
        if (onGLSurfaceViewListener != null && cameraSuccess && isPreSuccess && im19Success) {
            onGLSurfaceViewListener.preViewLoadingSuccess();
        }
    }

    public interface OnClickVideoListener {
        void OnClickGLView(boolean result, byte[] imageBuffer, byte[] exif);

        void OnResultData(String data);
    }

    public void setOnClickVideoListener(OnClickVideoListener onClickVideoListener) {
        this.onClickVideoListener = onClickVideoListener;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isGuidance() {
        return isGuidance;
    }

    public void setGuidance(boolean guidance) {
        isGuidance = guidance;
    }

    public boolean isSaveImage() {
        return isSaveImage;
    }

    public void setSaveImage(boolean saveImage, String saveImagePath) {
        isSaveImage = saveImage;
        this.saveImagePath = saveImagePath;
        // The directory is created even when saving is being turned off. The saver is made once
        // and kept when saving is disabled.
        MyFileUtils.createDirectoryIfNotExists(saveImagePath);
        if (isSaveImage && this.saveImagePath != null && imageSaver == null){
            imageSaver = new ImageSaverManager();
        }
    }

    public void setVideoSize(int videoWidthPixels, int videoHeightPixels) {
        this.videoWidthPixels = videoWidthPixels;
        this.videoHeightPixels = videoHeightPixels;
    }

    public void setImageSize(int imageWidthPixels, int imageHeightPixels) {
        this.imageWidthPixels = imageWidthPixels;
        this.imageHeightPixels = imageHeightPixels;
    }

    @Override
    public void onConnectedCallBack(PortraitWifiTcpManage.SocketModel socketModel, NetworkState success) {
        // Any other NetworkState value leaves the flags unchanged.
        switch (socketModel) {
            case CAMERA:
                if (success == NetworkState.NETWORK_STATE_CONNECT_SUCCEED) {
                    cameraSuccess = true;
                    removeRecon();
                } else if (success == NetworkState.NETWORK_STATE_CONNECT_FAILLD) {
                    cameraSuccess = false;
                } else if (success == NetworkState.NETWORK_STATE_SERVER_DISCONNECT) {
                    cameraSuccess = false;
                }
                break;
            case PREVIEW:
                if (success == NetworkState.NETWORK_STATE_CONNECT_SUCCEED) {
                    isPreSuccess = true;
                    removeRecon();
                } else if (success == NetworkState.NETWORK_STATE_CONNECT_FAILLD) {
                    isPreSuccess = false;
                } else if (success == NetworkState.NETWORK_STATE_SERVER_DISCONNECT) {
                    isPreSuccess = false;
                }
                break;

            case IM19:
                if (success == NetworkState.NETWORK_STATE_CONNECT_SUCCEED) {
                    im19Success = true;
                    removeRecon();
                } else if (success == NetworkState.NETWORK_STATE_CONNECT_FAILLD) {
                    im19Success = false;
                } else if (success == NetworkState.NETWORK_STATE_SERVER_DISCONNECT) {
                    im19Success = false;
                }
                break;
        }
    }

    @Override
    public void preViewAppend(byte[] data) {
        if (renderer != null) {
            renderer.feedData(data);
            requestRender(); // 刷新显示
        }
    }

    @Override
    public void imageAppend(final byte[] imuData, final int len) {
        // IMU bytes reach the survey manager and the GNSS listener only while both the preview
        // link and the IM19 link are connected.
        if (isPreSuccess && im19Success) {
            VideoSurveyManage.getInstance().imuAppend(imuData, len);
            if (gnssListener != null) {
                gnssListener.onGnssData(imuData,len);
            }
        }
    }

    @Override
    public void imageAppend(int height, int width, int type, byte[] imageData, float exposureMs, String time,byte imageSource) {
        if (isPreSuccess && cameraSuccess) {//只有在实时预览和相机初始化正常
            String data = null;
            if (isSaveImage) {
                imageSaver.queueImage(saveImagePath,imageData);
            }
            if (gnssListener != null) {
                gnssListener.onImageData(imageData, imageData.length, time);
            }
            // Source 1 carries JPEG data, which is decoded into a BGR888 buffer of width×height×3
            // bytes. For example, 1920×1080 gives 6,220,800 bytes. A negative decode length drops
            // the frame before any result is parsed. Other sources pass their bytes through
            // unchanged.
            if(imageSource == 1){
                // 分配缓冲区
                int bufferSize = width * height * 3;
                byte[] bgrData = new byte[bufferSize];
                // 传递预分配的缓冲区
                int bgrLen = LibBmp.getInstance().JpgToBGR888(imageData,0,imageData.length, height, width, bgrData);
                if(bgrLen<0){
                    return;
                }
                data = VideoSurveyManage.getInstance().imageAppendByTime(height, width, type, bgrData, exposureMs, time);
            }else {
                data = VideoSurveyManage.getInstance().imageAppendByTime(height, width, type, imageData, exposureMs, time);
            }
            resultDataParser(data);
        }
    }

    /**
     * Returning true consumes every touch event so that the gesture detector sees the whole
     * sequence.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理事件
        mGestureDetector.onTouchEvent(event);
        // 继续处理其他触摸事件
        return true;
    }

    /**
     * 手势监听于识别
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {}

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isVideo) {
                // The buffer is sized from the image size, not the video size. The result flag and
                // both buffers are passed to the listener whether or not the capture succeeded.
                byte[] imageBuffer = new byte[imageWidthPixels * imageHeightPixels * 3];
                byte[] exif = new byte[32];
                boolean isCapture = LibISCore.getInstance().recordCapture(imageBuffer, exif);
                if (onClickVideoListener != null) {
                    onClickVideoListener.OnClickGLView(isCapture, imageBuffer, exif);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
    }

    public void setGnssListener(GnssListener gnssListener) {
        this.gnssListener = gnssListener;
    }

    public void setCameraInfo(String cameraType, String sensorSize, float f) {
        PortraitWifiTcpManage.getInstance(getContext()).setCameraInfo(cameraType, sensorSize, f);
    }

    public void initLib(double[] vi, double[] mounting, double[] lever, double[] BLHbxby, double[] Ntrip) {
        PortraitWifiTcpManage.getInstance(getContext()).initLib(vi, mounting, lever, BLHbxby, Ntrip);
    }

    /**
     * The manager is destroyed and marked uninitialised before the survey exits. The local flags
     * are then cleared, so no further packets are forwarded until the links report success again.
     */
    public void destroy() {
        PortraitWifiTcpManage.getInstance(getContext()).destroy();
        PortraitWifiTcpManage.getInstance(getContext()).setInitSuccess(false);
        VideoSurveyManage.getInstance().exit();
        isPreSuccess = false;
        cameraSuccess = false;
        im19Success = false;
        isGuidance = false;
        isSaveImage = false;
        saveImagePath = null;
        try {
            if (imageSaver != null) {
                imageSaver.shutdown();
            }
            // imageSaver is cleared whether or not shutdown throws, so a later setSaveImage builds
            // a fresh saver.
            imageSaver = null;
        } catch (Exception e) {
            imageSaver = null;
        }
    }

    /**
     * Null or empty strings are ignored. Any other string is first sent unchanged to OnResultData.
     */
    private void resultDataParser(String data) {
        if (data == null) {
            return;
        }
        if (data.isEmpty()) {
            return;
        }
        if (onClickVideoListener != null) {
            onClickVideoListener.OnResultData(data);
        }

        try {
            int flag = 0;
            // For example, "$TSTAT,a,b,c,5*xx" is cut at '*' and split with empty fields kept, so
            // field 4 gives flag 5. A string with no '*' makes substring throw, and the catch then
            // skips both listener calls.
            if (data.contains("$TSTAT")) {
                String[] TSTAT = data.substring(0, data.indexOf("*")).split(",", -1);
                flag = Integer.parseInt(TSTAT[4]);
            } else {
                String[] dataSplit = data.split("\n");
                String[] RTKPOS = dataSplit[0].substring(0, dataSplit[0].indexOf("*")).split(",", -1);
                // Field 8 of the first line is read as hex. "1A" is 26, so bit 0 is clear and
                // guidance turns on. "1B" is 27, so bit 0 is set and guidance turns off.
                // recordRunning is called only on the change from guidance to no guidance. This
                // branch always reports flag 0.
                int state = Integer.parseInt(RTKPOS[8], 16);
                if ((state & 1) == 0) {
                    isGuidance = true;
                } else {
                    if (isGuidance) {
                        VideoSurveyManage.getInstance().recordRunning();
                    }
                    isGuidance = false;
                }
            }
            if (onGLSurfaceViewListener != null) {
                onGLSurfaceViewListener.resultDataParser(flag);
                onGLSurfaceViewListener.onGuidanceChange(isGuidance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectTcp() {
        PortraitWifiTcpManage.getInstance(getContext()).connectTcp();
    }

    public interface GnssListener {
        /**
         * The third argument receives the time string passed to imageAppend.
         */
        void onImageData(byte[] image, int imageSize, String exif);

        void onGnssData(byte[] gnss, int gnssSize);
    }

}
