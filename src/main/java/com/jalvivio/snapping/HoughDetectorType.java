package com.jalvivio.snapping;

/**
 * Hough line detector type.
 * Values should be consistent with native library
 */
public enum HoughDetectorType {

    /**
     * Standard Hough Transform.
     */
    STANDARD(0),

    /**
     * Probabilistic Hough Transform.
     */
    PROBABILISTIC(1);

    private final int value;

    /**
     * The explicit number, not the ordinal, is what getValue and fromValue use.
     */
    HoughDetectorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown numbers throw IllegalArgumentException instead of returning null.
     */
    public static HoughDetectorType fromValue(int value) {
        for (HoughDetectorType detectorType : values()) {
            if (detectorType.value == value) {
                return detectorType;
            }
        }
        throw new IllegalArgumentException("Unknown HoughDetectorType value: " + value);
    }
}
