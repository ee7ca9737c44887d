/*
 * Checks the switch-map arrays in PLActivity$8. Each array is indexed by an enum constant's
 * ordinal and numbers the constant by its case, from 1 upward, so the branch chosen follows the
 * constant and not its position in the enum.
 */
package com.tortelio;

import static org.junit.Assert.assertEquals;

import com.tortelio.enumerations.PLCameraAnimationType;
import com.tortelio.ios.enumerations.UIDeviceOrientation;

import org.junit.Test;

public class PLActivitySwitchMapTest {

    @Test
    public void switchMapNumbersEachConstantItsCase() {
        assertEquals(1, PLActivity$8.$SwitchMap$com$tortelio$enumerations$PLCameraAnimationType[PLCameraAnimationType.PLCameraAnimationTypeLookAt.ordinal()]);
        int[] orientation = PLActivity$8.$SwitchMap$com$tortelio$ios$enumerations$UIDeviceOrientation;
        // The five orientation constants take cases 1 to 5 in this order; the camera animation
        // array is checked only for LookAt.
        assertEquals(1, orientation[UIDeviceOrientation.UIDeviceOrientationUnknown.ordinal()]);
        assertEquals(2, orientation[UIDeviceOrientation.UIDeviceOrientationPortrait.ordinal()]);
        assertEquals(3, orientation[UIDeviceOrientation.UIDeviceOrientationLandscapeLeft.ordinal()]);
        assertEquals(4, orientation[UIDeviceOrientation.UIDeviceOrientationLandscapeRight.ordinal()]);
        assertEquals(5, orientation[UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown.ordinal()]);
    }
}
