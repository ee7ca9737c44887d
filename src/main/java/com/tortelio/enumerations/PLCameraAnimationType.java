/*
 * Enum with a single constant, the look-at camera animation type.
 */
package com.tortelio.enumerations;

public enum PLCameraAnimationType {
    PLCameraAnimationTypeLookAt
}
