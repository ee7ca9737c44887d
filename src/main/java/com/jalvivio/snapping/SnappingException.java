package com.jalvivio.snapping;

/**
 * Исключение, выбрасываемое при ошибках работы с библиотекой снаппинга.
 * 
 *  дочерний класс {@link RuntimeException}.
 */
public class SnappingException extends RuntimeException {
    /**
     * Создает новое исключение с указанным сообщением об ошибке.
     * 
     * @param message Сообщение с описанием ошибки
     */
    public SnappingException(String message) {
        // It is unchecked, so callers are not forced to declare or catch it.
        super(message);
    }
}
