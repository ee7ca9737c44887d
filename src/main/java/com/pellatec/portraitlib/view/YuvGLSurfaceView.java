/*
 * Shows a device's live preview video and passes its camera frames and IMU packets to the LibTheia
 * processing library, reporting progress to listeners. Encoded preview bytes from the
 * PortraitWifiTcpManage singleton go into MyDataDecoder, and each decoded YUV frame comes back
 * through yuvData to the renderer. Camera frames and IMU packets are passed on only while the
 * flags set in onConnectedCallBack show the needed channels are connected. Each camera frame's
 * LibTheia result string is parsed into a load time and a guidance flag for
 * OnGLSurfaceViewListener. destroy shuts down the connection, decoder and library and clears the
 * flags.
 */
package com.pellatec.portraitlib.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.afei.rtcm.LibBmp;
import com.quavera.theia.LibISCore;
import com.quavera.theia.LibTheia;
import com.pellatec.portraitlib.manager.ImageSaverManager;
import com.pellatec.portraitlib.manager.MediaCodecCallBackListener;
import com.pellatec.portraitlib.manager.PortraitWifiTcpManage;
import com.pellatec.portraitlib.manager.SocketBackCallListener;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.utlis.MyDataDecoder;
import com.pellatec.portraitlib.utlis.MyFileUtils;

/**
 * Serves as the singleton's data callback, its socket-state callback and the decoder's callback;
 * init registers it with both.
 */
public class YuvGLSurfaceView extends GLSurfaceView implements PortraitWifiTcpManage.OnDataBackCallListener,
     SocketBackCallListener, MediaCodecCallBackListener {
    private YuvGLRenderer renderer;
    // 视频解码器
    private MyDataDecoder dataDecoder;

    /**
     * Set on the first decoded frame so preViewLoadingSuccess is sent once, until destroy clears
     * it.
     */
    private boolean decoderSuccess;

    /**
     * Last guidance value sent to the listener, compared with isGuidance to report only changes.
     */
    private boolean oldGuidance;
    private boolean isGuidance;

    private OnGLSurfaceViewListener onGLSurfaceViewListener;

    private GestureDetector mGestureDetector;
    private OnClickVideoListener onClickVideoListener;

    private ImageSaverManager imageSaver;
    private boolean isSaveImage;
    private String saveImagePath;

    /**
     * When true, a single tap captures a still image.
     */
    private boolean isVideo;

    private GnssListener gnssListener;

    private String TAG = "MyGLSurfaceView";
    public YuvGLSurfaceView(Context context) {
        this(context, null);
    }

    public YuvGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // 初始化
    private void init() {
        isPreSuccess = false;
        cameraSuccess = false;
        im19Success = false;
        dataDecoder = null;
        decoderSuccess = false;
        isGuidance = false;
        oldGuidance = false;
        isSaveImage = false;
        saveImagePath = null;
        imageSaver = null;

        // 设置EGL版本
        setEGLContextClientVersion(2);
        // 设置Renderer到GLSurfaceView
        renderer = new YuvGLRenderer();
        // setRenderMode acts on the render thread that setRenderer starts, so the renderer must be
        // set first.
        setRenderer(renderer);
        // 并且只在数据刷新时渲染
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // 上面2行的顺序错了的话，将导致你的 SurfaceView 没有效果

        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // Decoder sized 1280x720 and started here; its frames come back through yuvData and its
        // failures through decodeFail.
        dataDecoder = new MyDataDecoder(getContext(), 1280, 720);
        dataDecoder.setListener(this);
        dataDecoder.start();

        // The singleton keeps this view as its listener, so its data and state callbacks arrive
        // here.
        PortraitWifiTcpManage.getInstance(getContext())
                .setOnDataBackCallListener(this);
        PortraitWifiTcpManage.getInstance(getContext())
                .setSocketBackCallListener(this);

        isVideo = false;

        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
        }

        /**
         * Consumes scrolls without acting on them.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isVideo) {

                // Buffers are allocated on every tap: 1920*1080*3 = 6,220,800 bytes for the image
                // and 32 bytes for the error code.
                byte[] imageBuffer = new byte[1920 * 1080 * 3];
                byte[] errorCode = new byte[32];

                boolean isCapture = LibISCore.getInstance().recordCapture(imageBuffer, errorCode);

                // The listener gets both buffers whatever recordCapture returned, so it must check
                // isCapture before using the image.
                if (onClickVideoListener != null) {
                    onClickVideoListener.OnClickGLView(isCapture, imageBuffer, errorCode);
                }

            }

            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the following events of the gesture coming, which the detector
        // needs to see the lift for onSingleTapUp.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    // 通知预览加载成功
    private void removeRecon() {
        if (onGLSurfaceViewListener != null) {
            onGLSurfaceViewListener.preViewLoadingSuccess();
        }

    }


    public void connectTcp() {
        PortraitWifiTcpManage.getInstance(getContext()).connectTcp();
    }

    @Override
    public void decodeFail() {
        // Waits 100 ms on the calling thread, then restarts the decoder; any exception, including
        // an interrupt, is dropped.
        try {
            Thread.sleep(100);
            if (dataDecoder != null) {
                dataDecoder.start();
            }
        } catch (Exception e) {
        }
    }

    // 推送数据并请求渲染
    public void feedData(byte[] data, int imageType) {
        // Null frames are skipped; otherwise the renderer stores the frame and one draw is queued,
        // since the view only renders on request.
        if (data == null) {
            return;
        }

        renderer.feedData(data, imageType);
        requestRender();
    }


    // 推送yuv显示
    @Override
    public void yuvData(byte[] yuvData) {
        // 推送yuv显示
        feedData(yuvData, PortraitWifiTcpManage.getInstance(getContext())
                .getIsMtk());
        if (!decoderSuccess) {
            removeRecon();
            decoderSuccess = true;
        }
    }

    private boolean isPreSuccess = false;
    // 预览通道
    @Override
    public void preViewAppend(byte[] data) {
        // Encoded preview bytes go to the decoder, which returns the decoded frames through
        // yuvData.
        if (dataDecoder != null && data != null) {
            dataDecoder.decode(data);
        }
    }

    private boolean cameraSuccess = false;
    private boolean im19Success = false;
    // 双目 imu数据
    @Override
    public void imageAppend(byte[] data, int length) {
        // IMU data is passed on only while both the preview and IM19 channels are connected, first
        // to LibTheia and then to the GNSS listener with the same length.
        if (isPreSuccess == true && im19Success == true) {

            LibTheia.getInstance().imuAppend(data, length);
            if (gnssListener != null) {
                gnssListener.onGnssData(data, length);
            }
        }

    }

    public boolean isGuidance() {
        return isGuidance;
    }
    public void setGuidance(boolean guidance) {
        isGuidance = guidance;
    }

    // imageSource为1时数据为jpg，需先转为BGR888
    @Override
    public void imageAppend(int rows, int cols, int type,
                            byte[] imageData, float exposureMs, String time, byte imageSource) {

        // Frames are dropped unless both the preview and camera channels are connected.
        if (isPreSuccess == true && cameraSuccess == true) {

            if (isSaveImage == true) {
                // Queues the frame as received, before any JPG conversion.
                imageSaver.queueImage(saveImagePath, imageData);
            }

            if (gnssListener != null) {
                gnssListener.onImageData(imageData, imageData.length, time);
            }

            String result;
            byte[] bgrData;
            if (imageSource == 1) {
                // jpg转BGR888
                bgrData = new byte[cols * rows * 3];
                int ret = LibBmp.getInstance().JpgToBGR888(imageData, 0, imageData.length, cols, rows, bgrData);
                if (ret < 0) {
                    return;
                }
                result = LibTheia.getInstance().imageAppend(rows, cols, type,
                bgrData, exposureMs, time);
                writerLog("imageRows:" + rows + "imageCols:" + cols);

            } else {
                result = LibTheia.getInstance().imageAppend(rows, cols, type,
                        imageData, exposureMs, time);

                writerLog("imageRows:" + rows + "imageCols:" + cols);
            }



            // Each accepted frame's result string is parsed for load time and guidance state.
            resultDataParser(result);

        }
    }

    // 是否保存图片
    public void setSaveImage (boolean isSave, String path) {
        isSaveImage = isSave;
        saveImagePath = path;
        MyFileUtils.createDirectoryIfNotExists(saveImagePath);
        if (isSaveImage == true && saveImagePath != null) {
            if (imageSaver == null) {
                imageSaver = new ImageSaverManager();
            }
        }
    }

    // TCP连接状态回调
    @Override
    public void onConnectedCallBack(PortraitWifiTcpManage.SocketModel model, NetworkState networkState) {
        // Each channel has its own flag; states other than success, failure and server disconnect
        // leave the flag unchanged.
        switch (model) {
            case IM19:
                if (networkState == NetworkState.NETWORK_STATE_CONNECT_SUCCEED) {
                    im19Success = true;
                } else if (networkState == NetworkState.NETWORK_STATE_CONNECT_FAILLD) {
                    im19Success = false;
                } else if (networkState == NetworkState.NETWORK_STATE_SERVER_DISCONNECT) {
                    im19Success = false;
                }
                break;
            case CAMERA:
                if (networkState == NetworkState.NETWORK_STATE_CONNECT_SUCCEED) {
                    cameraSuccess = true;
                } else if (networkState == NetworkState.NETWORK_STATE_CONNECT_FAILLD) {
                    cameraSuccess = false;
                } else if (networkState == NetworkState.NETWORK_STATE_SERVER_DISCONNECT) {
                    cameraSuccess = false;
                }
                break;
            case PREVIEW:
                if (networkState == NetworkState.NETWORK_STATE_CONNECT_SUCCEED) {
                    isPreSuccess = true;
                } else if (networkState == NetworkState.NETWORK_STATE_CONNECT_FAILLD) {
                    isPreSuccess = false;
                } else if (networkState == NetworkState.NETWORK_STATE_SERVER_DISCONNECT) {
                    isPreSuccess = false;
                }
                break;
        }
    }

    // 是否允许点击抓拍
    public void setVideo(boolean video) {
        isVideo = video;
    }

    // 设置Debug文件路径
    public void setDebugPath(String path) {
        PortraitWifiTcpManage.getInstance(getContext()).setFilePath(path);
    }

    public void setCameraInfo(String cameraName, String cameraType, float focal) {
        PortraitWifiTcpManage.getInstance(getContext()).setCameraInfo(cameraName, cameraType, focal);
    }

    // 销毁
    public void destroy() {
        // The connection stops first, then the decoder and the library; clearing the connection
        // flags stops further frames reaching LibTheia, and clearing decoderSuccess lets the next
        // first frame report loading again.
        PortraitWifiTcpManage.getInstance(getContext()).destroy();
        PortraitWifiTcpManage.getInstance(getContext()).setInitSuccess(false);

        if (dataDecoder != null) {
            dataDecoder.stop();
        }

        LibTheia.getInstance().exit();

        isPreSuccess = false;
        cameraSuccess = false;
        im19Success = false;
        decoderSuccess = false;
        isGuidance = false;
        isSaveImage = false;
        saveImagePath = null;
        try {
            if (imageSaver != null) {
                imageSaver.shutdown();
            }
            imageSaver = null;
        } catch (Exception e) {
            imageSaver = null;
        }
    }

    public void initLib(double[] leftInner, double[] leftDist,
                        double[] rightInner, double[] rightDist,
                        double[] bodyToLeftR) {
        PortraitWifiTcpManage.getInstance(getContext())
                .initLib(leftInner, leftDist, rightInner, rightDist, bodyToLeftR);
    }


    // 解析结果，回调时间与引导状态
    private void resultDataParser(String result) {

        if (result == null) {
            return;
        }
        if (result.isEmpty()) {
            return;
        }

        try {

            int driverLoadTime = 0;
            if (result.contains("$TSTAT")) {
                // A result with no '*', too few fields or a non-numeric field throws here or
                // below; the catch only prints it, and the listener is not called for that frame.
                String[] paramsArray = result.substring(0, result.indexOf("*")).split(",", -1);
                driverLoadTime = Integer.parseInt(paramsArray[4]);
            } else {

                String[] fieldInfoArray = result.split("\n");
                String firstLine = fieldInfoArray[0].substring(0, fieldInfoArray[0].indexOf("*"));
                String[] infoFieldArray = firstLine.split(",", -1);

                int drivingState = Integer.parseInt(infoFieldArray[8], 16);

                if ((drivingState & 1) == 0) {
                    isGuidance = true;
                } else {
                    isGuidance = false;
                }

            }

            if (onGLSurfaceViewListener != null) {

                // Non-TSTAT results report a load time of 0.
                onGLSurfaceViewListener.resultDataParser(driverLoadTime);

                if (oldGuidance != isGuidance) {

                    onGLSurfaceViewListener.onGuidanceChange(isGuidance);
                    // Updated only while a listener is set, so a listener added later is told of
                    // the current state on the next result.
                    oldGuidance = isGuidance;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setYuvDataSize(int width,int height)
    {
        // Forwards the frame dimensions to the renderer.
        renderer.setYuvDataSize(width,height);
    }


    public void setLog(String path) {
        LibTheia.getInstance().setLogFile(path);
    }

    public void startCollect(String path) {
        LibTheia.getInstance().recordStart(path);
    }
    /**
     * Returns LibTheia's result for ending the recording; save is passed through unchanged.
     */
    public boolean stopCollect(boolean save) {
        return LibTheia.getInstance().recordStop(save);
    }

    public void writerLog(String value) {
        // Logging failures are dropped so they cannot stop the image path that calls this.
        try {
            PortraitWifiTcpManage.getInstance(getContext()).writerLog(value);
        } catch (Exception e) {

        }
    }

    /**
     * preViewLoadingSuccess follows the first decoded frame; resultDataParser and onGuidanceChange
     * follow each parsed library result.
     */
    public interface OnGLSurfaceViewListener {

        public void preViewLoadingSuccess();

        public void resultDataParser(int time);

        public void onGuidanceChange(boolean isGuidance);
    }

    public void setOnGLSurfaceViewListener(OnGLSurfaceViewListener onGLSurfaceViewListener) {
        this.onGLSurfaceViewListener = onGLSurfaceViewListener;
    }


    public boolean isSaveImage() {
        return isSaveImage;
    }

    public void setOnClickVideoListener(OnClickVideoListener onClickVideoListener) {
        this.onClickVideoListener = onClickVideoListener;
    }

    public interface OnClickVideoListener {
        public void OnClickGLView(boolean result, byte[] imageBuffer, byte[] returnCode);
    }


    /**
     * onGnssData receives each IMU packet; onImageData receives each accepted camera frame as
     * received, with its time string as the third argument.
     */
    public interface GnssListener {

        public void onGnssData(byte[] data, int size);

        public void onImageData(byte[] data, int size, String gnssData);
    }

    public void setGnssListener(GnssListener gnssListener) {
        this.gnssListener = gnssListener;
    }
}
