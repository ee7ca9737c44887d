/*
 * Receives raw Bluetooth byte chunks from two streams, IMU and laser, and turns them into frames
 * through parsers created on first use. IMU frames go to a shared GeoLaserSurveyManage and to the
 * app listener. Each laser frame's distance is measured through that same GeoLaserSurveyManage and
 * echoed to the listener. The class is a process-wide singleton and is also the survey manager's
 * LaserCallBackListener, so status and result callbacks come back through it to the listener set
 * with setDataCallbackListener.
 */
package com.pellatec.portraitlib.manager;

import com.pellatec.portraitlib.info.GeoLaserInfo;
import com.pellatec.portraitlib.utlis.BluetoothImuParse;
import com.pellatec.portraitlib.utlis.BluetoothLaserParse;
import com.pellatec.portraitlib.utlis.InssStatus;

import java.util.Arrays;

public class BluetoothLaserManage implements LaserCallBackListener {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile BluetoothLaserManage instance;
    /**
     * Created on the first FmiDataParse call and reused for every later chunk.
     */
    private BluetoothImuParse frameExtractor;
    /**
     * Created on the first LaserDataParse call and reused for every later chunk.
     */
    private BluetoothLaserParse frame20Extractor;
    private String TAG = "BluetoothLaserManage_log";
    private GeoLaserSurveyManage laserSurveyManage=null;
    /**
     * Assigned only here, so every laser callback from this class reports 'g'.
     */
    private  char color='g';
    /**
     * Null until setDataCallbackListener is called; each forward checks for null, so events
     * arriving earlier reach only the survey manager.
     */
    private  OnLaserDataCallbackListener dataCallbackListener=null;

    private BluetoothLaserManage() {
        initialize();
    }

    /**
     * Writes two uppercase hex digits per byte with no separator; negative bytes print as
     * unsigned, so {0x0A, (byte) 0xFF} gives "0AFF".
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * The unlocked check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from building two instances.
     */
    public static BluetoothLaserManage getInstance() {
        if (instance == null) {
            synchronized (BluetoothLaserManage.class) {
                if (instance == null) {
                    instance = new BluetoothLaserManage();
                }
            }
        }
        return instance;
    }

    /**
     * The survey manager gets this object as its callback, which is how onCallbackInssStatus and
     * onResultLaserInfo below are reached.
     */
    private  void initialize() {
        laserSurveyManage=new GeoLaserSurveyManage(this);
    }

    private void process20BytesFrame(byte[] frame, int rawDistance, long milliseconds) {
        int length = frame.length;
    }

    private void processComplete92BytesFrame(byte[] completeFrame) {
        byte[] header = Arrays.copyOfRange(completeFrame, 0, 4);
        byte[] content = Arrays.copyOfRange(completeFrame, 4, 88);
        byte[] crc = Arrays.copyOfRange(completeFrame, 88, 90);
        byte[] footer = Arrays.copyOfRange(completeFrame, 90, 92);

        int length = completeFrame.length;
        new String(header);
        int contentLength = content.length;
        bytesToHex(crc);
        new String(footer);
    }



    // 收--- 蓝牙
    public void FmiDataParse(byte[] array){
        // Each complete frame the extractor reports goes to the native IMU input and then to the
        // app listener, both with the frame's full length.
        if (frameExtractor == null) frameExtractor = new BluetoothImuParse(new BluetoothImuParse.FullFrameListener() {
            @Override
            public void onFullFrameReceived(byte[] frame) {
                if (laserSurveyManage!=null){
                    laserSurveyManage.imuAppend(frame, frame.length);
                }
                if (dataCallbackListener!= null) dataCallbackListener.imuAppend(frame,frame.length);

            }

            @Override
            public void onInvalidFrame(byte[] array, String message) {

            }
        });
        frameExtractor.addBluetoothData(array);

    }


    public void LaserDataParse(byte[] array){
        // The native side gets rawDistance scaled by laserMeasure, while the listener gets the
        // unscaled value together with the current color.
        if (frame20Extractor == null) frame20Extractor=new BluetoothLaserParse(new BluetoothLaserParse.SimpleFrame20Listener() {
            @Override
            public void onFrame20Received(byte[] frame, int rawDistance, long milliseconds) {

                // Quality is always "-1" on this path.
                double distance=rawDistance;
                laserMeasure(distance,"-1");
                if (dataCallbackListener!= null) dataCallbackListener.onLaserCallBack(distance,"-1",color);

            }
        });
        frame20Extractor.addBluetoothData(array);
    }



    /**
     * Returns false when there is no survey manager; otherwise it returns whatever init21 reports.
     */
    public boolean initLaserParameter(int width, int height, double[] camK, double[] camdistor) {
        if (laserSurveyManage!=null){
            return laserSurveyManage.init21(width, height, camK, camdistor);
        }
        return  false;

    }




    /**
     * Divides by 1000 before handing the value on, so a raw 2500 arrives as 2.5; results come back
     * through onResultLaserInfo, not as a return value.
     */
    public void laserMeasure(double distance ,String quality) {
        if (laserSurveyManage!=null){
            laserSurveyManage.laserMeasure(distance / 1000, quality);
        }
    }

    /**
     * Called by the survey manager after a reply containing $LASER parses to non-null.
     */
    @Override
    public void onCallbackInssStatus(InssStatus status) {
        // 里程计回调
        if (dataCallbackListener!= null){
            dataCallbackListener.onCallbackInssStatus(status);

        }
    }

    /**
     * Called after every laserMeasure, even when nothing was parsed, so geoLaserInfo can be null
     * or can repeat the previous result.
     */
    @Override
    public void onResultLaserInfo(GeoLaserInfo geoLaserInfo) {
        //测量结果回调
        if (dataCallbackListener!= null){
            dataCallbackListener.onResultLaserInfo(geoLaserInfo);
        }
    }


    public void setDataCallbackListener(OnLaserDataCallbackListener dataCallbackListener) {
        this.dataCallbackListener = dataCallbackListener;
    }


    public interface  OnLaserDataCallbackListener{
        void imuAppend(byte[] array,int size);// imu的数据
        void onCallbackInssStatus(InssStatus status);
        void onLaserCallBack(double distance ,String quality,char color);// 程序内 可以回调本方法更新激光界面信息
        void onResultLaserInfo(GeoLaserInfo geoLaserInfo);
    }

    /**
     * The path is handed straight to the native library through the survey manager.
     */
    public  void setLogFile(String logFile){
        if (laserSurveyManage!=null){
            laserSurveyManage.setLogFile(logFile);
        }
    }


}
