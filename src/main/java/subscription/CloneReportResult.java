/*
 * Immutable result of reporting a clone: a success flag, the updated remaining count, and an
 * optional message and error, all four compared by value.
 */
package subscription;

import java.util.Objects;

import helpers.DataClassHelpers;

/**
 * Result of reporting a clone.
 */
public final class CloneReportResult {

    public final boolean success;

    /** Updated remaining clones. */
    public final int remainingClones;

    public final String message;

    public final String error;

    /**
     * success is the last parameter even though it is the first field.
     */
    public CloneReportResult(
            final int remainingClones,
            final String message,
            final String error,
            final boolean success
    ) {
        this.success = success;
        this.remainingClones = remainingClones;
        this.message = message;
        this.error = error;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof CloneReportResult)) return false;
        final CloneReportResult that = (CloneReportResult) o;
        return this.success == that.success &&
                this.remainingClones == that.remainingClones &&
                Objects.equals(this.message, that.message) &&
                Objects.equals(this.error, that.error);
    }

    @Override
    public final int hashCode() {
        // Hashes success the way Boolean.hashCode would, multiplies by 31 and adds
        // remainingClones, then folds in message. Finally it adds the hash of error, or 0 when
        // error is null.
        final int hash = DataClassHelpers.combine(((this.success ? 1231 : 1237) * 31 + this.remainingClones) * 31, 31, this.message);
        return hash + (this.error == null ? 0 : this.error.hashCode());
    }

    @Override
    public final String toString() {
        return "CloneReportResult(success=" + this.success
                + ", remainingClones=" + this.remainingClones
                + ", message=" + this.message
                + ", error=" + this.error
                + ")";
    }
}
