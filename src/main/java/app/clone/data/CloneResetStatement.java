/*
 * Picks one of three writes keyed by clone_package, each taking that package as its last
 * placeholder. Because the match is on package rather than id, every row with that package is
 * affected.
 */
package app.clone.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statements on clone_records; queryType selects which SQL is used.
public final class CloneResetStatement extends SharedSQLiteStatement {
    public final int queryType;

    public CloneResetStatement(RoomDatabase __db, int queryType) {
        super(__db);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {
            case 0:
                // Clears the lock in one step: disabled, hash set to NULL, and type reset to the
                // literal NONE.
                return "UPDATE clone_records SET lock_enabled = 0, lock_credential_hash = NULL, lock_type = 'NONE' WHERE clone_package = ?";
            case 1:
                return "UPDATE clone_records SET status = ?, updated_at = ? WHERE clone_package = ?";
            default:
                return "DELETE FROM clone_records WHERE clone_package = ?";
        }
    }
}
