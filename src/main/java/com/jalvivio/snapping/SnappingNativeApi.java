package com.jalvivio.snapping;

/**
 * Нативный API для работы с библиотекой снаппинга.
 * 
 * Является объединением методов нативной реализации точек входа JNI.
 */
class SnappingNativeApi {

    static {
        // Загружает нативную библиотеку при первом обращении к классу
        System.loadLibrary("snapping_interface");
    }

    /**
     * Создает нативный объект снаппинга с заданными параметрами.
     * 
     * @param config Конфигурация для нативного объекта
     * @return Дескриптор созданного нативного объекта
     */
    static native long create(SnappingConfig config);

    /**
     * Уничтожает нативный объект снаппинга и освобождает ресурсы.
     * 
     * @param handle Дескриптор нативного объекта
     */
    static native void destroy(long handle);

    /**
     * Активирует лицензию для работы библиотеки.
     * 
     * @param license Данные лицензии
     */
    static native void activateLicense(String license);

    /**
     * Возвращает версию нативной сборки библиотеки.
     * 
     * @return Версия библиотеки
     */
    public static native Version getVersion();

    /**
     * Выполняет снаппинг изображения в указанной точке и возвращает результат.
     * 
     * @param handle Дескриптор нативного объекта
     * @param image Изображение для обработки
     * @param x X-координата точки
     * @param y Y-координата точки
     * @return Массив результатов снаппинга
     */
    static native SnapResult[] snap(long handle, SnappingImage image, double x, double y);
}
