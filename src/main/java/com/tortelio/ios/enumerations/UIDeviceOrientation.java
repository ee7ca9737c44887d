/*
 * Enum of five device orientations: unknown, the two portrait ones and the two landscape ones.
 */
package com.tortelio.ios.enumerations;

public enum UIDeviceOrientation {
    UIDeviceOrientationUnknown,
    UIDeviceOrientationPortrait,
    UIDeviceOrientationPortraitUpsideDown,
    UIDeviceOrientationLandscapeLeft,
    UIDeviceOrientationLandscapeRight
}
