/*
 * Models an outcome as either Success, carrying a label, or Error, carrying a message. Each has
 * value equality on its single field and a toString such as Success(label=...).
 */
package feature.cloned;

import java.util.Objects;

public interface Result {
    final class Success implements Result {
        public final String label;

        public Success(String label) {
            this.label = label;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The instanceof check requires the same subtype, so a Success and an Error holding
            // the same text are never equal.
            if (!(o instanceof Result.Success)) {
                return false;
            }
            Result.Success other = (Result.Success) o;
            return Objects.equals(label, other.label);
        }

        @Override
        public final int hashCode() {
            // Hashes the label alone, which agrees with equals comparing only the label.
            return label.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(label=" + label + ")";
        }
    }

    final class Error implements Result {
        public final String message;

        public Error(String message) {
            this.message = message;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Equal only to another Error whose message is equal.
            if (!(o instanceof Result.Error)) {
                return false;
            }
            Result.Error other = (Result.Error) o;
            return Objects.equals(message, other.message);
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
