package com.jalvivio.snapping;

/**
 * Defines the type of a snapping result.
 */
public enum SnapType {

    /**
     * No snapping results found.
     * Only one snap result  is added. 
     */
    NO_SNAP(-1),

    /**
     * Snap to a line segment entity.
     * May be one or multiple snap results.
     */
    LINE_SEGMENT(0),

    /**
     * Snap to line segment endpoint.
     * May be one or multiple snap results.
     */
    LINE_SEGMENT_END(1),

    /**
     * Snap to corner (intersection of two lines).
     * May be one or multiple snap results.
     */
    CORNER(2);

    /**
     * NO_SNAP takes -1, so each value is one less than its ordinal. Use getValue, never ordinal().
     */
    private final int value;

    SnapType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Accepts -1 through 2; any other number throws IllegalArgumentException.
     */
    public static SnapType fromValue(int value) {
        for (SnapType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown SnapType value: " + value);
    }
}
