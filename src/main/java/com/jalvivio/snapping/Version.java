/*
 * Immutable triple of the three version numbers as given, with no ordering or equality defined;
 * toString joins them with dots inside Version(...).
 */
package com.jalvivio.snapping;

/**
 * Version of the native snapping library, as the native side reports it.
 */
public class Version {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public String toString() {
        return String.format("Version(%d.%d.%d)", major, minor, patch);
    }
}
