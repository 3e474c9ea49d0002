/*
 * Four screen states implement this interface. Loading and Empty are singletons, Error carries a
 * message, and Success carries a list of AppInfo. Each class defines value equality, so two states
 * are equal when they share a type and contents.
 */
package app.clone.ui;

import com.quabeno.app.domain.model.AppInfo;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

import java.util.List;

public interface UiState {

    public final class Empty implements UiState {

        public static final Empty INSTANCE = new Empty();

        public final boolean equals(Object obj) {
            if (this != obj) {
                // Equality is by type alone, so any Empty instance, not only INSTANCE, equals this
                // one; the constant hashCode stays consistent with that.
                return (obj instanceof Empty) && true;
            }
            return true;
        }

        public final int hashCode() {
            return -646397181;
        }

        public final String toString() {
            return "Empty";
        }
    }

    public final class Error implements UiState {

        public final String message;

        public Error(String message) {
            this.message = message;
        }

        public final boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof Error)) {
                    return false;
                }
                // areEqual accepts null, so two Errors with null messages compare equal.
                if (!Intrinsics.areEqual(this.message, ((Error) obj).message)) {
                    return false;
                }
            }
            return true;
        }

        public final int hashCode() {
            return this.message.hashCode();
        }

        public final String toString() {
            return DataClassHelpers.appendAndBuild(new StringBuilder("Error(message="), this.message, ")");
        }
    }

    public final class Loading implements UiState {

        public static final Loading INSTANCE = new Loading();

        public final boolean equals(Object obj) {
            if (this != obj) {
                // Same type-only equality and constant hashCode as Empty.
                return (obj instanceof Loading) && true;
            }
            return true;
        }

        public final int hashCode() {
            return -751924878;
        }

        public final String toString() {
            return "Loading";
        }
    }

    public final class Success implements UiState {

        public final List<AppInfo> apps;

        public Success(List<AppInfo> apps) {
            // A null list is rejected here with an exception, so equals, hashCode and toString
            // never see a null apps.
            Intrinsics.checkNotNullParameter(apps, "apps");
            this.apps = apps;
        }

        public final boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof Success)) {
                    return false;
                }
                // Delegates to List.equals, which compares elements in order, so the same apps in
                // a different order make a different state.
                return Intrinsics.areEqual(this.apps, ((Success) obj).apps);
            }
            return true;
        }

        public final int hashCode() {
            return this.apps.hashCode();
        }

        public final String toString() {
            return "Success(apps=" + this.apps + ")";
        }
    }
}
