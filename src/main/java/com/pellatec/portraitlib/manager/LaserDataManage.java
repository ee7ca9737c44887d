/*
 * Joins three network sources for one laser session. It registers itself as listener on the
 * YuvPortraitManager, LaserTcpManage and IntegratedNavigationManager singletons and on its own
 * GeoLaserSurveyManage. Laser distances go to native measurement, navigation-link bytes go to the
 * native IMU input, and preview images pass straight through; everything is also forwarded to one
 * app listener. connectTcp starts all three links, and release destroys them.
 */
package com.pellatec.portraitlib.manager;

import android.content.Context;

import com.pellatec.portraitlib.info.GeoLaserInfo;
import com.pellatec.portraitlib.tcp.NetworkState;
import com.pellatec.portraitlib.utlis.InssStatus;

public class LaserDataManage  implements LaserTcpManage.LaserListener, YuvPortraitManager.OnDecodeChangeListener,
        IntegratedNavigationManager.OnDecodeChangeListener,LaserCallBackListener {

    private android.content.Context mContext;
    /**
     * Set only when the preview link reports CONNECT_SUCCEED; only release clears it.
     */
    private boolean perViewSuccess = false;
    /**
     * Defaults to 'g'; setColor changes what later laser callbacks report.
     */
    private char color='g';
    private GeoLaserSurveyManage laserSurveyManage=null;
    private OnLaserDataCallbackListener dataCallbackListener=null;


    public LaserDataManage(Context context) {
        this.mContext=context;
        initialize();
    }


    private  void initialize() {
        // 激光测量结果
        laserSurveyManage=new GeoLaserSurveyManage(this);
        YuvPortraitManager.getInstance(mContext).setDecodeChangeListener(this);
        IntegratedNavigationManager.getInstance(mContext).setDecodeChangeListener(this);
        LaserTcpManage.getInstance(mContext).setLaserListener(this);
    }

    private void showPortrait() {
        if (perViewSuccess) {
            if (dataCallbackListener != null) dataCallbackListener.onMediaLoadSuccess();
        }
    }


    // 激光回调
    @Override
    public void LaserCallBack(double distance, String quality) {
        // 激光测量
        if (laserSurveyManage!=null){
            // Native measurement gets the distance divided by 1000 with quality "-1", while the
            // app listener gets the unscaled distance, the received quality and the color; with
            // 2500, native sees 2.5 and the listener 2500.
            laserSurveyManage.laserMeasure(distance /1000, "-1");
        }
        if (dataCallbackListener!= null) dataCallbackListener.onLaserCallBack(distance,quality,color);

    }


    // 连接
    public  void  connectTcp() {
        YuvPortraitManager.getInstance(mContext).connect();
        LaserTcpManage.getInstance(mContext).connect();
        // The navigation link connects on its own background thread, so this returns before that
        // connection is made.
        IntegratedNavigationManager.getInstance(mContext).connect();
    }

    @Override
    public void Im19ConnectStatusCallBack(NetworkState state) {

    }

    @Override
    public void imageAppend(byte[] array, int size) {

        if (laserSurveyManage!=null){
            // Bytes received on the navigation TCP link are fed to the native IMU input.
            laserSurveyManage.imuAppend(array, size);
        }
        if (dataCallbackListener!= null) dataCallbackListener.imuAppend(array,size);
    }





    /**
     * Returns false without a survey manager; otherwise it returns the native init21 outcome.
     */
    public boolean initLaserParameter(int width, int height, double[] camK, double[] camdistor) {
        if (laserSurveyManage!=null){
            return laserSurveyManage.init21(width,height,camK,camdistor);
        }
         return  false;

    }



    @Override
    public void onCallbackInssStatus(InssStatus status) {
        // 里程计回调
        if (dataCallbackListener!= null){
            dataCallbackListener.onCallbackInssStatus(status);

        }
    }

    @Override
    public void onResultLaserInfo(GeoLaserInfo geoLaserInfo) {
        //测量结果回调
        if (dataCallbackListener!= null){
            dataCallbackListener.onResultLaserInfo(geoLaserInfo);
        }
    }


    // 显示照片
    @Override
    public void preViewAppend(byte[] data, String name) {
        if (dataCallbackListener!= null){
            dataCallbackListener.imageAppend(data,name);
        }
    }

    @Override
    public void preViewConnectStatusCallBack(NetworkState state) {
        // Other states are ignored, so a later disconnect leaves perViewSuccess true.
        if (state == NetworkState.NETWORK_STATE_CONNECT_SUCCEED) {
            this.perViewSuccess = true;
            showPortrait();
        }
    }

    // 释放

    public void release() {
        YuvPortraitManager.getInstance(mContext).destroy();
        LaserTcpManage.getInstance(mContext).destroy();
        // Destroying the navigation link also drops its listener, and only initialize sets it
        // again, so this object gets no more navigation bytes after release.
        IntegratedNavigationManager.getInstance(mContext).destroy();
        // 注销监听
        YuvPortraitManager.getInstance(mContext).setDecodeChangeListener(null);
        this.perViewSuccess = false;
        this.dataCallbackListener=null;

    }

    public void setDataCallbackListener(OnLaserDataCallbackListener dataCallbackListener) {
        this.dataCallbackListener = dataCallbackListener;
    }


    public void setColor(char color) {
        this.color = color;
    }

    public interface  OnLaserDataCallbackListener{
        void imageAppend(byte[] array,String path);// 影像的图片
        void imuAppend(byte[] array,int size);// imu的数据
        void onCallbackInssStatus(InssStatus status);
        void onLaserCallBack(double distance ,String quality,char color);// 程序内 可以回调本方法更新激光界面信息
        void onMediaLoadSuccess();// 预览ok
        void onResultLaserInfo(GeoLaserInfo geoLaserInfo);
    }

    public  void setLogFile(String logFile){
        if (laserSurveyManage!=null){
            laserSurveyManage.setLogFile(logFile);
        }
    }


}
