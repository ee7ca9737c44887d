/*
 * Immutable integer width and height with no checks, so zero or negative values are stored as
 * given; toString prints e.g. Size2D(64, 48).
 */
package com.jalvivio.snapping;

/**
 * A size in pixels, such as the processing region around a click.
 */
public class Size2D {
    public final int width;
    public final int height;

    public Size2D(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return String.format("Size2D(%d, %d)", width, height);
    }
}
