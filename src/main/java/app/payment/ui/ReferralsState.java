/*
 * Three cases with value equality: Loading is a singleton, Success carries ReferralData and Error
 * a message string. Because a StateFlow drops a new value equal to its current one, emitting an
 * equal Success or Error again causes no redraw.
 */
package app.payment.ui;

import com.quabeno.app.domain.model.ReferralData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Current state of the referrals screen.
 */
public abstract class ReferralsState {

    public static final class Loading extends ReferralsState {
        /**
         * Shared instance; equals still accepts any Loading, so a separately built one compares
         * equal.
         */
        public static final Loading INSTANCE = new Loading();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Loading)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed hash is consistent with every Loading being equal.
            return 269385362;
        }

        @Override
        public final String toString() {
            return "Loading";
        }
    }

    public static final class Success extends ReferralsState {
        public final ReferralData data;

        public Success(ReferralData data) {
            this.data = data;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            Success other = (Success) o;
            // areEqual handles null on either side before delegating to ReferralData.equals.
            if (!Intrinsics.areEqual(data, other.data)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Hash comes from data alone, matching equals, which compares only data.
            return data.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(data=" + data + ")";
        }
    }

    public static final class Error extends ReferralsState {
        public final String message;

        public Error(String message) {
            this.message = message;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Error)) {
                return false;
            }
            Error other = (Error) o;
            // Two errors with the same text are equal, so repeating a message on the flow does not
            // redraw it.
            if (!Intrinsics.areEqual(message, other.message)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return message.hashCode();
        }

        @Override
        public final String toString() {
            return "Error(message=" + message + ")";
        }
    }
}
