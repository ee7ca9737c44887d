package com.jalvivio.snapping;

/**
 * Класс, представляющий изображение для обработки снаппингом.
 * 
 * Содержит массив байтов с данными пикселей, а также метаданные об изображении.
 * 
 * Пример использования:
 * ```java
 * byte[] imageData = new byte[width * height * 4];
 * // Заполнение данных...
 * SnappingImage image = new SnappingImage(imageData, width, height, 4);
 * ```
 */
public class SnappingImage {
    /** Массив байтов с данными пикселей */
    public final byte[] data;
    /** Ширина изображения в пикселях */
    public final int width;
    /** Высота изображения в пикселях */
    public final int height;
    /** Количество каналов на пиксель (от 1 до 4) */
    public final int channels;
    /** Шаг в байтах между рядами пикселей (0 если равен width * channels) */
    public final int step;

    /**
     * Создает новое изображение с явно указанным шагом в памяти.
     * 
     * @param data Массив байтов с данными пикселей
     * @param width Ширина изображения в пикселях
     * @param height Высота изображения в пикселях
     * @param channels Количество каналов на пиксель
     * @param step Шаг в байтах между рядами пикселей
     * @throws IllegalArgumentException если параметры некорректны
     */
    public SnappingImage(byte[] data, int width, int height, int channels, int step) {
        // Checks run before any field is assigned, so a rejected call never yields a partly built
        // image.
        if (data == null) {
            throw new IllegalArgumentException("data must not be null");
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("width and height must be positive");
        }
        if (channels < 1 || channels > 4) {
            throw new IllegalArgumentException("channels must be between 1 and 4");
        }
        
        // Шаг 0 означает, что ряды идут без отступов
        final int effectiveStep = (step == 0) ? (width * channels) : step;
        // Row padding counts toward the minimum. For example, width 300, 4 channels and step 0
        // give 1200 bytes per row; with height 300 that needs 360000 bytes.
        final int requiredMinSize = effectiveStep * height;
        
        if (data.length < requiredMinSize) {
            throw new IllegalArgumentException(
                String.format("data array too small: expected at least %d bytes, got %d", 
                    requiredMinSize, data.length)
            );
        }
        
        
        // The caller's array is kept by reference, so later writes to it are visible through this
        // image.
        this.data = data;
        this.width = width;
        this.height = height;
        this.channels = channels;
        // The raw step is stored, not effectiveStep, so a stored 0 still means rows of width *
        // channels bytes.
        this.step = step;
    }

    /**
     * Создает новое изображение, предполагая непрерывное размещение данных в памяти.
     * 
     * @param data Массив байтов с данными пикселей
     * @param width Ширина изображения в пикселях
     * @param height Высота изображения в пикселях
     * @param channels Количество каналов на пиксель
     * @throws IllegalArgumentException если параметры некорректны или data меньше размера,
     *                                 требуемого для указанных dimensions
     */
    public SnappingImage(byte[] data, int width, int height, int channels) {
        this(data, width, height, channels, 0);
    }
}
