package com.jalvivio.snapping;

/**
 * The line detection algorithm used for line detection.
 */
public enum LineDetectionType {

    /**
     * Standard or Probabilistic Hough Transform.
     * <p>
     * Generally better for long and clear lines, uses preprocessing.
     * </p>
     */
    HOUGH(0),

    /**
     * Line Segment Detector (LSD).
     * <p> 
     * Generally better for finding short and interrupted lines, faster and does not use preprocessing 
     * </p>
     */
    LSD(1);

    /**
     * The explicit number, not ordinal(), is what getValue and fromValue use, so reordering
     * constants keeps HOUGH at 0 and LSD at 1.
     */
    private final int value;

    LineDetectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Converts an integer value to the corresponding LineDetectionType.
     *
     * @param value the integer value
     * @return the corresponding LineDetectionType
     * @throws IllegalArgumentException if the value doesn't map to a valid LineDetectionType
     */
    public static LineDetectionType fromValue(int value) {
        // A number matching no constant throws instead of returning null.
        for (LineDetectionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown LineDetectionType value: " + value);
    }
}
