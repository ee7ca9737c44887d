package com.jalvivio.snapping;

/**
 * LineFitConfig contains parameters for line fitting algorithm used in the LineFitter component.
 */
public class LineFitConfig {

    /**
     * Search width for line fitting.
     * <p>
     * Default: 7
     * Larger values make the search more tolerant to noise but may blur edges.
     * </p>
     */
    public final int searchWidth;

    /**
     * Extremum width threshold for line fitting.
     * <p>
     * Default: 3.0 
     * Values >2.5 make snapping to not precise angled lines.
     * </p>
     */
    public final double extremumWidthThreshold;

    /**
     * Values are copied without checks.
     */
    private LineFitConfig(Builder builder) {
        this.searchWidth = builder.searchWidth;
        this.extremumWidthThreshold = builder.extremumWidthThreshold;
    }

    /**
     * Creates a new Builder for LineFitConfig with default values.
     *
     * @return a new Builder instance with default values
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder for {@link LineFitConfig}.
     */
    public static class Builder {
        /**
         * Per the field doc, wider searches tolerate more noise but may blur edges.
         */
        private int searchWidth = 7;
        /**
         * The int literal 3 widens to 3.0. Per the field docs, values above 2.5 make snapping to
         * angled lines less precise.
         */
        private double extremumWidthThreshold = 3;

        /**
         * Sets the search width for line fitting.
         * <p>
         * Default: 7
         * </p>
         *
         * @param width the search width in pixels
         * @return this builder
         */
        public Builder searchWidth(int width) {
            this.searchWidth = width;
            return this;
        }

        /**
         * Sets the extremum width threshold for line fitting.
         * <p>
         * Default: 3.0 <br>
         * Values &gt;2.5 make snapping to not precise angled lines.
         * </p>
         *
         * @param threshold the extremum width threshold
         * @return this builder
         */
        public Builder extremumWidthThreshold(double threshold) {
            this.extremumWidthThreshold = threshold;
            return this;
        }

        /**
         * Creates an immutable LineFitConfig from this builder.
         *
         * @return a new LineFitConfig instance
         */
        public LineFitConfig build() {
            return new LineFitConfig(this);
        }
    }

    @Override
    public String toString() {
        // The threshold is rounded to two decimals when printed.
        return String.format("LineFitConfig(searchWidth=%d, extremumWidthThreshold=%.2f)",
                searchWidth, extremumWidthThreshold);
    }
}
