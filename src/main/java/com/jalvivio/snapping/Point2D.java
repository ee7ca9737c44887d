/*
 * Immutable pair of doubles; toString uses Java's default double text, so new Point2D(1.5, 2)
 * prints Point2D(1.5, 2.0).
 */
package com.jalvivio.snapping;

/**
 * A point (or a pair of values, such as the Canny thresholds) in image coordinates.
 */
public class Point2D {
    public final double x;
    public final double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return String.format("Point2D(%s, %s)", x, y);
    }
}
