/*
 * Connection states as nested subclasses. Stateless cases expose a shared INSTANCE, while
 * ServerError and Error carry a code or message and compare by it. Each subclass keeps equals,
 * hashCode and toString consistent with the data it holds.
 */
package subscription;

import java.util.Objects;

/**
 * Represents the current connection state.
 */
public abstract class ConnectionState {

    /**
     * Connected - normal operation.
     */
    public static final class Connected extends ConnectionState {
        /**
         * The class keeps its implicit public constructor, so other instances can exist, which is
         * why equals accepts any Connected and not just INSTANCE.
         */
        public static final Connected INSTANCE = new Connected();

        @Override
        public final boolean equals(final Object o) {
            return this == o || o instanceof Connected;
        }

        @Override
        public final int hashCode() {
            // A fixed hash stays consistent with equals because every Connected equals every
            // other.
            return -175207309;
        }

        @Override
        public final String toString() {
            return "Connected";
        }
    }

    /**
     * No network connectivity.
     */
    public static final class NoNetwork extends ConnectionState {
        public static final NoNetwork INSTANCE = new NoNetwork();

        @Override
        public final boolean equals(final Object o) {
            // Uses a type check rather than identity, for the same reason as Connected.
            return this == o || o instanceof NoNetwork;
        }

        @Override
        public final int hashCode() {
            return -1455902057;
        }

        @Override
        public final String toString() {
            return "NoNetwork";
        }
    }

    /**
     * Server cannot be reached.
     */
    public static final class ServerUnreachable extends ConnectionState {
        public static final ServerUnreachable INSTANCE = new ServerUnreachable();

        @Override
        public final boolean equals(final Object o) {
            // Same pattern as above: any ServerUnreachable equals any other, so a constant hash is
            // valid.
            return this == o || o instanceof ServerUnreachable;
        }

        @Override
        public final int hashCode() {
            return 339458811;
        }

        @Override
        public final String toString() {
            return "ServerUnreachable";
        }
    }

    /**
     * Request timed out.
     */
    public static final class Timeout extends ConnectionState {
        public static final Timeout INSTANCE = new Timeout();

        @Override
        public final boolean equals(final Object o) {
            // Any Timeout equals any other, which keeps the constant hash below consistent.
            return this == o || o instanceof Timeout;
        }

        @Override
        public final int hashCode() {
            return 1645164875;
        }

        @Override
        public final String toString() {
            return "Timeout";
        }
    }

    /**
     * Server returned an error.
     */
    public static final class ServerError extends ConnectionState {
        /**
         * Compared by value, so distinct codes are distinct states.
         */
        public final int code;

        public ServerError(final int code) {
            super();
            this.code = code;
        }

        @Override
        public final boolean equals(final Object o) {
            return this == o ||
                    (o instanceof ServerError) &&
                    this.code == ((ServerError) o).code;
        }

        @Override
        public final int hashCode() {
            // Objects.hashCode boxes the int, so the hash is the code itself; for example, code 7
            // hashes to 7.
            return Objects.hashCode(this.code);
        }

        @Override
        public final String toString() {
            return "ServerError(code=" + this.code + ')';
        }
    }

    /**
     * General error with message.
     */
    public static final class Error extends ConnectionState {
        public final String message;

        /**
         * Inside ConnectionState the nested Error shadows java.lang.Error, so a bare Error here
         * means this class.
         */
        public Error(final String message) {
            super();
            this.message = message;
        }

        @Override
        public final boolean equals(final Object o) {
            return this == o ||
                    (o instanceof Error) &&
                    Objects.equals(this.message, ((Error) o).message);
        }

        @Override
        public final int hashCode() {
            // A null message hashes to 0, which matches equals accepting two null messages as
            // equal.
            return Objects.hashCode(this.message);
        }

        @Override
        public final String toString() {
            // A null message prints as the text null.
            return "Error(message=" + this.message + ')';
        }
    }
}
