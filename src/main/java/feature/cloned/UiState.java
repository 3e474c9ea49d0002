/*
 * Four kinds of screen state for the cloned-apps list: Loading and Empty carry no data and are
 * used through their INSTANCE singletons, Success carries the loaded records and Error a message.
 * equals and hashCode compare by type and payload rather than identity. Success keeps the list it
 * is given rather than a copy, so later changes to that list show through it.
 */
package feature.cloned;

import androidx.annotation.NonNull;

import com.quabeno.app.data.local.entity.CloneRecord;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** State of the cloned apps screen. */
public interface UiState {
    /** Records are being loaded. */
    final class Loading implements UiState {
        public static final Loading INSTANCE = new Loading();

        @Override
        public final boolean equals(Object other) {
            // Any Loading equals any other, since the type has no fields, and the fixed hashCode
            // keeps that consistent.
            return this == other || (other instanceof Loading);
        }

        @Override
        public final int hashCode() {
            return -1347094638;
        }

        @Override
        public final String toString() {
            return "Loading";
        }
    }

    /** Records loaded successfully. */
    final class Success implements UiState {
        public final List<CloneRecord> clones;

        public Success(@NonNull List<CloneRecord> clones) {
            this.clones = clones;
        }

        @Override
        public final boolean equals(Object other) {
            // Intrinsics.areEqual compares the lists with equals and tolerates null, so states
            // built from different list objects holding the same records in the same order are
            // equal.
            return this == other || (other instanceof Success && Intrinsics.areEqual(clones, ((Success) other).clones));
        }

        @Override
        public final int hashCode() {
            return clones.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(clones=" + clones + ")";
        }
    }

    /** No records to show. */
    final class Empty implements UiState {
        public static final Empty INSTANCE = new Empty();

        @Override
        public final boolean equals(Object other) {
            // As with Loading, every Empty is equal to every other and shares one fixed hash.
            return this == other || (other instanceof Empty);
        }

        @Override
        public final int hashCode() {
            return -352044765;
        }

        @Override
        public final String toString() {
            return "Empty";
        }
    }

    /** Error attempting to load records. */
    final class Error implements UiState {
        public final String message;

        public Error(String message) {
            this.message = message;
        }

        @Override
        public final boolean equals(Object other) {
            // Two errors are equal when their messages are equal, including both being null,
            // through Intrinsics.areEqual.
            return this == other || (other instanceof Error && Intrinsics.areEqual(message, ((Error) other).message));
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
