package com.jalvivio.snapping;

/**
 * LineFilterConfig contains parameters used during filtering of line detection results to select the best candidate lines for snapping.
 * <p>
 * Includes filtering thresholds, scoring factors, line merging criteria, and optional corner detection settings.
 * </p>
 */
public class LineFilterConfig {

    /**
     * Maximum distance (pixels) from pick point for candidates filtration.
     *
     * <p>
     * Lines whose closest endpoint is farther than this distance from the click point are discarded.
     * </p>
     * <p>
     * Default: 100.0
     * </p>
     */
    public final double distanceToPickMax;

    /**
     * Minimum line length factor relative to image diagonal for candidates filtration.
     *
     * <p>
     * Lines with length less than (lengthFactorMin × imageDiagonal) are discarded.
     * </p>
     * <p>
     * Default: 0.06
     * </p>
     */
    public final double lengthFactorMin;

    /**
     * Maximum number of elements factor relative to image diagonal for candidates filtration.
     * <p>
     * For Hough detector, controls the maximum number of lines to extract (factorNumberOfElementsMax × imageDiagonal).
     * </p>
     * <p>
     * Default: 0.03
     * </p>
     */
    public final double factorNumberOfElementsMax;

    /**
     * Minimum number of elements for candidates filtration.
     *
     * <p>
     * Always returns at least this many candidate lines to avoid empty results when using LSD line detection.
     * </p>
     * <p>
     * Default: 2
     * </p>
     */
    public final int minNumberOfElements;

    /**
     * Minimum quality factor for score calculation.
     * <p>
     * LSD quality values range from 0.0 to 2.0; this value is added to line quality during candidates filtration for distance scoring.
     * </p>
     *
     * <p>
     * Default: 0.5
     * </p>
     */
    public final double qualityForScoreFactorMin;

    /**
     * Power factor for distance-to-pick scoring.
     *
     * <p>
     * Correction coefficient for candidates filtration.
     * </p>
     * <p>
     * Larger values increase the influence of distance on scoring.
     * </p>
     * <p>
     * Default: 3.0
     * </p>
     */
    public final double distanceToPickPowerFactor;

    /**
     * Power factor for angle-based scoring.
     * <p>
     * Correction coefficient for candidates filtration.
     * </p>
     *
     * <p>
     * Larger values increase the influence of angle on scoring.
     * </p>
     * <p>
     * Default: 0.5
     * </p>
     */
    public final double anglePowerFactor;

    /**
     * Angular closeness threshold (in degrees) for merging similar lines during candidates filtration.
     *
     * <p>
     * Lines with angular difference less than this value are considered for merging (based on their position too).
     * </p>
     * <p>
     * Default: 20.0
     * </p>
     */
    public final double refinedLinesCloseAngleThresholdDegrees;

    /**
     * Position closeness threshold (in pixels) for merging similar lines during candidates filtration.
     *
     * <p>
     * Lines are merged if both angular similarity and position similarity are below their thresholds.
     * </p>
     * <p>
     * Default: 80.0
     * </p>
     */
    public final double refinedLinesClosePositionThreshold;

    /**
     * Minimum rho (distance from origin) difference for different lines during candidates filtration.
     *
     * <p>
     * Lines with identical rho values are skipped (considered the same line).
     * </p>
     * <p>
     * Default: 5.0
     * </p>
     */
    public final double rhoDistanceMin;

    /**
     * Maximum orthogonal distance factor relative to image diagonal for candidates filtration.
     *
     * <p>
     * Lines whose orthogonal distance from pick point is greater than this are discarded.
     * </p>
     * <p>
     * Default: 0.2
     * </p>
     */
    public final double orthogonalDistanceFactorToPickMax;

    /**
     * Rho resolution in pixels for candidates filtration.
     * <p>
     * Should be approximately half of the line thickness that is planned to be detected.
     * </p>
     *
     * <p>
     * Default: 2.0
     * </p>
     */
    public final double rhoResolution;

    /**
     * Threshold factor for line clustering accumulator.
     *
     * <p>
     * Used for internal accumulator threshold calculation during candidates filtration (multiplied by image diagonal).
     * </p>
     * <p>
     * Values may vary and depend strongly on the image size. The larger the image size, the larger should be the thresholdFactor.
     * </p>
     * <p>
     * Default: 0.1
     * </p>
     */
    public final double thresholdFactor;

    /**
     * Enables potential corner (intersection of lines) detection of the same classification score as line during candidates filtration.
     *
     * <p>
     * Default: true
     * </p>
     */
    public final boolean useCornerDetection;

    /**
     * Maximum distance threshold (pixels) from line endpoint to intersection point for corner detection during candidates filtration.
     *
     * <p>
     * Lines are considered to form a corner if at least one of their endpoints is within this distance from the intersection point.
     * </p>
     * <p>
     * Default: 10.0
     * </p>
     */
    public final double maxDistanceLineEndpointToIntersection;

    /**
     * Minimum angle (degrees) between two lines for them to be considered as forming a corner during candidates filtration.
     *
     * <p>
     * Should be a large angle to avoid degenerate cases.
     * Lines with angle less than this value (including parallel lines) are ignored for corner detection.
     * </p>
     * <p>
     * Default: 50.0
     * </p>
     */
    public final double minAngleBetweenTwoLinesFormingCorner;

    /**
     * Factor multiplied by normalized distance for points classification score during candidates filtration.
     * <p>
     * Larger values increase the influence of distance from pickPoint on scoring.
     * </p>
     * <p>
     * Default: 40.0
     * </p>
     */
    public final double cornerScoreFactor;

    /**
     * Power factor for corner-to-pick position influence on scoring during candidates filtration.
     * <p>
     * Larger values increase the influence of corner position on the score.
     * </p>
     * <p>
     * Default: 0.75
     * </p>
     */
    public final double cornerToPickPosPowerFactor;

    /**
     * Power factor for connected line length influence during candidates filtration corner scorings calculation.
     *
     * <p>
     * Longer connected lines increase (or decrease) the corner score more based on factor.
     * </p>
     * <p>
     * Default: 1.0
     * </p>
     */
    public final double connectedLineLengthPowerFactor;

    /**
     * Copies every value without range checks. All fields are final primitives, so a built config
     * cannot change afterwards, even if the builder is reused.
     */
    private LineFilterConfig(Builder builder) {
        // Candidates filtration parameters
        this.distanceToPickMax = builder.distanceToPickMax;
        this.lengthFactorMin = builder.lengthFactorMin;
        this.factorNumberOfElementsMax = builder.factorNumberOfElementsMax;
        this.minNumberOfElements = builder.minNumberOfElements;
        this.qualityForScoreFactorMin = builder.qualityForScoreFactorMin;
        this.distanceToPickPowerFactor = builder.distanceToPickPowerFactor;
        this.anglePowerFactor = builder.anglePowerFactor;
        this.refinedLinesCloseAngleThresholdDegrees = builder.refinedLinesCloseAngleThresholdDegrees;
        this.refinedLinesClosePositionThreshold = builder.refinedLinesClosePositionThreshold;
        this.rhoDistanceMin = builder.rhoDistanceMin;
        this.orthogonalDistanceFactorToPickMax = builder.orthogonalDistanceFactorToPickMax;
        this.rhoResolution = builder.rhoResolution;
        this.thresholdFactor = builder.thresholdFactor;
        this.useCornerDetection = builder.useCornerDetection;
        this.maxDistanceLineEndpointToIntersection = builder.maxDistanceLineEndpointToIntersection;
        this.minAngleBetweenTwoLinesFormingCorner = builder.minAngleBetweenTwoLinesFormingCorner;
        this.cornerScoreFactor = builder.cornerScoreFactor;
        this.cornerToPickPosPowerFactor = builder.cornerToPickPosPowerFactor;
        this.connectedLineLengthPowerFactor = builder.connectedLineLengthPowerFactor;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for {@link LineFilterConfig}.
     */
    public static class Builder {
        // Candidates filtration defaults
        private double distanceToPickMax = 100.0;
        /**
         * Per the field doc this is multiplied by the image diagonal. For a 1920x1080 image the
         * diagonal is about 2203 px, so lines shorter than about 132 px are discarded.
         */
        private double lengthFactorMin = 0.06;
        /**
         * For the same 1920x1080 image, 0.03 x 2203 allows about 66 lines from the Hough detector.
         */
        private double factorNumberOfElementsMax = 0.03;
        /**
         * Per the field doc, this floor keeps LSD results from coming back empty. It is an int,
         * unlike the factors around it.
         */
        private int minNumberOfElements = 2;
        /**
         * LSD quality runs from 0.0 to 2.0, so adding 0.5 gives a scoring term of 0.5 to 2.5. No
         * line's term drops to zero.
         */
        private double qualityForScoreFactorMin = 0.5;
        /**
         * An exponent, not a weight: 3.0 cubes the distance term, so doubling a distance changes
         * it eightfold.
         */
        private double distanceToPickPowerFactor = 3.0;
        /**
         * 0.5 acts as a square root, which softens angle differences. Quadrupling the angle term
         * only doubles its effect.
         */
        private double anglePowerFactor = 0.5;
        /**
         * Merging needs both this angle test and the position test below to pass, per the field
         * docs.
         */
        private double refinedLinesCloseAngleThresholdDegrees = 20.0;
        private double refinedLinesClosePositionThreshold = 80.0;
        /**
         * Per the field doc, lines with identical rho are treated as the same line.
         */
        private double rhoDistanceMin = 5.0;
        /**
         * Also scaled by the diagonal: 0.2 x 2203 is about 441 px for a 1920x1080 image.
         */
        private double orthogonalDistanceFactorToPickMax = 0.2;
        /**
         * Per the field doc this should be about half the line thickness, so 2.0 suits lines about
         * 4 px thick.
         */
        private double rhoResolution = 2.0;
        /**
         * Scaled by the diagonal as well: about 220 for a 1920x1080 image. Per the field doc,
         * larger images need a larger factor.
         */
        private double thresholdFactor = 0.1;
        /**
         * When false, the corner settings below are still stored and printed.
         */
        private boolean useCornerDetection = true;
        /**
         * Per the field doc, at least one endpoint of each line must lie within 10 px of the
         * intersection for the pair to count as a corner.
         */
        private double maxDistanceLineEndpointToIntersection = 10.0;
        /**
         * Per the field doc, pairs meeting at under 50 degrees, including parallel lines at 0,
         * never form a corner.
         */
        private double minAngleBetweenTwoLinesFormingCorner = 50.0;
        private double cornerScoreFactor = 40.0;
        /**
         * An exponent below 1, so corner position affects the score less than linearly.
         */
        private double cornerToPickPosPowerFactor = 0.75;
        /**
         * 1.0 makes the connected-length influence linear; values below 1 damp it.
         */
        private double connectedLineLengthPowerFactor = 1.0;

        /**
         * Sets the maximum distance from pick point for candidates filtration.
         *
         * @param distance the maximum distance in pixels.
         * @return this builder.
         */
        public Builder distanceToPickMax(double distance) {
            this.distanceToPickMax = distance;
            return this;
        }

        /**
         * Sets the minimum line length factor relative to image diagonal for candidates filtration.
         *
         * @param factor the length factor
         * @return this builder
         */
        public Builder lengthFactorMin(double factor) {
            this.lengthFactorMin = factor;
            return this;
        }

        /**
         * Sets the maximum number of elements factor relative to image diagonal for candidates filtration.
         *
         * @param factor the number of elements factor
         * @return this builder
         */
        public Builder factorNumberOfElementsMax(double factor) {
            this.factorNumberOfElementsMax = factor;
            return this;
        }

        /**
         * Sets the minimum number of elements for candidates filtration.
         *
         * @param count the minimum number
         * @return this builder
         */
        public Builder minNumberOfElements(int count) {
            // No lower bound is checked here; zero or negative counts are stored as given.
            this.minNumberOfElements = count;
            return this;
        }

        /**
         * Sets the minimum quality factor for score calculation.
         *
         * @param factor the quality factor
         * @return this builder
         */
        public Builder qualityForScoreFactorMin(double factor) {
            this.qualityForScoreFactorMin = factor;
            return this;
        }

        /**
         * Sets the power factor for distance-to-pick scoring.
         *
         * @param factor the power factor
         * @return this builder
         */
        public Builder distanceToPickPowerFactor(double factor) {
            this.distanceToPickPowerFactor = factor;
            return this;
        }

        /**
         * Sets the power factor for angle-based scoring.
         *
         * @param factor the power factor
         * @return this builder
         */
        public Builder anglePowerFactor(double factor) {
            this.anglePowerFactor = factor;
            return this;
        }

        /**
         * Sets the angular closeness threshold (in degrees) for merging similar lines.
         *
         * @param degrees the threshold in degrees
         * @return this builder
         */
        public Builder refinedLinesCloseAngleThresholdDegrees(double degrees) {
            this.refinedLinesCloseAngleThresholdDegrees = degrees;
            return this;
        }

        /**
         * Sets the position closeness threshold (in pixels) for merging similar lines.
         *
         * @param pixels the threshold in pixels
         * @return this builder
         */
        public Builder refinedLinesClosePositionThreshold(double pixels) {
            this.refinedLinesClosePositionThreshold = pixels;
            return this;
        }

        /**
         * Sets the minimum rho difference for different lines.
         *
         * @param delta the minimum rho difference
         * @return this builder
         */
        public Builder rhoDistanceMin(double delta) {
            this.rhoDistanceMin = delta;
            return this;
        }

        /**
         * Sets the maximum orthogonal distance factor relative to image diagonal for candidates filtration.
         *
         * @param factor the orthogonal distance factor
         * @return this builder
         */
        public Builder orthogonalDistanceFactorToPickMax(double factor) {
            this.orthogonalDistanceFactorToPickMax = factor;
            return this;
        }

        /**
         * Sets the rho resolution in pixels for candidates filtration.
         *
         * @param resolution the rho resolution
         * @return this builder
         */
        public Builder rhoResolution(double resolution) {
            this.rhoResolution = resolution;
            return this;
        }

        /**
         * Sets the threshold factor for line clustering accumulator.
         *
         * @param factor the threshold factor
         * @return this builder
         */
        public Builder thresholdFactor(double factor) {
            this.thresholdFactor = factor;
            return this;
        }

        /**
         * Enables or disables corner detection during candidates filtration.
         *
         * @param enable true to enable corner detection, false to disable
         * @return this builder
         */
        public Builder useCornerDetection(boolean enable) {
            this.useCornerDetection = enable;
            return this;
        }

        /**
         * Sets the maximum distance threshold from line endpoint to intersection point for corner detection during candidates filtration.
         *
         * @param pixels the maximum distance in pixels
         * @return this builder
         */
        public Builder maxDistanceLineEndpointToIntersection(double pixels) {
            this.maxDistanceLineEndpointToIntersection = pixels;
            return this;
        }

        /**
         * Sets the minimum angle (degrees) between two lines for them to be considered as forming a corner during candidates filtration.
         *
         * @param degrees the minimum angle in degrees
         * @return this builder
         */
        public Builder minAngleBetweenTwoLinesFormingCorner(double degrees) {
            this.minAngleBetweenTwoLinesFormingCorner = degrees;
            return this;
        }

        /**
         * Sets the factor multiplied by normalized distance for points classification score during candidates filtration.
         *
         * @param factor the corner score factor
         * @return this builder
         */
        public Builder cornerScoreFactor(double factor) {
            this.cornerScoreFactor = factor;
            return this;
        }

        /**
         * Sets the power factor for corner-to-pick position influence on scoring during candidates filtration.
         *
         * @param factor the power factor
         * @return this builder
         */
        public Builder cornerToPickPosPowerFactor(double factor) {
            this.cornerToPickPosPowerFactor = factor;
            return this;
        }

        /**
         * Sets the power factor for connected line length influence on corner scoring during candidates filtration.
         *
         * @param factor the power factor
         * @return this builder
         */
        public Builder connectedLineLengthPowerFactor(double factor) {
            this.connectedLineLengthPowerFactor = factor;
            return this;
        }

        /**
         * Builds the {@link LineFilterConfig}.
         *
         * @return a new immutable LineFilterConfig instance
         */
        public LineFilterConfig build() {
            // Each call creates a new config from the current values, so one builder can produce
            // several configs.
            return new LineFilterConfig(this);
        }
    }

    @Override
    public String toString() {
        // Every double is printed with %.2f, so values below 0.005 show as 0.00. Output follows
        // the default locale's decimal separator.
        return String.format("LineFilterConfig(distanceToPickMax=%.2f, lengthFactorMin=%.2f, "
                        + "factorNumberOfElementsMax=%.2f, minNumberOfElements=%d, qualityForScoreFactorMin=%.2f, "
                        + "distanceToPickPowerFactor=%.2f, anglePowerFactor=%.2f, refinedLinesCloseAngleThresholdDegrees=%.2f, "
                        + "refinedLinesClosePositionThreshold=%.2f, rhoDistanceMin=%.2f, "
                        + "orthogonalDistanceFactorToPickMax=%.2f, rhoResolution=%.2f, thresholdFactor=%.2f, "
                        + "useCornerDetection=%b, maxDistanceLineEndpointToIntersection=%.2f, "
                        + "minAngleBetweenTwoLinesFormingCorner=%.2f, cornerScoreFactor=%.2f, "
                        + "cornerToPickPosPowerFactor=%.2f, connectedLineLengthPowerFactor=%.2f)",
                distanceToPickMax, lengthFactorMin, factorNumberOfElementsMax, minNumberOfElements,
                qualityForScoreFactorMin, distanceToPickPowerFactor, anglePowerFactor,
                refinedLinesCloseAngleThresholdDegrees, refinedLinesClosePositionThreshold, rhoDistanceMin,
                orthogonalDistanceFactorToPickMax, rhoResolution, thresholdFactor,
                useCornerDetection, maxDistanceLineEndpointToIntersection,
                minAngleBetweenTwoLinesFormingCorner, cornerScoreFactor,
                cornerToPickPosPowerFactor, connectedLineLengthPowerFactor);
    }
}
