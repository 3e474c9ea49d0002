/*
 * Supplies one of four writes on clone_records for Room's shared statement, picked by queryType at
 * construction and reused after its first compile.
 */
package app.clone.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statements on clone_records; queryType selects which SQL is used.
public final class CloneUpdateStatement extends SharedSQLiteStatement {
    public final int queryType;

    public CloneUpdateStatement(RoomDatabase __db, int queryType) {
        super(__db);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {
            case 0:
                // Two placeholders: the unlock time, then the package.
                return "UPDATE clone_records SET last_unlock_time = ? WHERE clone_package = ?";
            case 1:
                return "UPDATE clone_records SET fake_crash_enabled = ? WHERE clone_package = ?";
            // Unlike the other three cases, this one matches by id rather than by package.
            case 2:
                return "DELETE FROM clone_records WHERE id = ?";
            // Any queryType outside 0 to 2, for example 3 or -1, falls here. It has seven
            // placeholders: five lock settings, then updated_at, then the package.
            default:
                return "\n"
                        + "        UPDATE clone_records\n"
                        + "        SET lock_enabled = ?,\n"
                        + "            lock_type = ?,\n"
                        + "            lock_credential_hash = ?,\n"
                        + "            allow_biometric = ?,\n"
                        + "            lock_timeout_seconds = ?,\n"
                        + "            updated_at = ?\n"
                        + "        WHERE clone_package = ?\n"
                        + "    ";
        }
    }
}
