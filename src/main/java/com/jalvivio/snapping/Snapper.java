package com.jalvivio.snapping;

/**
 * Snapper is an implementation of snapping functionality which is used to snap the pointer to the detected line.
 *
 * <p>
 * This class provides detection of straight line segments.
 * All methods throw {@link SnappingException} on failure.
 * </p>
 *
 * <p>
 * This class implements {@link AutoCloseable} to ensure proper resource cleanup.
 * Use with try-with-resources to automatically release native resources:
 * </p>
 *
 * <p>
 * Basic usage:</p>
 *
 * <p>
 * try (Snapper snapper = new Snapper()) { <br>
 * Point2D click = new Point2D(105.0, 205.0); <br>
 * SnapResult[] result = snapper.snap(image, click); <br>
 * if (result != null) { <br>
 * Point2D snapped = result[0].point; <br>
 * System.out.printf("Snapped to: (%.1f, %.1f)%n", snapped.x, snapped.y); <br>
 * } <br>
 * } <br>
 * </p>
 */
public class Snapper implements AutoCloseable {

    /**
     * Native handle to the snapper instance.
     */
    private long handle;

    /**
     * Flag to track if this snapper has been closed.
     */
    private volatile boolean closed = false;

    /**
     * Creates a new Snapper with default configuration.
     *
     * @throws SnappingException if the snapper cannot be created
     */
    public Snapper() {
        // A fresh default config is built for every instance.
        SnappingConfig config = SnappingConfig.builder().build();
        // If create throws, construction fails and no instance exists to close.
        this.handle = SnappingNativeApi.create(config);
    }

    /**
     * Creates a new Snapper with specified configuration.
     *
     * @param config the snapper configuration; must not be null
     * @throws IllegalArgumentException if the configuration is null
     * @throws SnappingException if the snapper cannot be created
     */
    public Snapper(SnappingConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config must not be null");
        }
        this.handle = SnappingNativeApi.create(config);
    }

    /**
     * Performs snapping on an image from a click point.
     *
     * <p>
     * The click point coordinates are in image coordinate system where (0,0) is the top-left corner.
     * </p>
     *
     * @param image the image to process
     * @param clickX the x-coordinate of the click point
     * @param clickY the y-coordinate of the click point
     * @return array of the snapping result points according to the snapCandidateFilter.
     *
     * @throws SnappingException if the snapper has been closed, if an error occurs during processing, or if the image is invalid
     */
    public SnapResult[] snap(SnappingImage image, double clickX, double clickY) {
        // Only the closed flag is checked; the handle passes to native code unchanged.
        ensureOpen();
        return SnappingNativeApi.snap(handle, image, clickX, clickY);
    }

    /**
     * Performs snapping on an image from a click point.
     *
     * <p>
     * This is a convenience method that delegates to {@link #snap(SnappingImage, double, double)}.
     * </p>
     *
     * @param image the image to process
     * @param clickPoint the click point in image coordinates; must not be null
     * @return array of the snapping result points
     *
     * @throws SnappingException if the snapper has been closed, or if an error occurs during processing
     * @throws IllegalArgumentException if clickPoint is null
     */
    public SnapResult[] snap(SnappingImage image, Point2D clickPoint) {
        // Checked before delegating, so a null point gives IllegalArgumentException rather than a
        // NullPointerException on clickPoint.x.
        if (clickPoint == null) {
            throw new IllegalArgumentException("clickPoint must not be null");
        }
        return snap(image, clickPoint.x, clickPoint.y);
    }

    /**
     * Closes this snapper and releases native resources.
     *
     * <p>
     * This method should be called when the snapper is no longer needed to prevent memory leaks.
     * Using try-with-resources is recommended for automatic resource management.
     * </p>
     *
     * <p>
     * After closing, any further calls to {@link #snap} will throw {@link SnappingException}.
     * Multiple calls to close() are safe and have no effect.
     * </p>
     */
    @Override
    public void close() {
        if (!closed) {
            // Set before destroy runs, so a later close or finalize does not call destroy again,
            // even if destroy threw.
            closed = true;
            // A handle of 0 means no native instance is held.
            if (handle != 0) {
                try {
                    // Any Throwable from destroy is caught and reported, so close never throws.
                    SnappingNativeApi.destroy(handle);
                } catch (Throwable t) {
                    // Log but don't propagate exceptions during cleanup
                    System.err.println("Warning: Failed to destroy snapper handle: " + t.getMessage());
                }
                // Cleared after the destroy attempt whether or not it succeeded.
                handle = 0;
            }
        }
    }

    /**
     * Activates the license for the native library.
     *
     * @param activationKey the license activation key; must not be null
     * @throws IllegalArgumentException if activationKey is null
     */
    public static void activateLicense(String activationKey) {
        if (activationKey == null) {
            throw new IllegalArgumentException("licenseKey must not be null");
        }
        // The key goes to native code once it is non-null; an empty string is not rejected here.
        SnappingNativeApi.activateLicense(activationKey);
    }

    /**
     * Returns the version information for the native library.
     *
     * @return the library version information
     */
    public static Version getVersion() {
        return SnappingNativeApi.getVersion();
    }

    /**
     * Ensures this snapper has not been closed.
     *
     * @throws SnappingException if the snapper has been closed
     */
    private void ensureOpen() throws SnappingException {
        if (closed) {
            throw new SnappingException("Snapper has been closed");
        }
    }

    /**
     * Finalizer to ensure resources are cleaned up if close() was not called.
     *
     * <p>
     * Note: This is a safety net. It's better to use try-with-resources or explicitly call close().
     * </p>
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Reached only when close was never called. close then releases the handle and prints
            // its own warnings.
            if (!closed && handle != 0) {
                System.err.println("Warning: Snapper not closed before finalization - resource leak detected");
                close();
            }
        } finally {
            // Runs even if close throws.
            super.finalize();
        }
    }
}
