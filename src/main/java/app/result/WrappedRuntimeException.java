/*
 * A RuntimeException with either no details or a message and cause.
 */
package app.result;

public final class WrappedRuntimeException extends RuntimeException {

    public WrappedRuntimeException() {

    }

    public WrappedRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
