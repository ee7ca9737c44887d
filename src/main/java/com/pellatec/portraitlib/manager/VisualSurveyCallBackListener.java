package com.pellatec.portraitlib.manager;

import com.pellatec.portraitlib.tcp.NetworkState;

/**
 * VisualSurveyManage relays these events to this listener. imuAppend is fed from the data
 * listener's imageAppend(byte[], int) overload, not from frames.
 */
public interface VisualSurveyCallBackListener {

    /**
     * 相机连接成功回调
     *
     * @param socketModel
     * @param networkState
     */
    void onConnectedCallBack(PortraitWifiTcpManage.SocketModel socketModel, NetworkState networkState);

    /**
     * 帧数据追加回调
     *
     * @param type
     * @param jpegDat
     * @param exposureMs
     * @param timestamp
     * @param pictureType
     */
    void imageAppend(int type, byte[] jpegDat, float exposureMs, String timestamp, byte pictureType);

    /**
     * 预览图回调
     *
     * @param bitmapBuffer
     */
    void previewAppend(byte[] bitmapBuffer);

    /**
     * 惯导数据回调
     *
     * @param data
     * @param size
     */
    void imuAppend(byte[] data, int size);


}
