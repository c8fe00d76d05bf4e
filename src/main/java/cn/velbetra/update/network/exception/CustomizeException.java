/*
 * Unchecked exception that carries a message together with its underlying cause.
 */
package cn.velbetra.update.network.exception;

/**
 * Desc 封装异常
 */

public class CustomizeException extends RuntimeException {
    public CustomizeException(String message, Throwable cause) {
        super(message, cause);
    }
}
