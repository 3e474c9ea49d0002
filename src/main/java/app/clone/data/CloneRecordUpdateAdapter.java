/*
 * Supplies an UPDATE with 28 placeholders: the 27 column values, in the same order as the insert,
 * and then the id in WHERE that picks the row.
 */
package app.clone.data;

import androidx.room.RoomDatabase;

import persistence.EntityAdapter;

// Rewrites every column of a clone_records row, matched by its id.
public final class CloneRecordUpdateAdapter extends EntityAdapter {
    public CloneRecordUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint failure stop this statement and undo its changes. An id that
        // matches no row updates nothing.
        final String _query = "UPDATE OR ABORT `clone_records` SET `id` = ?,`owner_user_id` = ?,`clone_type` = ?,`original_package` = ?,`original_label` = ?,`clone_package` = ?,`clone_label` = ?,`source_type` = ?,`source_path` = ?,`status` = ?,`created_at` = ?,`updated_at` = ?,`error_message` = ?,`apk_path` = ?,`lock_enabled` = ?,`lock_type` = ?,`lock_credential_hash` = ?,`allow_biometric` = ?,`lock_timeout_seconds` = ?,`last_unlock_time` = ?,`fake_crash_enabled` = ?,`crash_type` = ?,`block_notifications_on_crash` = ?,`disguise_icon_enabled` = ?,`disguise_icon_type` = ?,`disguise_app_name` = ?,`hide_launcher_icon` = ? WHERE `id` = ?";
        return _query;
    }
}
