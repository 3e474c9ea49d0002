/*
 * Creates Failure markers and turns a stored Failure back into its thrown exception.
 */
package app.result;

import app.internal.Intrinsics;

public final class ResultKt {
    public static final Result.Failure failure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof Result.Failure) {
                // Thrown inside the try so the catch sends it through rethrow; any other value
                // returns normally.
                throw ((Result.Failure) result).exception;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so the original throwable leaves as is,
        // checked or not.
        throw (T) thrown;
    }
}
