/*
 * Two outcomes of a clone permission check. Allowed carries an optional warning and a
 * remaining-clone count, while Blocked carries a BlockReason with a message and an action label.
 * Callers can branch on isAllowed without casting.
 */
package subscription;

import java.util.Objects;

import helpers.DataClassHelpers;

/**
 * Result of subscription clone permission check.
 */
public abstract class CloneCheckResult {

    public abstract boolean isAllowed();

    /**
     * Clone is allowed - optionally with warnings.
     */
    public static final class Allowed extends CloneCheckResult {
        public final String warning;
        public final int remainingClones;
        /**
         * Always true, so equals and hashCode can leave it out without breaking their contract.
         */
        public final boolean allowed = true;

        /**
         * The defaults are no warning and a remaining count of 0.
         */
        public Allowed() {
            this(null, 0);
        }

        public Allowed(final String warning, final int remainingClones) {
            this.warning = warning;
            this.remainingClones = remainingClones;
        }

        @Override
        public final boolean isAllowed() {
            return this.allowed;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof Allowed)) return false;
            final Allowed allowed = (Allowed) o;
            return this.remainingClones == allowed.remainingClones &&
                    Objects.equals(this.warning, allowed.warning);
        }

        @Override
        public final int hashCode() {
            // A null warning hashes as 0, so for example a null warning with remainingClones 5
            // gives 5.
            return (this.warning == null ? 0 : this.warning.hashCode()) * 31 + this.remainingClones;
        }

        @Override
        public final String toString() {
            return "Allowed(warning=" + this.warning
                    + ", remainingClones=" + this.remainingClones
                    + ")";
        }
    }

    /**
     * Clone is blocked, with a label for the suggested action.
     */
    public static final class Blocked extends CloneCheckResult {
        public final BlockReason reason;
        public final String message;
        public final String actionLabel;

        public Blocked(
                final BlockReason reason,
                final String message,
                final String actionLabel
        ) {
            this.reason = reason;
            this.message = message;
            this.actionLabel = actionLabel;
        }

        @Override
        public final boolean isAllowed() {
            // Always false, which is what separates Blocked from Allowed for callers of isAllowed.
            return false;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof Blocked)) return false;
            final Blocked blocked = (Blocked) o;
            // reason is compared by reference, while message and actionLabel are compared by value
            // with nulls allowed.
            return this.reason == blocked.reason &&
                    Objects.equals(this.message, blocked.message) &&
                    Objects.equals(this.actionLabel, blocked.actionLabel);
        }

        @Override
        public final int hashCode() {
            // Folds reason and then message through DataClassHelpers.combine, then adds the hash
            // of actionLabel. Both reason and actionLabel have methods called on them directly, so
            // hashing requires both to be non-null.
            final int hash = DataClassHelpers.combine(this.reason.hashCode() * 31, 31, this.message);
            return this.actionLabel.hashCode() + hash;
        }

        @Override
        public final String toString() {
            return "Blocked(reason=" + this.reason
                    + ", message=" + this.message
                    + ", actionLabel=" + this.actionLabel
                    + ")";
        }
    }
}
