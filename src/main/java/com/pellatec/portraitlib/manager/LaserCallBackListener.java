/*
 * Receives a survey manager's mapped status after each parsed laser reply and its latest result
 * after each measurement.
 */
package com.pellatec.portraitlib.manager;

import com.pellatec.portraitlib.info.GeoLaserInfo;
import com.pellatec.portraitlib.utlis.InssStatus;

public interface LaserCallBackListener {

    void onCallbackInssStatus(InssStatus status);
    void onResultLaserInfo(GeoLaserInfo geoLaserInfo);


}
