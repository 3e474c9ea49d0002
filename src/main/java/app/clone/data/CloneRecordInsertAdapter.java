/*
 * Turns a CloneRecord into the 27 bound values of one INSERT OR REPLACE on clone_records, so a row
 * that conflicts on a key is replaced rather than causing a failure. Room's EntityInsertionAdapter
 * takes the SQL from createQuery and calls bind once per entity. bind fills slots 1 to 27 in the
 * same order as the column list, and the DAO reference is kept for its status converter.
 */
package app.clone.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quabeno.app.data.local.AppDatabase;
import com.quabeno.app.data.local.entity.CloneRecord;

import androidx.room.EntityInsertionAdapter;

/**
 * The placeholder order in createQuery and the slot numbers in bind must be changed together, or
 * values land in the wrong columns.
 */
public final class CloneRecordInsertAdapter extends EntityInsertionAdapter {
    /**
     * Passed on every bind to the static status converter.
     */
    public final CloneRecordDaoImpl dao;

    public CloneRecordInsertAdapter(CloneRecordDaoImpl owner, final AppDatabase db) {
        super(db);
        this.dao = owner;
    }

    @Override
    public final String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a record built with id 0 is inserted without
        // an explicit id; any other id, e.g. 7, is stored as given.
        return "INSERT OR REPLACE INTO `clone_records` (`id`,`owner_user_id`,`clone_type`,`original_package`,`original_label`,`clone_package`,`clone_label`,`source_type`,`source_path`,`status`,`created_at`,`updated_at`,`error_message`,`apk_path`,`lock_enabled`,`lock_type`,`lock_credential_hash`,`allow_biometric`,`lock_timeout_seconds`,`last_unlock_time`,`fake_crash_enabled`,`crash_type`,`block_notifications_on_crash`,`disguise_icon_enabled`,`disguise_icon_type`,`disguise_app_name`,`hide_launcher_icon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object value) {
        // The cast requires every value handed to this adapter to be a CloneRecord; anything else
        // throws ClassCastException.
        final CloneRecord entity = (CloneRecord) value;
        stmt.bindLong(1, entity.getId());
        if (entity.getOwnerUserId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.getOwnerUserId());
        }
        // Non-nullable strings are bound with no null check, so these getters must return a value
        // for every record.
        stmt.bindString(3, entity.getCloneType());
        stmt.bindString(4, entity.getOriginalPackage());
        stmt.bindString(5, entity.getOriginalLabel());
        stmt.bindString(6, entity.getClonePackage());
        stmt.bindString(7, entity.getCloneLabel());
        stmt.bindString(8, entity.getSourceType());
        if (entity.getSourcePath() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, entity.getSourcePath());
        }
        // Status is stored as text through the DAO's converter. Readers use __CloneStatus_stringToEnum, so the
        // two must stay inverse.
        stmt.bindString(10, CloneRecordDaoImpl.__CloneStatus_enumToString(dao, entity.getStatus()));
        stmt.bindLong(11, entity.getCreatedAt());
        stmt.bindLong(12, entity.getUpdatedAt());
        if (entity.getErrorMessage() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, entity.getErrorMessage());
        }
        if (entity.getApkPath() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, entity.getApkPath());
        }
        // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
        final int _tmp = entity.getLockEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        stmt.bindString(16, entity.getLockType());
        if (entity.getLockCredentialHash() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, entity.getLockCredentialHash());
        }
        final int _tmp_1 = entity.getAllowBiometric() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        // Bound as a long here but read back with getInt, so the timeout must fit in an int.
        stmt.bindLong(19, entity.getLockTimeoutSeconds());
        // lastUnlockTime is boxed: null becomes SQL NULL, and any other value is unboxed for
        // bindLong.
        if (entity.getLastUnlockTime() == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindLong(20, entity.getLastUnlockTime());
        }
        final int _tmp_2 = entity.getFakeCrashEnabled() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        stmt.bindString(22, entity.getCrashType());
        final int _tmp_3 = entity.getBlockNotificationsOnCrash() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        final int _tmp_4 = entity.getDisguiseIconEnabled() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        stmt.bindString(25, entity.getDisguiseIconType());
        if (entity.getDisguiseAppName() == null) {
            stmt.bindNull(26);
        } else {
            stmt.bindString(26, entity.getDisguiseAppName());
        }
        final int _tmp_5 = entity.getHideLauncherIcon() ? 1 : 0;
        stmt.bindLong(27, _tmp_5);
    }
}
