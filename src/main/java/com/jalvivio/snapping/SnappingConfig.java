/*
 * Builds immutable settings for the snapping library. A Builder starts with a default for every
 * field, setters replace single values, and build() copies the Builder's current values into the
 * final fields of a new SnappingConfig. The same Builder can be changed and built again. Configs
 * built from one Builder hold the same nested config objects unless those were replaced in
 * between.
 */
package com.jalvivio.snapping;

/**
 * Конфигурация для библиотеки снаппинга.
 * 
 * Класс использует паттерн Builder для удобного создания параметров конфигурации.
 * Все параметры имеют значения по умолчанию, поэтому можно указать только те, которые нужно изменить.
 * 
 * Пример использования:
 * ```java
 * SnappingConfig config = SnappingConfig.builder()
 *     .processingRegionSize(new Size2D(300, 300))
 *     .build();
 * ```
 */
public class SnappingConfig {
    /** Размер области обработки */
    public final Size2D processingRegionSize;
    
    /** Фильтр для отбора финальных кандидатов на привязку */
    public final SnapCandidatesFilter snapCandidatesFilter;
    
    /** Запрошенный тип снаппинга */
    public final SnapType requestedSnapType;
    
    /** Конфигурация модуля детектирования линий */
    public final LineDetectionConfig lineDetectionConfig;
    
    /** Конфигурация модуля фильтрации линий */
    public final LineFilterConfig lineFilterConfig;
    
    /** Конфигурация модуля подгонки линий */
    public final LineFitConfig lineFitConfig;

    /**
     * Only Builder.build() reaches this constructor. It has no null checks, so a null passed to
     * any Builder setter ends up in the matching public field.
     */
    private SnappingConfig(Builder builder) {
        this.processingRegionSize = builder.processingRegionSize;
        this.snapCandidatesFilter = builder.snapCandidatesFilter;
        this.requestedSnapType = builder.requestedSnapType;
        this.lineDetectionConfig = builder.lineDetectionConfig;
        this.lineFilterConfig = builder.lineFilterConfig;
        this.lineFitConfig = builder.lineFitConfig;
    }

    /**
     * Each call returns a new Builder with all defaults set, so separate builders share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // %s prints null fields as "null", and nested configs through their own toString, so this
        // call works on partly null configs.
        return String.format(
            "SnappingConfig(processingRegionSize=%s, snapCandidatesFilter=%s, requestedSnapType=%s, lineDetectionConfig=%s, lineFilterConfig=%s, lineFitConfig=%s)",
            processingRegionSize, snapCandidatesFilter, requestedSnapType,
            lineDetectionConfig, lineFilterConfig, lineFitConfig
        );
    }

    /**
     * Builder для конфигурации снаппинга.
     */
    public static class Builder {
        // Значения по умолчанию
        private Size2D processingRegionSize = new Size2D(300, 300);
        /**
         * With no overrides, snapping is off (NO_SNAP) and only the best candidate would be kept
         * (ONLY_BEST).
         */
        private SnapCandidatesFilter snapCandidatesFilter = SnapCandidatesFilter.ONLY_BEST;
        private SnapType requestedSnapType = SnapType.NO_SNAP;
        /**
         * Each Builder makes its own nested config instances from those classes' builder defaults
         * when the Builder is created.
         */
        private LineDetectionConfig lineDetectionConfig = LineDetectionConfig.builder().build();
        private LineFilterConfig lineFilterConfig = LineFilterConfig.builder().build();
        private LineFitConfig lineFitConfig = LineFitConfig.builder().build();

        /**
         * The value is stored as given, with no check of size or null.
         */
        public Builder processingRegionSize(Size2D processingRegionSize) {
            this.processingRegionSize = processingRegionSize;
            return this;
        }

        /**
         * Convenience overload: processingRegionSize(640, 480) stores new Size2D(640, 480), which
         * replaces the 300x300 default.
         */
        public Builder processingRegionSize(int width, int height) {
            this.processingRegionSize = new Size2D(width, height);
            return this;
        }

        public Builder snapCandidatesFilter(SnapCandidatesFilter snapCandidatesFilter) {
            this.snapCandidatesFilter = snapCandidatesFilter;
            return this;
        }

        public Builder requestedSnapType(SnapType requestedSnapType) {
            this.requestedSnapType = requestedSnapType;
            return this;
        }

        public Builder lineDetectionConfig(LineDetectionConfig lineDetectionConfig) {
            this.lineDetectionConfig = lineDetectionConfig;
            return this;
        }

        public Builder lineFilterConfig(LineFilterConfig lineFilterConfig) {
            this.lineFilterConfig = lineFilterConfig;
            return this;
        }

        public Builder lineFitConfig(LineFitConfig lineFitConfig) {
            this.lineFitConfig = lineFitConfig;
            return this;
        }

        /**
         * May be called repeatedly; each call returns a new object built from the values the
         * Builder holds at that moment.
         */
        public SnappingConfig build() {
            return new SnappingConfig(this);
        }
    }
}
