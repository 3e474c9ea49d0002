/*
 * Models the actions the clone list can raise for one stored CloneRecord as a closed set of
 * immutable value classes. Each one wraps the record it targets, and equality and hashing follow
 * that record. Every subclass is final and checks its own type, so actions of different kinds
 * never compare equal, even for the same record. CloneMenuItemListener builds every kind except
 * Click from popup-menu choices and hands it to the adapter's onAction callback. ToggleFavorite
 * also carries a boolean flag that takes part in its equality.
 */
package app.clone.ui;

import kotlin.jvm.internal.Intrinsics;

import com.quabeno.app.data.local.entity.CloneRecord;

/**
 * Declares no members; an action's meaning lies entirely in which final subclass it is and the
 * record it wraps.
 */
public abstract class CloneListAction {
    /**
     * Offered by the popup only when the clone is installed and its clone type is not the string
     * "favorite"; see CloneMenuListener.
     */
    public static final class AppLock extends CloneListAction {
        public final CloneRecord record;

        public AppLock(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AppLock)) {
                return false;
            }
            AppLock appLock = (AppLock) other;
            // Intrinsics.areEqual is null-safe: two null records compare equal, and otherwise
            // CloneRecord.equals decides.
            if (!Intrinsics.areEqual(this.record, appLock.record)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Delegates straight to record.hashCode(), so a null record throws here even though
            // equals would accept it.
            return this.record.hashCode();
        }

        @Override
        public final String toString() {
            return "AppLock(record=" + this.record + ")";
        }
    }

    /**
     * The one kind that CloneMenuItemListener never produces; no popup entry maps to it.
     */
    public static final class Click extends CloneListAction {
        public final CloneRecord record;

        public Click(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Click)) {
                return false;
            }
            Click click = (Click) other;
            if (!Intrinsics.areEqual(this.record, click.record)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.record.hashCode();
        }

        @Override
        public final String toString() {
            return "Click(record=" + this.record + ")";
        }
    }

    /**
     * Built when the popup's launch entry is picked; CloneMenuListener shows that entry only for
     * installed clones.
     */
    public static final class Launch extends CloneListAction {
        public final CloneRecord record;

        public Launch(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Launch)) {
                return false;
            }
            Launch launch = (Launch) other;
            if (!Intrinsics.areEqual(this.record, launch.record)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.record.hashCode();
        }

        @Override
        public final String toString() {
            return "Launch(record=" + this.record + ")";
        }
    }

    /**
     * Offered only when the record's APK path is non-null and non-empty.
     */
    public static final class Save extends CloneListAction {
        public final CloneRecord record;

        public Save(CloneRecord record) {
            this.record = record;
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
            if (!Intrinsics.areEqual(this.record, save.record)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.record.hashCode();
        }

        @Override
        public final String toString() {
            return "Save(record=" + this.record + ")";
        }
    }

    /**
     * Shares the Save gate: visible only when the record's APK path is non-null and non-empty.
     */
    public static final class Share extends CloneListAction {
        public final CloneRecord record;

        public Share(CloneRecord record) {
            this.record = record;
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
            if (!Intrinsics.areEqual(this.record, share.record)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.record.hashCode();
        }

        @Override
        public final String toString() {
            return "Share(record=" + this.record + ")";
        }
    }

    /**
     * Offered only for installed clones, together with Launch and Uninstall.
     */
    public static final class ShowAppInfo extends CloneListAction {
        public final CloneRecord record;

        public ShowAppInfo(CloneRecord record) {
            this.record = record;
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
            if (!Intrinsics.areEqual(this.record, showAppInfo.record)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.record.hashCode();
        }

        @Override
        public final String toString() {
            return "ShowAppInfo(record=" + this.record + ")";
        }
    }

    public static final class ToggleFavorite extends CloneListAction {
        public final CloneRecord record;
        /**
         * Favorite state the menu passed in when the item was picked; CloneListAdapter derives it
         * from whether the clone package is in hiddenPackages.
         */
        public final boolean isFavorite;

        public ToggleFavorite(CloneRecord record, boolean isFavorite) {
            this.record = record;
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
            CloneRecord otherRecord = toggleFavorite.record;
            if (!Intrinsics.areEqual(this.record, otherRecord)) {
                return false;
            }
            // Compared only once the records match, so both parts must agree.
            return this.isFavorite == toggleFavorite.isFavorite;
        }

        @Override
        public final int hashCode() {
            // Computes 31 times the record hash plus 1231 for true or 1237 for false, matching
            // Boolean.hashCode; a record hash of 7 gives 217+1231 = 1448 or 217+1237 = 1454.
            return this.record.hashCode() * 31 + (this.isFavorite ? 1231 : 1237);
        }

        @Override
        public final String toString() {
            // Prints both components and relies on CloneRecord.toString for the record part.
            return "ToggleFavorite(record=" + this.record + ", isFavorite=" + this.isFavorite + ")";
        }
    }

    /**
     * Offered only while the clone package resolves through PackageManager, because the adapter's
     * installed check gates it.
     */
    public static final class Uninstall extends CloneListAction {
        public final CloneRecord record;

        public Uninstall(CloneRecord record) {
            this.record = record;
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
            if (!Intrinsics.areEqual(this.record, uninstall.record)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.record.hashCode();
        }

        @Override
        public final String toString() {
            return "Uninstall(record=" + this.record + ")";
        }
    }
}
