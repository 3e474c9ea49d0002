/*
 * Defines the commands that a row in the cloned-apps list can emit: each is a final nested
 * subclass of Action that carries the CloneRecord it targets. MenuItemSelectListener builds one of
 * these from the chosen popup item and passes it to the adapter's onAction callback. Handlers such
 * as OpenRecordAction and ReportIssueAction cast the action back to the subtype they expect. Every
 * subtype has value semantics: two instances are equal when they are the same subtype and their
 * records are equal.
 */
package feature.cloned;

import com.quabeno.app.data.local.entity.CloneRecord;

import java.util.Objects;

/**
 * Action declares no members of its own, so a receiver can tell actions apart only by runtime
 * subtype. Adding a subtype means extending the mapping in MenuItemSelectListener and any handler
 * that dispatches on the callback.
 */
public abstract class Action {
    /**
     * InstallRecordAction casts its action to this subtype and installs the wrapped record.
     */
    public static final class Install extends Action {
        /**
         * Set once in the constructor and read directly by handlers after they cast the action.
         */
        public final CloneRecord record;

        public Install(CloneRecord record) {
            this.record = record;
        }

        /**
         * The instanceof check is against this exact final class, so an Install never equals
         * another subtype built over the same record. For example, new Install(r).equals(new
         * Install(r)) is true, while new Install(r).equals(new Open(r)) is false.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Action.Install)) {
                return false;
            }
            Action.Install other = (Action.Install) o;
            return Objects.equals(record, other.record);
        }

        /**
         * Delegates to the record's hash, so equal Install values hash alike, as equals requires.
         * An Install and an Open over one record share a hash but are not equal.
         */
        @Override
        public final int hashCode() {
            return record.hashCode();
        }

        /**
         * Produces text such as Install(record=...), with the record's own toString inside.
         */
        @Override
        public final String toString() {
            return "Install(record=" + record + ")";
        }
    }

    /**
     * Has the same value semantics as Install. OpenRecordAction casts to this type to read the
     * record.
     */
    public static final class Open extends Action {
        public final CloneRecord record;

        public Open(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Action.Open)) {
                return false;
            }
            Action.Open other = (Action.Open) o;
            return Objects.equals(record, other.record);
        }

        @Override
        public final int hashCode() {
            return record.hashCode();
        }

        @Override
        public final String toString() {
            return "Open(record=" + record + ")";
        }
    }

    /**
     * Has the same field, equality and text form as the other subtypes; only the class differs.
     */
    public static final class Uninstall extends Action {
        public final CloneRecord record;

        public Uninstall(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Action.Uninstall)) {
                return false;
            }
            Action.Uninstall other = (Action.Uninstall) o;
            return Objects.equals(record, other.record);
        }

        @Override
        public final int hashCode() {
            return record.hashCode();
        }

        @Override
        public final String toString() {
            return "Uninstall(record=" + record + ")";
        }
    }

    /**
     * ReportIssueAction casts to this type and opens the report dialog for its record.
     */
    public static final class Report extends Action {
        public final CloneRecord record;

        public Report(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Action.Report)) {
                return false;
            }
            Action.Report other = (Action.Report) o;
            return Objects.equals(record, other.record);
        }

        @Override
        public final int hashCode() {
            return record.hashCode();
        }

        @Override
        public final String toString() {
            return "Report(record=" + record + ")";
        }
    }

    /**
     * Equal only to another Save with an equal record.
     */
    public static final class Save extends Action {
        public final CloneRecord record;

        public Save(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Action.Save)) {
                return false;
            }
            Action.Save other = (Action.Save) o;
            return Objects.equals(record, other.record);
        }

        @Override
        public final int hashCode() {
            return record.hashCode();
        }

        @Override
        public final String toString() {
            return "Save(record=" + record + ")";
        }
    }

    /**
     * Equal only to another Share with an equal record.
     */
    public static final class Share extends Action {
        public final CloneRecord record;

        public Share(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Action.Share)) {
                return false;
            }
            Action.Share other = (Action.Share) o;
            return Objects.equals(record, other.record);
        }

        @Override
        public final int hashCode() {
            return record.hashCode();
        }

        @Override
        public final String toString() {
            return "Share(record=" + record + ")";
        }
    }

    /**
     * Equal only to another Delete with an equal record.
     */
    public static final class Delete extends Action {
        public final CloneRecord record;

        public Delete(CloneRecord record) {
            this.record = record;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Action.Delete)) {
                return false;
            }
            Action.Delete other = (Action.Delete) o;
            return Objects.equals(record, other.record);
        }

        @Override
        public final int hashCode() {
            return record.hashCode();
        }

        @Override
        public final String toString() {
            return "Delete(record=" + record + ")";
        }
    }
}
