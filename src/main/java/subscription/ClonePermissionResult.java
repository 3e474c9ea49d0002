/*
 * Immutable value holding the outcome of a clone permission check: the allowed flag, reason,
 * message and two remaining counts. equals, hashCode and toString each cover all five fields.
 */
package subscription;

import java.util.Objects;

import helpers.DataClassHelpers;

/**
 * Result of checking whether cloning is allowed.
 */
public final class ClonePermissionResult {

    /** True if cloning is permitted. */
    public final boolean allowed;

    /** Reason of the result. */
    public final String reason;

    /** Message to display. */
    public final String message;

    /** Remaining clone slots. */
    public final int remainingClones;

    /** Remaining clones for this specific app. */
    public final int remainingForThisApp;

    /**
     * Argument order differs from field order, with message fourth and allowed last, so positional
     * callers must follow this signature.
     */
    public ClonePermissionResult(
            final String reason,
            final int remainingClones,
            final int remainingForThisApp,
            final String message,
            final boolean allowed
    ) {
        this.allowed = allowed;
        this.reason = reason;
        this.message = message;
        this.remainingClones = remainingClones;
        this.remainingForThisApp = remainingForThisApp;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ClonePermissionResult)) return false;
        final ClonePermissionResult that = (ClonePermissionResult) o;
        return this.allowed == that.allowed &&
                this.remainingClones == that.remainingClones &&
                this.remainingForThisApp == that.remainingForThisApp &&
                Objects.equals(this.reason, that.reason) &&
                Objects.equals(this.message, that.message);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The hash then
        // folds in reason and message, adds remainingClones, multiplies by 31 and adds
        // remainingForThisApp, covering the same fields equals compares.
        return (DataClassHelpers.combine(DataClassHelpers.combine((this.allowed ? 1231 : 1237) * 31, 31, this.reason), 31, this.message)
                + this.remainingClones) * 31 + this.remainingForThisApp;
    }

    @Override
    public final String toString() {
        return "ClonePermissionResult("
                + "allowed=" + this.allowed
                + ", reason=" + this.reason
                + ", message=" + this.message
                + ", remainingClones=" + this.remainingClones
                + ", remainingForThisApp=" + this.remainingForThisApp
                + ")";
    }
}
