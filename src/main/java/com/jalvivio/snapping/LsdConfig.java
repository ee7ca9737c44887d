package com.jalvivio.snapping;

/**
 * LsdConfig contains parameters used by Line Segment Detector (LSD).
 */
public class LsdConfig {

    /**
     * The refinement applied to the LSD detection results.
     * <p>
     * Default: {@link LsdRefineMode#STD}
     * </p>
     * <p>
     * STD refinement is generally better than ADV (by default) in terms of line detection quality.
     * </p>
     */
    public final LsdRefineMode refinementMode;

    /**
     * Scale factor for the image used during detection.
     * <p>
     * Value of 1 does not compute using the Gaussian Pyramid, which may affect accuracy.
     * Default: 1.0
     * </p>
     */
    public final double scale;

    /**
     * Sigma value for Gaussian filter, only used when scale != 1.0.
     * <p>
     * Default: 1.0
     * </p>
     */
    public final double sigmaScale;

    /**
     * Quantization bound for sub-pixel accuracy control.
     * <p>
     * Higher values mean more accurate (but longer) results.
     * Default: 3.0
     * </p>
     */
    public final double quant;

    /**
     * Gradient angle tolerance in degrees.
     * <p>
     * Default is 22.5. Float value between 0 and 180.
     * </p>
     */
    public final double angleThreshold;

    /**
     * Log10 epsilon value.
     * <p>
     * Error bound on the number of false detections for the whole image.
     * Default: 0
     * Float value between -1 and 1.
     * </p>
     */
    public final double logEps;

    /**
     * Minimal density of aligned region points in rectangles.
     * <p>
     * Default: 0.5
     * </p>
     */
    public final double densityThreshold;

    /**
     * Number of bins for gradient orientation histogram computation.
     * <p>
     * Default: 1024
     * </p>
     */
    public final int binsCount;

    /**
     * Values are copied without checks, so the documented ranges (angleThreshold 0 to 180, logEps
     * -1 to 1) are not enforced here.
     */
    private LsdConfig(Builder builder) {
        this.refinementMode = builder.refinementMode;
        this.scale = builder.scale;
        this.sigmaScale = builder.sigmaScale;
        this.quant = builder.quant;
        this.angleThreshold = builder.angleThreshold;
        this.logEps = builder.logEps;
        this.densityThreshold = builder.densityThreshold;
        this.binsCount = builder.binsCount;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for {@link LsdConfig}.
     */
    public static class Builder {
        /**
         * Per the field doc, STD refinement usually detects lines better than ADV.
         */
        private LsdRefineMode refinementMode = LsdRefineMode.STD;
        /**
         * At 1.0 no Gaussian pyramid is used, and sigmaScale has no effect per its doc.
         */
        private double scale = 1.0;
        private double sigmaScale = 1.0;
        private double quant = 3.0;
        private double angleThreshold = 22.5;
        /**
         * This is a log10 value: 0 bounds the expected false detections for the whole image at
         * 10^0 = 1, and -1 would bound them at 0.1.
         */
        private double logEps = 0.0;
        private double densityThreshold = 0.5;
        /**
         * Stored as an int; no check prevents zero or negative counts.
         */
        private int binsCount = 1024;

        public Builder refinementMode(LsdRefineMode mode) {
            this.refinementMode = mode;
            return this;
        }

        public Builder scale(double scale) {
            this.scale = scale;
            return this;
        }

        public Builder sigmaScale(double sigmaScale) {
            this.sigmaScale = sigmaScale;
            return this;
        }

        public Builder quant(double quant) {
            this.quant = quant;
            return this;
        }

        public Builder angleThreshold(double angleThreshold) {
            this.angleThreshold = angleThreshold;
            return this;
        }

        public Builder logEps(double logEps) {
            this.logEps = logEps;
            return this;
        }

        public Builder densityThreshold(double threshold) {
            this.densityThreshold = threshold;
            return this;
        }

        public Builder binsCount(int bins) {
            this.binsCount = bins;
            return this;
        }

        public LsdConfig build() {
            return new LsdConfig(this);
        }
    }

    @Override
    public String toString() {
        // Doubles are printed with %.2f in the default locale.
        return String.format(
                "LsdConfig(refinementMode=%s, scale=%.2f, sigmaScale=%.2f, quant=%.2f, "
                        + "angleThreshold=%.2f, logEps=%.2f, densityThreshold=%.2f, binsCount=%d)",
                refinementMode, scale, sigmaScale, quant, angleThreshold, logEps,
                densityThreshold, binsCount);
    }
}
