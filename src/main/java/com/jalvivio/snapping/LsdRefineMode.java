package com.jalvivio.snapping;

/**
 * Defines the refinement type for LSD (Line Segment Detector) algorithm results improvements.
 * <br>
 * Advanced refinement could be worse in terms of line detection quality but it computes new high-accuracy lines (called R-lines) from the detected ones (LSD-lines).
 */
public enum LsdRefineMode {

    /**
     * No refinement applied.
     */
    NONE(0),

    /**
     * Standard refinement is applied.
     * Generally leads to better lines detections.
     */
    STD(1),

    /**
     * Advanced refinement. Number of false alarms is calculated and lines are refined through increase of precision, decrement in size, etc. 
     * Generally leads to worse lines detections but they become more accurate.
     */
    ADV(2);

    /**
     * Explicit numbers 0, 1 and 2 are what getValue and fromValue use, so reordering constants
     * does not change them.
     */
    private final int value;

    LsdRefineMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Numbers outside 0 to 2 throw IllegalArgumentException instead of returning null.
     */
    public static LsdRefineMode fromValue(int value) {
        for (LsdRefineMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Unknown LsdRefineMode value: " + value);
    }
}
