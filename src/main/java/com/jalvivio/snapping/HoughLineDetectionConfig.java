package com.jalvivio.snapping;

/**
 * HoughLineDetectionConfig contains configuration parameters specific to Hough line detection algorithm.
 */
public class HoughLineDetectionConfig {

    /**
     * The type of Hough Line detector.
     * <p>
     * Default: {@link HoughDetectorType#PROBABILISTIC}
     * </p>
     */
    public final HoughDetectorType detectorType;

    /**
     * The low and high threshold for the hysteresis procedure in Canny detector.
     * <p>
     * Default: (10.0, 30.0)
     * </p>
     */
    public final Point2D cannyThresholds;

    /**
     * The aperture size for the Sobel operator in Canny detector.
     * <p>
     * Should be odd (3, 5, 7...). Default: 3
     * </p>
     */
    public final int cannySobelApertureSize;

    /**
     * Gaussian blur kernel size for Canny detector (height, width).
     * <p>
     * Default: (0, 0) - auto-calculated from sigma
     * </p>
     */
    public final Size2D cannyGaussianBlurKernelSize;

    /**
     * Gaussian blur standard deviation (sigma) for Canny detector.
     * <p>
     * Default: sqrt(2)
     * </p>
     */
    public final double cannyGaussianBlurSigma;

    /**
     * Copies builder values without checks, so nothing here enforces an odd aperture size or low
     * <= high thresholds. Later setter calls on the builder do not change an already built config.
     */
    private HoughLineDetectionConfig(Builder builder) {
        this.detectorType = builder.detectorType;
        this.cannyThresholds = builder.cannyThresholds;
        this.cannySobelApertureSize = builder.cannySobelApertureSize;
        this.cannyGaussianBlurKernelSize = builder.cannyGaussianBlurKernelSize;
        this.cannyGaussianBlurSigma = builder.cannyGaussianBlurSigma;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for {@link HoughLineDetectionConfig}.
     */
    public static class Builder {
        /**
         * These defaults repeat the ones in the field docs; change both together.
         */
        private HoughDetectorType detectorType = HoughDetectorType.PROBABILISTIC;
        private Point2D cannyThresholds = new Point2D(10.0, 30.0);
        private int cannySobelApertureSize = 3;
        /**
         * A (0, 0) kernel size means the size is derived from sigma, per the field doc.
         */
        private Size2D cannyGaussianBlurKernelSize = new Size2D(0, 0);
        /**
         * sqrt(2) is about 1.414; toString shows it as 1.41.
         */
        private double cannyGaussianBlurSigma = Math.sqrt(2);

        public Builder detectorType(HoughDetectorType detectorType) {
            this.detectorType = detectorType;
            return this;
        }

        public Builder cannyThresholds(Point2D thresholds) {
            this.cannyThresholds = thresholds;
            return this;
        }

        /**
         * low is stored as the point's x and high as its y.
         */
        public Builder cannyThresholds(double low, double high) {
            this.cannyThresholds = new Point2D(low, high);
            return this;
        }

        public Builder cannySobelApertureSize(int size) {
            this.cannySobelApertureSize = size;
            return this;
        }

        public Builder cannyGaussianBlurKernelSize(Size2D size) {
            this.cannyGaussianBlurKernelSize = size;
            return this;
        }

        /**
         * Takes height first, then width, matching the Size2D field order described above.
         */
        public Builder cannyGaussianBlurKernelSize(int height, int width) {
            this.cannyGaussianBlurKernelSize = new Size2D(height, width);
            return this;
        }

        public Builder cannyGaussianBlurSigma(double sigma) {
            this.cannyGaussianBlurSigma = sigma;
            return this;
        }

        public HoughLineDetectionConfig build() {
            return new HoughLineDetectionConfig(this);
        }
    }

    @Override
    public String toString() {
        // %.2f rounds the sigma and follows the default locale, so the decimal separator may be a
        // comma.
        return String.format(
                "HoughLineDetectionConfig(detectorType=%s, cannyThresholds=%s, " +
                        "cannySobelApertureSize=%d, cannyGaussianBlurKernelSize=%s, " +
                        "cannyGaussianBlurSigma=%.2f)",
                detectorType, cannyThresholds, cannySobelApertureSize,
                cannyGaussianBlurKernelSize, cannyGaussianBlurSigma);
    }
}
