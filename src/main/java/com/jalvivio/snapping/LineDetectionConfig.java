package com.jalvivio.snapping;

/**
 * LineDetectionConfig contains parameters for line detection algorithms.
 * <p>
 * This configuration controls which line detection method to use (Hough or LSD) and all their type-specific parameters.
 * </p>
 */
public class LineDetectionConfig {

    /**
     * Line detection algorithm to use.
     * <p>
     * Default: {@link LineDetectionType#LSD}
     * </p>
     */
    public final LineDetectionType type;

    /**
     * Hough Transform configuration.
     * <p>
     * Used when type = {@link LineDetectionType#HOUGH}.
     * </p>
     */
    public final HoughLineDetectionConfig hough;

    /**
     * LSD (Line Segment Detector) configuration.
     * <p>
     * Used when type = {@link LineDetectionType#LSD}.
     * </p>
     */
    public final LsdConfig lsd;

    /**
     * Both sub-configs are always kept. Only the one matching type is used, per the field docs.
     */
    private LineDetectionConfig(Builder builder) {
        this.type = builder.type;
        this.hough = builder.hough;
        this.lsd = builder.lsd;
    }

    /**
     * Creates a new Builder for LineDetectionConfig with default values.
     *
     * @return a new Builder instance
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for {@link LineDetectionConfig}.
     */
    public static class Builder {
        private LineDetectionType type = LineDetectionType.LSD;
        /**
         * Default Hough and LSD configs are built eagerly, so an unchanged builder never yields a
         * null sub-config. A null passed to a setter is stored as is.
         */
        private HoughLineDetectionConfig hough = HoughLineDetectionConfig.builder().build();
        private LsdConfig lsd = LsdConfig.builder().build();

        /**
         * Sets the line detection algorithm to use.
         *
         * @param type the detection algorithm
         * @return this builder
         */
        public Builder type(LineDetectionType type) {
            // No null check: a null type reaches the built config unchanged.
            this.type = type;
            return this;
        }

        /**
         * Sets the Hough Transform configuration.
         *
         * @param hough the Hough configuration
         * @return this builder
         */
        public Builder hough(HoughLineDetectionConfig hough) {
            this.hough = hough;
            return this;
        }

        /**
         * Sets the LSD configuration.
         *
         * @param lsd the LSD configuration
         * @return this builder
         */
        public Builder lsd(LsdConfig lsd) {
            this.lsd = lsd;
            return this;
        }

        /**
         * Creates an immutable LineDetectionConfig from this builder.
         *
         * @return a new LineDetectionConfig instance
         */
        public LineDetectionConfig build() {
            return new LineDetectionConfig(this);
        }
    }

    @Override
    public String toString() {
        // Nested configs are printed through their own toString.
        return String.format("LineDetectionConfig(type=%s, hough=%s, lsd=%s)", type, hough, lsd);
    }
}
