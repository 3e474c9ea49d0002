/*
 * Builds the SQL text for one of three writes on clone_records, picked once by the queryType given
 * to the constructor. Room's SharedSQLiteStatement calls createQuery when it compiles the
 * statement and then reuses it, so callers bind arguments by placeholder position.
 */
package app.clone.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statements on clone_records; queryType selects which SQL is used.
public final class CloneCrashStatement extends SharedSQLiteStatement {
    public final int queryType;

    public CloneCrashStatement(RoomDatabase __db, int queryType) {
        super(__db);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {
            // Nine placeholders in order: the seven crash and disguise settings, then updated_at,
            // then the row id in WHERE.
            case 0:
                return "\n"
                        + "        UPDATE clone_records\n"
                        + "        SET fake_crash_enabled = ?,\n"
                        + "            crash_type = ?,\n"
                        + "            block_notifications_on_crash = ?,\n"
                        + "            disguise_icon_enabled = ?,\n"
                        + "            disguise_icon_type = ?,\n"
                        + "            disguise_app_name = ?,\n"
                        + "            hide_launcher_icon = ?,\n"
                        + "            updated_at = ?\n"
                        + "        WHERE id = ?\n"
                        + "    ";
            // Four placeholders: status, error_message, updated_at, then the id.
            case 1:
                return "UPDATE clone_records SET status = ?, error_message = ?, updated_at = ? WHERE id = ?";
            // Any queryType other than 0 or 1, for example 2 or -1, lands here and yields a delete
            // with no WHERE, which empties the whole table.
            default:
                return "DELETE FROM clone_records";
        }
    }
}
