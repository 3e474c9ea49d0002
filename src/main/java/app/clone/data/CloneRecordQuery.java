/*
 * Maps every row of a Room query over clone_records into a CloneRecord and returns them as a list
 * in cursor order. call runs the statement through DBUtil.query on the DAO's database, resolves
 * each column index by name, then walks the cursor and builds one object per row. The cursor is
 * closed whichever way call exits. Both branches do the same mapping and differ only in when the
 * statement is released: by finalize in mode 0, by call itself in every other mode. status is the
 * one field converted through the DAO rather than read as a plain type.
 */
package app.clone.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.quabeno.app.data.local.entity.CloneRecord;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.quabeno.app.domain.model.CloneStatus;

// Reads clone_records rows into CloneRecord objects. With mode 0 the query is kept for repeated
// runs and released on finalization; any other mode releases it after a single run.
public final class CloneRecordQuery implements Callable {
    /**
     * Read by both call and finalize. 0 selects the reusable path, and every other value, e.g. 1
     * or 2, selects the single-run path.
     */
    public final int mode;

    /**
     * Supplies the database (__db) the query runs on and the instance handed to the status
     * converter.
     */
    public final CloneRecordDaoImpl this_CloneRecordDaoImpl_;

    /**
     * In mode 0 the same statement serves every call, so it must stay unreleased until finalize.
     */
    public final RoomSQLiteQuery _statement;

    /**
     * Only stores references; nothing touches the database until call.
     */
    public CloneRecordQuery(CloneRecordDaoImpl _this, RoomSQLiteQuery _statement, int mode) {
        this.mode = mode;
        this_CloneRecordDaoImpl_ = _this;
        this._statement = _statement;
    }

    /**
     * Returns a raw Object that is always a List of CloneRecord, so callers must cast. A query
     * with no rows gives an empty list, not null, and exceptions from the query or the mapping
     * reach the caller.
     */
    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                {
                    // false asks DBUtil not to copy the cursor, and null passes no cancellation
                    // signal, so the query runs to completion on the calling thread.
                    final Cursor _cursor = DBUtil.query(this_CloneRecordDaoImpl_.__db, _statement, false, null);
                    // Everything after the query sits inside try, so the cursor is closed even
                    // when a column lookup or a conversion throws.
                    try {
                        // Indexes are looked up by name, not position, so the SELECT may list
                        // columns in any order. Each of these 27 columns must be present, or
                        // getColumnIndexOrThrow throws IllegalArgumentException before any row is
                        // read. index holds the position of the id column.
                        final int index = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int ownerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
                        final int cloneType = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_type");
                        final int originalPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_package");
                        final int originalLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "original_label");
                        final int clonePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_package");
                        final int cloneLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_label");
                        final int sourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
                        final int sourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "source_path");
                        final int status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                        final int updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                        final int errorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
                        final int apkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
                        final int lockEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_enabled");
                        final int lockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_type");
                        final int lockCredentialHash = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_credential_hash");
                        final int allowBiometric = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_biometric");
                        final int lockTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_timeout_seconds");
                        final int lastUnlockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_unlock_time");
                        final int fakeCrashEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_crash_enabled");
                        final int crashType = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_type");
                        final int blockNotificationsOnCrash = CursorUtil.getColumnIndexOrThrow(_cursor, "block_notifications_on_crash");
                        final int disguiseIconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_enabled");
                        final int disguiseIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_type");
                        final int disguiseAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_app_name");
                        final int hideLauncherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_launcher_icon");
                        // Sized to the row count up front so the list does not grow while it
                        // fills. With zero rows the list stays empty and the loop body never runs.
                        final List<CloneRecord> _result = new ArrayList<CloneRecord>(_cursor.getCount());
                        // The cursor starts before the first row, so moveToNext visits each row
                        // once and returns false after the last.
                        while (_cursor.moveToNext()) {
                            final CloneRecord _item;
                            final long id_CloneRecord__Updater;
                            id_CloneRecord__Updater = _cursor.getLong(index);
                            final String ownerUserId_CloneRecord__Updater;
                            // Nullable columns are tested with isNull first so a SQL NULL becomes
                            // a Java null. The same test guards source_path, error_message,
                            // apk_path, lock_credential_hash, last_unlock_time and
                            // disguise_app_name.
                            if (_cursor.isNull(ownerUserId)) {
                                ownerUserId_CloneRecord__Updater = null;
                            } else {
                                ownerUserId_CloneRecord__Updater = _cursor.getString(ownerUserId);
                            }
                            final String cloneType_CloneRecord__Updater;
                            // Columns that the insert binds without a null check are read
                            // directly, with no isNull test.
                            cloneType_CloneRecord__Updater = _cursor.getString(cloneType);
                            final String originalPackage_CloneRecord__Updater;
                            originalPackage_CloneRecord__Updater = _cursor.getString(originalPackage);
                            final String originalLabel_CloneRecord__Updater;
                            originalLabel_CloneRecord__Updater = _cursor.getString(originalLabel);
                            final String clonePackage_CloneRecord__Updater;
                            clonePackage_CloneRecord__Updater = _cursor.getString(clonePackage);
                            final String cloneLabel_CloneRecord__Updater;
                            cloneLabel_CloneRecord__Updater = _cursor.getString(cloneLabel);
                            final String sourceType_CloneRecord__Updater;
                            sourceType_CloneRecord__Updater = _cursor.getString(sourceType);
                            final String sourcePath_CloneRecord__Updater;
                            if (_cursor.isNull(sourcePath)) {
                                sourcePath_CloneRecord__Updater = null;
                            } else {
                                sourcePath_CloneRecord__Updater = _cursor.getString(sourcePath);
                            }
                            // The only field whose Java type differs from its stored form: it is
                            // read as text and then converted.
                            final CloneStatus status_CloneRecord__Updater;
                            final String _tmp;
                            _tmp = _cursor.getString(status);
                            // The stored text goes back through the DAO's converter, which must be
                            // the inverse of the __CloneStatus_enumToString used on insert.
                            status_CloneRecord__Updater = CloneRecordDaoImpl.__CloneStatus_stringToEnum(this_CloneRecordDaoImpl_, _tmp);
                            final long createdAt_CloneRecord__Updater;
                            createdAt_CloneRecord__Updater = _cursor.getLong(createdAt);
                            final long updatedAt_CloneRecord__Updater;
                            updatedAt_CloneRecord__Updater = _cursor.getLong(updatedAt);
                            final String errorMessage_CloneRecord__Updater;
                            if (_cursor.isNull(errorMessage)) {
                                errorMessage_CloneRecord__Updater = null;
                            } else {
                                errorMessage_CloneRecord__Updater = _cursor.getString(errorMessage);
                            }
                            final String apkPath_CloneRecord__Updater;
                            if (_cursor.isNull(apkPath)) {
                                apkPath_CloneRecord__Updater = null;
                            } else {
                                apkPath_CloneRecord__Updater = _cursor.getString(apkPath);
                            }
                            final boolean lockEnabled_CloneRecord__Updater;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(lockEnabled);
                            // Booleans are stored as integers, so any nonzero value reads as true:
                            // 1 gives true, 0 gives false, and 2 would also give true.
                            lockEnabled_CloneRecord__Updater = _tmp_1 != 0;
                            final String lockType_CloneRecord__Updater;
                            lockType_CloneRecord__Updater = _cursor.getString(lockType);
                            final String lockCredentialHash_CloneRecord__Updater;
                            if (_cursor.isNull(lockCredentialHash)) {
                                lockCredentialHash_CloneRecord__Updater = null;
                            } else {
                                lockCredentialHash_CloneRecord__Updater = _cursor.getString(lockCredentialHash);
                            }
                            final boolean allowBiometric_CloneRecord__Updater;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(allowBiometric);
                            allowBiometric_CloneRecord__Updater = _tmp_2 != 0;
                            final int lockTimeoutSeconds_CloneRecord__Updater;
                            // Read with getInt while the insert binds it with bindLong, so stored
                            // values are expected to fit in an int.
                            lockTimeoutSeconds_CloneRecord__Updater = _cursor.getInt(lockTimeoutSeconds);
                            // Boxed Long rather than long so that a NULL last_unlock_time reaches
                            // the record as null instead of a number.
                            final Long lastUnlockTime_CloneRecord__Updater;
                            if (_cursor.isNull(lastUnlockTime)) {
                                lastUnlockTime_CloneRecord__Updater = null;
                            } else {
                                lastUnlockTime_CloneRecord__Updater = _cursor.getLong(lastUnlockTime);
                            }
                            final boolean fakeCrashEnabled_CloneRecord__Updater;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(fakeCrashEnabled);
                            fakeCrashEnabled_CloneRecord__Updater = _tmp_3 != 0;
                            final String crashType_CloneRecord__Updater;
                            crashType_CloneRecord__Updater = _cursor.getString(crashType);
                            final boolean blockNotificationsOnCrash_CloneRecord__Updater;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(blockNotificationsOnCrash);
                            blockNotificationsOnCrash_CloneRecord__Updater = _tmp_4 != 0;
                            final boolean disguiseIconEnabled_CloneRecord__Updater;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(disguiseIconEnabled);
                            disguiseIconEnabled_CloneRecord__Updater = _tmp_5 != 0;
                            final String disguiseIconType_CloneRecord__Updater;
                            disguiseIconType_CloneRecord__Updater = _cursor.getString(disguiseIconType);
                            final String disguiseAppName_CloneRecord__Updater;
                            if (_cursor.isNull(disguiseAppName)) {
                                disguiseAppName_CloneRecord__Updater = null;
                            } else {
                                disguiseAppName_CloneRecord__Updater = _cursor.getString(disguiseAppName);
                            }
                            final boolean hideLauncherIcon_CloneRecord__Updater;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(hideLauncherIcon);
                            hideLauncherIcon_CloneRecord__Updater = _tmp_6 != 0;
                            // The arguments follow the constructor's parameter order, which here
                            // is also the column order of the insert. Reordering either side can
                            // silently swap fields of the same type, for example the two label
                            // strings.
                            _item = new CloneRecord(id_CloneRecord__Updater,ownerUserId_CloneRecord__Updater,cloneType_CloneRecord__Updater,originalPackage_CloneRecord__Updater,originalLabel_CloneRecord__Updater,clonePackage_CloneRecord__Updater,cloneLabel_CloneRecord__Updater,sourceType_CloneRecord__Updater,sourcePath_CloneRecord__Updater,status_CloneRecord__Updater,createdAt_CloneRecord__Updater,updatedAt_CloneRecord__Updater,errorMessage_CloneRecord__Updater,apkPath_CloneRecord__Updater,lockEnabled_CloneRecord__Updater,lockType_CloneRecord__Updater,lockCredentialHash_CloneRecord__Updater,allowBiometric_CloneRecord__Updater,lockTimeoutSeconds_CloneRecord__Updater,lastUnlockTime_CloneRecord__Updater,fakeCrashEnabled_CloneRecord__Updater,crashType_CloneRecord__Updater,blockNotificationsOnCrash_CloneRecord__Updater,disguiseIconEnabled_CloneRecord__Updater,disguiseIconType_CloneRecord__Updater,disguiseAppName_CloneRecord__Updater,hideLauncherIcon_CloneRecord__Updater);
                            _result.add(_item);
                        }
                        // The return sits inside try, so the finally closes the cursor after the
                        // list is ready and before the caller receives it.
                        return _result;
                    } finally {
                        // Only the cursor is closed here. The statement stays usable for the next
                        // call and is released in finalize.
                        _cursor.close();
                    }
                }
            // Same mapping as mode 0, written with local copies of the DAO and the statement. Any
            // change to the column handling in one branch has to be repeated in the other, or the
            // two modes will build different records from the same row.
            default:
                {
                    // The alias is the same DAO instance as the field; it is also passed to the
                    // status converter below.
                    CloneRecordDaoImpl this_CloneRecordDaoImpl_2 = this_CloneRecordDaoImpl_;
                    RoomDatabase database = this_CloneRecordDaoImpl_2.__db;
                    RoomSQLiteQuery statement = _statement;
                    // Same query arguments as mode 0: no cursor copy and no cancellation signal.
                    Cursor _cursor = DBUtil.query(database, statement, false, null);
                    try {
                        int index = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int ownerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
                        int cloneType = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_type");
                        int originalPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_package");
                        int originalLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "original_label");
                        int clonePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_package");
                        int cloneLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_label");
                        int sourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
                        int sourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "source_path");
                        int status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                        int updatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                        int errorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
                        int apkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
                        int lockEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_enabled");
                        int lockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_type");
                        int lockCredentialHash = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_credential_hash");
                        int allowBiometric = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_biometric");
                        int lockTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_timeout_seconds");
                        int lastUnlockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_unlock_time");
                        int fakeCrashEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_crash_enabled");
                        int crashType = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_type");
                        int blockNotificationsOnCrash = CursorUtil.getColumnIndexOrThrow(_cursor, "block_notifications_on_crash");
                        int disguiseIconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_enabled");
                        int disguiseIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_type");
                        int disguiseAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_app_name");
                        int hideLauncherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_launcher_icon");
                        // Sized to the row count as in mode 0; an empty result gives an empty
                        // list.
                        ArrayList<CloneRecord> _result = new ArrayList<CloneRecord>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            CloneRecord _item;
                            long id_CloneRecord__Updater = _cursor.getLong(index);
                            // The conditional expressions give the same results as the if/else
                            // blocks of mode 0: NULL maps to null, and anything else to the stored
                            // string.
                            String ownerUserId_CloneRecord__Updater = _cursor.isNull(ownerUserId)
                                    ? null
                                    : (_cursor.getString(ownerUserId));
                            String cloneType_CloneRecord__Updater = _cursor.getString(cloneType);
                            String originalPackage_CloneRecord__Updater = _cursor.getString(originalPackage);
                            String originalLabel_CloneRecord__Updater = _cursor.getString(originalLabel);
                            String clonePackage_CloneRecord__Updater = _cursor.getString(clonePackage);
                            String cloneLabel_CloneRecord__Updater = _cursor.getString(cloneLabel);
                            String sourceType_CloneRecord__Updater = _cursor.getString(sourceType);
                            String sourcePath_CloneRecord__Updater = _cursor.isNull(sourcePath) ? null : (_cursor.getString(sourcePath));
                            String _tmp = _cursor.getString(status);
                            // Same converter as mode 0, given the local alias of the same DAO.
                            CloneStatus status_CloneRecord__Updater = CloneRecordDaoImpl.__CloneStatus_stringToEnum(this_CloneRecordDaoImpl_2, _tmp);
                            long createdAt_CloneRecord__Updater = _cursor.getLong(createdAt);
                            long updatedAt_CloneRecord__Updater = _cursor.getLong(updatedAt);
                            String errorMessage_CloneRecord__Updater = _cursor.isNull(errorMessage)
                                    ? null
                                    : (_cursor.getString(errorMessage));
                            String apkPath_CloneRecord__Updater = _cursor.isNull(apkPath)
                                    ? null
                                    : (_cursor.getString(apkPath));
                            int _tmp_1 = _cursor.getInt(lockEnabled);
                            boolean lockEnabled_CloneRecord__Updater = _tmp_1 != 0;
                            String lockType_CloneRecord__Updater = _cursor.getString(lockType);
                            String lockCredentialHash_CloneRecord__Updater = _cursor.isNull(lockCredentialHash)
                                    ? null
                                    : (_cursor.getString(lockCredentialHash));
                            int _tmp_2 = _cursor.getInt(allowBiometric);
                            boolean allowBiometric_CloneRecord__Updater = _tmp_2 != 0;
                            int lockTimeoutSeconds_CloneRecord__Updater = _cursor.getInt(lockTimeoutSeconds);
                            // The ternary yields a boxed Long: null for a NULL column, otherwise
                            // getLong's value, autoboxed.
                            Long lastUnlockTime_CloneRecord__Updater = _cursor.isNull(lastUnlockTime)
                                    ? null
                                    : (_cursor.getLong(lastUnlockTime));
                            int _tmp_3 = _cursor.getInt(fakeCrashEnabled);
                            boolean fakeCrashEnabled_CloneRecord__Updater = _tmp_3 != 0;
                            String crashType_CloneRecord__Updater = _cursor.getString(crashType);
                            int _tmp_4 = _cursor.getInt(blockNotificationsOnCrash);
                            boolean blockNotificationsOnCrash_CloneRecord__Updater = _tmp_4 != 0;
                            int _tmp_5 = _cursor.getInt(disguiseIconEnabled);
                            boolean disguiseIconEnabled_CloneRecord__Updater = _tmp_5 != 0;
                            String disguiseIconType_CloneRecord__Updater = _cursor.getString(disguiseIconType);
                            String disguiseAppName_CloneRecord__Updater = _cursor.isNull(disguiseAppName)
                                    ? null
                                    : (_cursor.getString(disguiseAppName));
                            // hide_launcher_icon follows the same nonzero-is-true rule as the
                            // other integer flags.
                            int _tmp_6 = _cursor.getInt(hideLauncherIcon);
                            boolean hideLauncherIcon_CloneRecord__Updater = _tmp_6 != 0;
                            _item = new CloneRecord(id_CloneRecord__Updater, ownerUserId_CloneRecord__Updater
                                    , cloneType_CloneRecord__Updater, originalPackage_CloneRecord__Updater
                                    , originalLabel_CloneRecord__Updater, clonePackage_CloneRecord__Updater
                                    , cloneLabel_CloneRecord__Updater, sourceType_CloneRecord__Updater
                                    , sourcePath_CloneRecord__Updater, status_CloneRecord__Updater
                                    , createdAt_CloneRecord__Updater, updatedAt_CloneRecord__Updater
                                    , errorMessage_CloneRecord__Updater, apkPath_CloneRecord__Updater
                                    , lockEnabled_CloneRecord__Updater, lockType_CloneRecord__Updater
                                    , lockCredentialHash_CloneRecord__Updater, allowBiometric_CloneRecord__Updater
                                    , lockTimeoutSeconds_CloneRecord__Updater, lastUnlockTime_CloneRecord__Updater
                                    , fakeCrashEnabled_CloneRecord__Updater, crashType_CloneRecord__Updater
                                    , blockNotificationsOnCrash_CloneRecord__Updater
                                    , disguiseIconEnabled_CloneRecord__Updater, disguiseIconType_CloneRecord__Updater
                                    , disguiseAppName_CloneRecord__Updater, hideLauncherIcon_CloneRecord__Updater);
                            _result.add(_item);
                        }
                        // As in mode 0, the finally runs after the returned list is ready.
                        return _result;
                    } finally {
                        // Closing the cursor comes first, so the statement is released only after
                        // its result set has been closed.
                        _cursor.close();
                        // Runs even when mapping throws. After it, this instance's statement is
                        // given up, so an instance in this mode must be called at most once.
                        statement.release();
                    }
                }
        }
    }

    /**
     * Runs when the garbage collector reclaims the instance, which is the only point where a mode
     * 0 statement is released. When that happens is up to the collector.
     */
    @Override
    public void finalize() throws Throwable {
        switch (mode) {
            case 0:
                // Returns without calling super.finalize, which for Object does nothing.
                _statement.release();
                return;
            default:
                // Other modes already released the statement in call, so only Object's finalize
                // runs here.
                super.finalize();
                return;
        }
    }
}
