/*
 * A RuntimeException that carries a message and an optional cause and adds no fields or behavior.
 */
package app.result;

public final class IllegalStateWrapper extends RuntimeException {

    public IllegalStateWrapper(String message) {
        super(message);
    }

    public IllegalStateWrapper(String message, Throwable cause) {
        super(message, cause);
    }
}
