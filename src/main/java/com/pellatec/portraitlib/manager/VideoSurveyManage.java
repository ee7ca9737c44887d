package com.pellatec.portraitlib.manager;

import com.quavera.theia.LibISCore;

/**
 * Singleton that forwards every call unchanged to LibISCore.getInstance(). It keeps no state of its
 * own.
 */
public class VideoSurveyManage {

    private static volatile VideoSurveyManage instance = null;

    private VideoSurveyManage() {
    }

    /**
     * The double-checked lock relies on instance being volatile. Without it, another thread could
     * see a partly built object.
     */
    public static VideoSurveyManage getInstance() {
        if (instance == null) {
            synchronized (VideoSurveyManage.class) {
                if (instance == null) {
                    instance = new VideoSurveyManage();
                }
            }
        }
        return instance;
    }

    /**
     * 退出
     */
    public void exit() {
        LibISCore.getInstance().exit();
    }


    /**
     * 帧数据追加解算
     *
     * @param height
     * @param width
     * @param type
     * @param imageData
     * @param exposureQueryTimeMs
     * @param previewTimeStamp
     * @return
     */
    public String imageAppendByTime(int height, int width, int type, byte[] imageData, float exposureQueryTimeMs, String previewTimeStamp) {
        // The result string comes straight from the library and is not parsed here.
        return LibISCore.getInstance().imageAppendByTime(height, width, type, imageData, exposureQueryTimeMs, previewTimeStamp);
    }

    /**
     * 惯导数据追加
     *
     * @param imuData
     * @param size
     */
    public void imuAppend(byte[] imuData, int size) {
        LibISCore.getInstance().imuAppend(imuData, size);
    }

    /**
     * 单点解算
     *
     * @param location
     * @param tstat
     * @return
     */
    public String positionCompute(float[] location, String tstat) {
        return LibISCore.getInstance().positionCompute(location, tstat);
    }

    /**
     * 捕获帧
     *
     * @param input
     * @param output
     * @return
     */
    public boolean recordCapture(byte[] input, byte[] output) {
        // Arguments and result pass through untouched. Any rule for the two buffers belongs to the
        // library.
        return LibISCore.getInstance().recordCapture(input, output);
    }

    /**
     * 录制是否开启
     *
     * @return
     */
    public boolean recordRunning() {
        return LibISCore.getInstance().recordRunning();
    }

    /**
     * 开启录制
     *
     * @param recordDirPath
     * @param minimizeFileCache
     * @return
     */
    public boolean recordStart2(String recordDirPath, boolean minimizeFileCache) {
        return LibISCore.getInstance().recordStart2(recordDirPath, minimizeFileCache);
    }

    /**
     * 停止录制
     *
     * @param save
     * @return
     */
    public boolean recordStop(boolean save) {
        return LibISCore.getInstance().recordStop(save);
    }

    /**
     * 设置相机信息
     *
     * @param manufacturer
     * @param model
     * @param fNumber
     */
    public void setCameraInfo(String manufacturer, String model, float fNumber) {
        LibISCore.getInstance().setCameraInfo(manufacturer, model, fNumber);
    }

    /**
     * 设置调式日志路径
     *
     * @param logFilePath
     */
    public void setLogFile(String logFilePath) {
        LibISCore.getInstance().setLogFile(logFilePath);
    }

    /**
     * 版本号
     *
     * @return
     */
    public String version() {
        return LibISCore.getInstance().version();
    }

}
