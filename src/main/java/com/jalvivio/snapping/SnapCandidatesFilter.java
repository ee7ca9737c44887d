package com.jalvivio.snapping;

/**
 * Specifies which snap candidates should be returned if multiple are found.
 */
public enum SnapCandidatesFilter {

    /**
     * Returns only the best (primary) snap candidate.
     */
    ONLY_BEST(0),

    /**
     * Returns all snap candidates that match the criteria.
     */
    ALL(1);

    /**
     * Explicit numbers, not ordinals, are what getValue and fromValue use.
     */
    private final int value;

    SnapCandidatesFilter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown numbers throw instead of defaulting to ONLY_BEST.
     */
    public static SnapCandidatesFilter fromValue(int value) {
        for (SnapCandidatesFilter filter : values()) {
            if (filter.value == value) {
                return filter;
            }
        }
        throw new IllegalArgumentException("Unknown SnapCandidatesFilter value: " + value);
    }
}
