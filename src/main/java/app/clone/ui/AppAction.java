/*
 * Models the actions a user can request on one installed app as a closed set of immutable value
 * classes, each holding the AppInfo it targets. Every subclass is final and its equals checks its
 * own type. As a result, two actions are equal only when they are the same kind and wrap equal
 * apps, so Launch and Save of one app never match. ToggleFavorite alone adds a flag, and that flag
 * joins its equality and hash.
 */
package app.clone.ui;

import kotlin.jvm.internal.Intrinsics;

import com.quabeno.app.domain.model.AppInfo;

/**
 * Declares no members; an action's meaning lies entirely in which final subclass it is and the app
 * it wraps.
 */
public abstract class AppAction {
    public static final class Launch extends AppAction {
        /**
         * Target app, stored exactly as given; the constructor does no null check.
         */
        public final AppInfo app;

        public Launch(AppInfo app) {
            this.app = app;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Uses instanceof against a final class, so any other action kind is rejected here.
            if (!(other instanceof Launch)) {
                return false;
            }
            Launch launch = (Launch) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise defers to
            // AppInfo.equals, so equality follows the app's own definition.
            if (!Intrinsics.areEqual(this.app, launch.app)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Calls app.hashCode() directly, so a null app makes hashing throw
            // NullPointerException, even though equals accepts null.
            return this.app.hashCode();
        }

        @Override
        public final String toString() {
            return "Launch(app=" + this.app + ")";
        }
    }

    public static final class Save extends AppAction {
        public final AppInfo app;

        public Save(AppInfo app) {
            this.app = app;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Save)) {
                return false;
            }
            Save save = (Save) other;
            if (!Intrinsics.areEqual(this.app, save.app)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.app.hashCode();
        }

        @Override
        public final String toString() {
            return "Save(app=" + this.app + ")";
        }
    }

    public static final class Share extends AppAction {
        public final AppInfo app;

        public Share(AppInfo app) {
            this.app = app;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Share)) {
                return false;
            }
            Share share = (Share) other;
            if (!Intrinsics.areEqual(this.app, share.app)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.app.hashCode();
        }

        @Override
        public final String toString() {
            return "Share(app=" + this.app + ")";
        }
    }

    public static final class ShowAppInfo extends AppAction {
        public final AppInfo app;

        public ShowAppInfo(AppInfo app) {
            this.app = app;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowAppInfo)) {
                return false;
            }
            ShowAppInfo showAppInfo = (ShowAppInfo) other;
            if (!Intrinsics.areEqual(this.app, showAppInfo.app)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.app.hashCode();
        }

        @Override
        public final String toString() {
            return "ShowAppInfo(app=" + this.app + ")";
        }
    }

    public static final class ToggleFavorite extends AppAction {
        public final AppInfo app;
        /**
         * Second component of the action; it takes part in equals and hashCode, so the same app
         * with opposite flags gives two distinct actions.
         */
        public final boolean isFavorite;

        public ToggleFavorite(AppInfo app, boolean isFavorite) {
            this.app = app;
            this.isFavorite = isFavorite;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToggleFavorite)) {
                return false;
            }
            ToggleFavorite toggleFavorite = (ToggleFavorite) other;
            AppInfo otherApp = toggleFavorite.app;
            if (!Intrinsics.areEqual(this.app, otherApp)) {
                return false;
            }
            // Reached only after the apps match; the flags must then match too.
            return this.isFavorite == toggleFavorite.isFavorite;
        }

        @Override
        public final int hashCode() {
            // Combines the app hash with 1231 for true and 1237 for false, the values
            // Boolean.hashCode uses; e.g. an app hash of 10 with isFavorite true gives 10*31+1231
            // = 1541, and with false gives 1547.
            return this.app.hashCode() * 31 + (this.isFavorite ? 1231 : 1237);
        }

        @Override
        public final String toString() {
            return "ToggleFavorite(app=" + this.app + ", isFavorite=" + this.isFavorite + ")";
        }
    }

    public static final class Uninstall extends AppAction {
        public final AppInfo app;

        public Uninstall(AppInfo app) {
            this.app = app;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Uninstall)) {
                return false;
            }
            Uninstall uninstall = (Uninstall) other;
            if (!Intrinsics.areEqual(this.app, uninstall.app)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Same scheme as the other single-app actions: the hash is the app's hash alone, so
            // Uninstall(a) and Launch(a) share a hash but stay unequal through equals.
            return this.app.hashCode();
        }

        @Override
        public final String toString() {
            return "Uninstall(app=" + this.app + ")";
        }
    }
}
