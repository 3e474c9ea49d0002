/*
 * A NullPointerException subtype with an optional message and no added behavior.
 */
package app.result;

public final class NullValueException extends NullPointerException {

    public NullValueException() {
    }

    public NullValueException(String message) {
        super(message);
    }
}
