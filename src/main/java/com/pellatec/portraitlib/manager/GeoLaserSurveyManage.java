/*
 * Acts as a thin layer over the native LibARCore singleton. Calibration, IMU input, log file and
 * version calls pass straight through, while laserMeasure parses the native reply and reports it.
 * A reply containing "$LASER" is parsed into laserInfo, and its status bits are mapped to an
 * InssStatus that is sent to the listener. After every laserMeasure call, whatever its outcome,
 * the current laserInfo is sent as the result.
 */
package com.pellatec.portraitlib.manager;

import com.quavera.theia.LibARCore;
import com.pellatec.portraitlib.info.GeoLaserInfo;
import com.pellatec.portraitlib.utlis.GeoLaserParser;
import com.pellatec.portraitlib.utlis.InssStatus;

/**
 * Wraps LibARCore.getInstance(). Keeps the last parsed laser result and reports results through
 * the LaserCallBackListener given at construction.
 */
public class GeoLaserSurveyManage {
    private String TAG = "FmiLaserSurveyManage_log";



    private boolean isInitSuccess = false;
    private boolean isCali = false;
    /**
     * Keeps its value when a reply is empty, lacks $LASER or throws, so the next result callback
     * repeats the previous measurement; it becomes null when a parse returns null.
     */
    private GeoLaserInfo laserInfo = null;
    public String strPictureTimeSpecSec;
    private  LaserCallBackListener laserCallBackListener;


    public GeoLaserSurveyManage(LaserCallBackListener laserCallBackListener) {
        this.laserCallBackListener = laserCallBackListener;
    }


    public int caliCapture() {

        return LibARCore.getInstance().caliCapture();
    }

    public void caliLaserUpdate(double distance,char quality) {
        LibARCore.getInstance().caliLaserUpdate(distance,quality);

    }

    public void caliLaserUpdateMask(double distance, char quality, int x, int y, int width, int height) {

        LibARCore.getInstance().caliLaserUpdateMask(distance, quality, x, y, width, height);


    }

    public void caliResult21(double[] out) {
        LibARCore.getInstance().caliResult21(out);
    }

    public void caliStart(int width, int height, int framerate) {
        // The last argument to the native call is always 'a'.
        LibARCore.getInstance().caliStart(width, height, framerate, 'a');
    }

    public void caliStop() {
        LibARCore.getInstance().caliStop();
    }

    public String caliUpdate(int width, int height, int stride, byte[] data) {
        return LibARCore.getInstance().caliUpdate(width, height, stride, data);
    }

    public void imuAppend(byte[] data, int size) {

        LibARCore.getInstance().imuAppend(data, size);
    }



    public void setLogFile(String path) {
        LibARCore.getInstance().setLogFile(path);
    }

    public String version() {
        return LibARCore.getInstance().version();
    }


    /**
     * The finally block runs on every path, including early returns and a caught exception, so
     * onResultLaserInfo fires once per call; for example, an empty reply returns at the validity
     * check and still sends the previous laserInfo.
     */
    public void laserMeasure(double distance,String quality) {
        try {
            // 激光数据
            String result = LibARCore.getInstance().laserMeasure(distance, quality);
            if (isInvalidData(result)) return;
            // 解析结果
            if (result.contains("$LASER")) { //激光结果匹配
                processLaserData(result);
                return;
            }
        } catch (Exception e) {

        } finally {
            notifyLaserInfoResult();
        }
    }


    /**
     * 初始化激光测距
     *
     * @param width     宽度
     * @param height    高度
     * @param camK      相机内参
     * @param camdistor 相机畸变参数
     */

    public boolean init21(int width, int height, double[] camK, double[] camdistor) {
        // Fixed values passed unchanged to the native init21 as its first array.
        double[] lines = new double[3];
        lines[0] = 90;
        lines[1] = 0;
        lines[2] = 90;

        // 相机宽和高
        double[] wh = new double[2];
        wh[0] = width;
        wh[1] = height;

        // Stored, so isInitSuccess reflects the most recent call.
        this.isInitSuccess = LibARCore.getInstance().init21(lines, wh, camK, camdistor);

        return isInitSuccess;
    }

    /**
     * 获取测量数据结果
     */
    private void notifyLaserInfoResult() {
        if (laserCallBackListener != null) {
            laserCallBackListener.onResultLaserInfo(laserInfo);
        }
    }

    /**
     * 处理激光数据解析
     */
    private void processLaserData(String result) {
        // 处理激光数据
        laserInfo = GeoLaserParser.getInstance().getLaserParse(result);
        // A null parse skips the status callback, and laserInfo stays null for the result callback
        // that follows.
        if (laserInfo == null) return;
        // 里程计结果
        handleInssStatus(laserInfo);
    }

    /**
     * 处理数据是否空
     */
    private boolean isInvalidData(String result) {
        // A null reply and an empty reply are both treated as nothing to parse.
        return result == null || result.isEmpty();
    }



    /**
     * 处理里程计的状态
     */
    private void handleInssStatus(GeoLaserInfo geoLaserInfo) {
        if (laserCallBackListener == null) return;
        laserCallBackListener.onCallbackInssStatus(determineInssStatus(geoLaserInfo));
    }


    /**
     * 确定里程计的状态
     */
    private InssStatus determineInssStatus(GeoLaserInfo geoLaserInfo) {
        // Bit 0 wins over every other bit, so a status of 3 gives STATUS_TYPE_NO_INIT.
        if ((geoLaserInfo.getInssStatus() & 0x01) != 0) {
            return InssStatus.STATUS_TYPE_NO_INIT;
        }

        // Success needs bit 1 set and a nonzero valId: status 2 with "5" gives FIX_SUCCESS, while
        // status 2 with "0", or status 0, gives FIX_NO_USE. A valId that is not an integer throws,
        // laserMeasure catches it, and no status is sent.
        boolean handFixed = (geoLaserInfo.getInssStatus() & 0x02) == 2;
        boolean isValidId = Integer.parseInt(geoLaserInfo.getValId()) != 0;

        if (handFixed && isValidId) {
            return InssStatus.STATUS_TYPE_FIX_SUCCESS;
        } else {
            return InssStatus.STATUS_TYPE_FIX_NO_USE;
        }
    }


}
