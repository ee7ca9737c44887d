/*
 * Holds two lookup tables that map enum ordinals to small case numbers, one for camera animation
 * types and one for device orientations, both filled once during class initialisation.
 */
package com.tortelio;

import com.tortelio.enumerations.PLCameraAnimationType;
import com.tortelio.ios.enumerations.UIDeviceOrientation;

class PLActivity$8 {
    /**
     * Sized to the enum's constant count. Any constant not assigned below keeps the default 0, so
     * a switch reading this table takes its default branch for it.
     */
    static final int[] $SwitchMap$com$tortelio$enumerations$PLCameraAnimationType = new int[PLCameraAnimationType.values().length];
    static final int[] $SwitchMap$com$tortelio$ios$enumerations$UIDeviceOrientation;

    static {
        try {
            // Catching NoSuchFieldError leaves the slot at 0 instead of failing class
            // initialisation when the constant is absent at runtime.
            $SwitchMap$com$tortelio$enumerations$PLCameraAnimationType[PLCameraAnimationType.PLCameraAnimationTypeLookAt.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tortelio$ios$enumerations$UIDeviceOrientation = new int[UIDeviceOrientation.values().length];
        try {
            // Each assignment has its own try, so one missing constant does not skip the codes 1
            // to 5 set for the others.
            $SwitchMap$com$tortelio$ios$enumerations$UIDeviceOrientation[UIDeviceOrientation.UIDeviceOrientationUnknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tortelio$ios$enumerations$UIDeviceOrientation[UIDeviceOrientation.UIDeviceOrientationPortrait.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tortelio$ios$enumerations$UIDeviceOrientation[UIDeviceOrientation.UIDeviceOrientationLandscapeLeft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tortelio$ios$enumerations$UIDeviceOrientation[UIDeviceOrientation.UIDeviceOrientationLandscapeRight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tortelio$ios$enumerations$UIDeviceOrientation[UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
