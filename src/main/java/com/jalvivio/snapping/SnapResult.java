package com.jalvivio.snapping;

/**
 * Represents a single snapping result with its type and coordinates.
 */
public class SnapResult {

    /**
     * Coordinates of the snapped point.
     * Specified in image coordinates (x, y).
     */
    public final Point2D point;

    /**
     * The type of snap that occurred.
     */
    public final SnapType snapType;

    /**
     * Creates a new SnapResult.
     *
     * @param point the snapped point coordinates (x, y)
     * @param snapType the type of snap
     */
    public SnapResult(Point2D point, SnapType snapType) {
        // Stored as given with no null check; the Point2D reference is shared with the caller.
        this.point = point;
        this.snapType = snapType;
    }

    @Override
    public String toString() {
        return String.format("SnapResult(%s, %s)", point, snapType);
    }
}
