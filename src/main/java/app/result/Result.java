/*
 * Boxes a value that is either a plain success value or a Result.Failure holding a Throwable. The
 * static helpers take the raw value, not the box, so a stored value can be tested without wrapping
 * it. Equality and hashing follow the held value.
 */
package app.result;

import app.internal.Intrinsics;

import java.io.Serializable;

public final class Result<T> implements Serializable {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    public boolean equals(Object other) {
        return other instanceof Result && Intrinsics.areEqual(this.value, ((Result)other).value);
    }

    public int hashCode() {
        Object value = this.value;
        return value == null ? 0 : value.hashCode();
    }

    public String toString() {
        Object value = this.value;
        // Failures print as Failure(exception); anything else, null included, prints as
        // Success(value).
        return value instanceof Result.Failure ? value.toString() : "Success(" + value + ')';
    }

    public static boolean isFailure(Object v) {
        return v instanceof Result.Failure;
    }

    public static Throwable exceptionOrNull(Object v) {
        Result.Failure failure = v instanceof Result.Failure ? (Result.Failure)v : null;
        // Returns null for any value that is not a Failure.
        return failure != null ? failure.exception : null;
    }

    /**
     * Marks a failed outcome. The constructor check keeps the exception non-null, so hashCode can
     * call it directly.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object other) {
            boolean result;
            if (other instanceof Result.Failure && Intrinsics.areEqual(this.exception, ((Result.Failure)other).exception)) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }
}
