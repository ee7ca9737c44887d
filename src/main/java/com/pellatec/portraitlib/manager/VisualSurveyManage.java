package com.pellatec.portraitlib.manager;

import android.content.Context;

import com.afei.rtcm.LibBmp;
import com.quavera.theia.LibTheia;
import com.pellatec.portraitlib.tcp.NetworkState;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * Wraps the shared PortraitWifiTcpManage and LibTheia. It relays camera events to one listener,
 * feeds frames to the library, and can write a log file.
 */
public class VisualSurveyManage {

    private final Context mAppContext;
    private PortraitWifiTcpManage tcpManage;
    private VisualSurveyCallBackListener mVisualSurveyCallBackListener = null;
    /**
     * Until setImageWH is called, 1920x1080 is used for JPEG conversion and in log lines.
     */
    private int imageWith = 1920;
    private int imageHeight = 1080;
    /**
     * Holds the last TSTAT content. A later result without TSTAT reuses it. init() resets it when
     * recording starts or stops.
     */
    private String tData = "0,0,0,0,0";
    private boolean isSaveLog = false;
    private String filePath;
    private FileWriter logWriter;

    /**
     * 构造函数
     *
     * @param context Android上下文（必须）
     */
    public VisualSurveyManage(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context 不能为 null");
        }
        // 保存应用上下文（生命周期与应用一致）
        this.mAppContext = context.getApplicationContext();
        // getInstance is used, so every VisualSurveyManage works through the same TCP manager.
        tcpManage = PortraitWifiTcpManage.getInstance(this.mAppContext);
        tcpManage.setOnDataBackCallListener(new PortraitWifiTcpManage.OnDataBackCallListener() {
            @Override
            public void imageAppend(int height, int width, int type, byte[] jpegDat, float exposureMs, String timestamp, byte pictureType) {
                if (mVisualSurveyCallBackListener != null) {
                    mVisualSurveyCallBackListener.imageAppend(type, jpegDat, exposureMs, timestamp, pictureType);
                }
            }

            @Override
            public void preViewAppend(byte[] bitmap) {
                if (mVisualSurveyCallBackListener != null) {
                    mVisualSurveyCallBackListener.previewAppend(bitmap);
                }
            }

            // This overload carries inertial data and goes to imuAppend, not to imageAppend.
            @Override
            public void imageAppend(byte[] data, int size) {
                if (mVisualSurveyCallBackListener != null) {
                    mVisualSurveyCallBackListener.imuAppend(data, size);
                }
            }
        });
        tcpManage.setSocketBackCallListener(new SocketBackCallListener() {
            @Override
            public void onConnectedCallBack(PortraitWifiTcpManage.SocketModel socketModel, NetworkState networkState) {
                if (mVisualSurveyCallBackListener != null) {
                    mVisualSurveyCallBackListener.onConnectedCallBack(socketModel, networkState);
                }
            }
        });
    }

    private void exit() {
        LibTheia.getInstance().exit();
    }

    private void init() {
        tData = "0,0,0,0,0";
    }

    /**
     * Merges the last DSTAT and TSTAT blocks into one line. For "$TSTAT,1,2*AB\n$DSTAT,5,6*3F" the
     * result is "$GEODSTAT,5,6,1,2*3F". The DSTAT checksum is reused as is, or "00" when there is
     * no '*'. Returns "" when there is no DSTAT block.
     */
    private String parseAndCombineData(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }

        // 分割数据块（按行或特殊字符分割）
        String[] blocks = data.split("\\R|\\s+");

        String tstatData = "";
        String dstatData = "";
        // 遍历每个数据块
        for (String block : blocks) {
            block = block.trim();
            if (block.startsWith("$TSTAT")) {
                tstatData = block;
            } else if (block.startsWith("$DSTAT")) {
                dstatData = block;
            }
        }
        if (dstatData.isEmpty()) {
            return "";
        }
        String[] dstatParts = dstatData.split("\\*");
        String dstatContent = dstatParts[0].replace("$DSTAT,", "");
        String checksum = dstatParts.length > 1 ? dstatParts[1] : "00";

        if (!tstatData.isEmpty()) {
            String[] tstatParts = tstatData.split("\\*");
            String tstatContent = tstatParts[0].replace("$TSTAT,", "");
            // Remembered across calls, so a result with only DSTAT still carries the last TSTAT,
            // or "0,0,0,0,0" after init().
            tData = tstatContent;
        }

        // 合并数据
        return "$GEODSTAT," + dstatContent + "," + tData + "*" + checksum;
    }

    /**
     * Writes only after setDebugLog has set a path. The writer is opened once in append mode and
     * kept open until destroy, so a later path change does not reach an open writer. Each entry is
     * prefixed, flushed at once, and IOExceptions are printed and swallowed.
     */
    private void writerLog(String data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (filePath == null) {
            return;
        }
        if (isSaveLog == false){
            return;
        }

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            if (logWriter == null) {
                logWriter = new FileWriter(filePath, true);
            }
            data = "GeoSdk:" + data + "\n";
            logWriter.write(data);
            logWriter.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * 计算帧数据
     *
     * @param type
     * @param imageData
     * @param exposureMs
     * @param strTime
     * @param pictureType
     * @return
     */
    public String calculateAppend(int type, byte[] imageData, float exposureMs, String strTime, byte pictureType) {
        String data;
        int width = imageWith;
        int height = imageHeight;
        // Picture type 0x01 frames are JPEG and are first turned into BGR888 at the current size.
        // At 1920x1080 that needs 1920*1080*3 = 6,220,800 bytes. Other types pass the bytes as
        // given.
        if (pictureType == 0x01) {
            byte[] bgrData = new byte[width * height * 3];
            int ret = LibBmp.getInstance().JpgToBGR888(imageData, 0, imageData.length, width, height, bgrData);
            if (ret < 0) {
                data = "switch to bmp error :" + ret;
                writerLog(data);
                return "";
            }
            data = LibTheia.getInstance().imageAppend(height, width, type, bgrData, exposureMs, strTime);
        } else {
            data = LibTheia.getInstance().imageAppend(height, width, type, imageData, exposureMs, strTime);
        }
        // The raw library output goes to the log. The caller gets only the merged line, or "".
        String tstat = parseAndCombineData(data);
        writerLog(data);
        return tstat;
    }

    /**
     * 连接相机WIFI
     */
    public void connectTcp() {
        tcpManage.connectTcp();
    }

    /**
     * Tears down TCP, clears the init flag, then exits the library, in that order, and closes the
     * debug log.
     */
    public void destroy() {
        tcpManage.destroy();
        tcpManage.setInitSuccess(false);
        exit();
        if (logWriter != null) {
            try {
                logWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            logWriter = null;
        }
    }

    /**
     * 追加惯导数据
     *
     * @param data
     * @param size
     */
    public void imuAppend(byte[] data, int size) {
        LibTheia.getInstance().imuAppend(data, size);
    }

    /**
     * 初始化SDK
     *
     * @param modelArray         [x,y,z,{W*P},{H*P},f]
     * @param cameraInstallArray [c]
     * @return
     */
    public boolean init3(double[] modelArray, double[] cameraInstallArray) {
        // angles and videoWH appear only in the log line. init3 gets the two arrays as passed.
        double[] angles = new double[3];
        angles[0] = 90;
        angles[1] = 0;
        angles[2] = 90;
        double[] videoWH = new double[2];
        videoWH[0] = imageWith;
        videoWH[1] = imageHeight;
        String message = "a: " + Arrays.toString(angles)
                + ", s: " + Arrays.toString(videoWH)
                + ", l: " + Arrays.toString(modelArray);

        message += ", c: " + Arrays.toString(cameraInstallArray);
        writerLog(message);
        return tcpManage.init3(modelArray, cameraInstallArray);
    }

    /**
     * 初始化SDK
     *
     * @param k               相机内参
     * @param r               相机旋转
     * @param t               相机平移
     * @param pictureSize     照片大小
     * @param locationAndTime GNSS位置和时间
     * @return
     */
    public boolean initLib(double[] k, double[] r, double[] t, double[] pictureSize, double[] locationAndTime) {
        // angles and videoWH appear only in the log line. init2 gets the arguments as passed.
        double[] angles = new double[3];
        angles[0] = 90;
        angles[1] = 0;
        angles[2] = 90;
        double[] videoWH = new double[2];
        videoWH[0] = imageWith;
        videoWH[1] = imageHeight;
        String message = "a: " + Arrays.toString(angles)
                + ", s: " + Arrays.toString(videoWH)
                + ", l: " + Arrays.toString(locationAndTime)
                + ", k: " + Arrays.toString(k)
                + ", r: " + Arrays.toString(r)
                + ", t: " + Arrays.toString(t)
                + ", f: " + Arrays.toString(pictureSize);
        writerLog(message);
        return tcpManage.init2(k, r, t, pictureSize, locationAndTime);
    }

    /**
     * 录制是否开启
     *
     * @return
     */
    public boolean recordRunning() {
        return LibTheia.getInstance().recordRunning();
    }

    /**
     * 设置相机信息
     *
     * @param name
     * @param model
     * @param fl
     */
    public void setCameraInfo(String name, String model, float fl) {
        tcpManage.setCameraInfo(name, model, fl);
    }

    /**
     * 设置程序日志
     *
     * @param logPath
     */
    public void setDebugLog(String logPath) {
        // Turns on this class's own log file. The library's log is set separately through setLog.
        this.filePath = logPath;
        isSaveLog = true;
    }

    /**
     * 设置分辨率
     *
     * @param imageWith
     * @param imageHeight
     */
    public void setImageWH(int imageWith, int imageHeight) {
        // Later calculateAppend conversions use this size, and it is also pushed to the TCP
        // manager.
        this.imageWith = imageWith;
        this.imageHeight = imageHeight;
        writerLog("imageWith:" + imageWith + " imageHeight:" + imageHeight);

        tcpManage.setImageWH(imageWith, imageHeight);
    }

    /**
     * 记录SDK过程日志
     *
     * @param recordPath
     */
    public void setLog(String recordPath) {
        LibTheia.getInstance().setLogFile(recordPath);
    }

    /**
     * 设置监听
     *
     * @param mVisualSurveyCallBackListener
     */
    public void setVisualSurveyCallBackListener(VisualSurveyCallBackListener mVisualSurveyCallBackListener) {
        this.mVisualSurveyCallBackListener = mVisualSurveyCallBackListener;
    }

    /**
     * 开始记录数据
     *
     * @param recordPath
     */
    public void startCollect(String recordPath) {
        // Resets tData so a new recording does not carry the previous TSTAT.
        init();
        LibTheia.getInstance().recordStart(recordPath);
    }

    /**
     * 结束记录数据
     *
     * @param save
     * @return
     */
    public boolean stopCollect(boolean save) {
        // Resets tData again so results after the stop start from zeros.
        init();
        return LibTheia.getInstance().recordStop(save);
    }

}
