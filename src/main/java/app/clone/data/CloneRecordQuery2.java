/*
 * Runs one prepared Room query against the clone-record DAO's database and turns the result set
 * into a list of CloneRecord objects. The DAO and the query come in through the constructor.
 * call() opens a cursor on the DAO's __db and resolves all 27 column indexes by name once. It then
 * walks the rows and builds one record per row, converting the status text through the DAO's
 * __CloneStatus_stringToEnum. The cursor is closed before call() returns or throws, but the query
 * is released only when this callable is finalized, so the query stays usable for every call()
 * made before then.
 */
package app.clone.data;

import android.database.Cursor;

import com.quabeno.app.data.local.entity.CloneRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.quabeno.app.domain.model.CloneStatus;

public final class CloneRecordQuery2 implements Callable {
    /**
     * Prepared statement with its bound arguments; call() only reads it, and finalize() hands it
     * back to Room.
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies both the database handle (__db) and the status converter used while mapping rows.
     */
    public final CloneRecordDaoImpl database;

    public CloneRecordQuery2(CloneRecordDaoImpl cloneRecordDaoImpl, RoomSQLiteQuery sqlStatement) {
        this.database = cloneRecordDaoImpl;
        this.query = sqlStatement;
    }

    // Maps every row of the result set to a CloneRecord.
    @Override
    public final Object call() {
        // The false argument skips copying the cursor into memory and null passes no cancellation
        // signal, so rows are read straight from the live cursor on the calling thread.
        Cursor cursor = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // Indexes are looked up once, before the loop, not per row. A missing column makes
            // getColumnIndexOrThrow throw, and the finally block still closes the cursor.
            int col0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int col1 = CursorUtil.getColumnIndexOrThrow(cursor, "owner_user_id");
            int col2 = CursorUtil.getColumnIndexOrThrow(cursor, "clone_type");
            int col3 = CursorUtil.getColumnIndexOrThrow(cursor, "original_package");
            int col4 = CursorUtil.getColumnIndexOrThrow(cursor, "original_label");
            int col5 = CursorUtil.getColumnIndexOrThrow(cursor, "clone_package");
            int col6 = CursorUtil.getColumnIndexOrThrow(cursor, "clone_label");
            int col7 = CursorUtil.getColumnIndexOrThrow(cursor, "source_type");
            int col8 = CursorUtil.getColumnIndexOrThrow(cursor, "source_path");
            int col9 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int col10 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int col11 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            int col12 = CursorUtil.getColumnIndexOrThrow(cursor, "error_message");
            int col13 = CursorUtil.getColumnIndexOrThrow(cursor, "apk_path");
            int col14 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_enabled");
            int col15 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_type");
            int col16 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_credential_hash");
            int col17 = CursorUtil.getColumnIndexOrThrow(cursor, "allow_biometric");
            int col18 = CursorUtil.getColumnIndexOrThrow(cursor, "lock_timeout_seconds");
            int col19 = CursorUtil.getColumnIndexOrThrow(cursor, "last_unlock_time");
            int col20 = CursorUtil.getColumnIndexOrThrow(cursor, "fake_crash_enabled");
            int col21 = CursorUtil.getColumnIndexOrThrow(cursor, "crash_type");
            int col22 = CursorUtil.getColumnIndexOrThrow(cursor, "block_notifications_on_crash");
            int col23 = CursorUtil.getColumnIndexOrThrow(cursor, "disguise_icon_enabled");
            int col24 = CursorUtil.getColumnIndexOrThrow(cursor, "disguise_icon_type");
            int col25 = CursorUtil.getColumnIndexOrThrow(cursor, "disguise_app_name");
            int col26 = CursorUtil.getColumnIndexOrThrow(cursor, "hide_launcher_icon");
            // Sized from the row count so the list does not grow while filling. An empty result
            // yields an empty list, never null.
            ArrayList records = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(col0);
                String ownerUserId;
                // Columns that may hold NULL are tested with isNull before reading, and a NULL
                // becomes a Java null; the other columns are read directly.
                if (cursor.isNull(col1)) {
                    ownerUserId = null;
                } else {
                    ownerUserId = cursor.getString(col1);
                }
                // These text columns are read without an isNull test, so the mapping treats them
                // as required.
                String cloneType = cursor.getString(col2);
                String originalPackage = cursor.getString(col3);
                String originalLabel = cursor.getString(col4);
                String clonePackage = cursor.getString(col5);
                String cloneLabel = cursor.getString(col6);
                String sourceType = cursor.getString(col7);
                String sourcePath;
                if (cursor.isNull(col8)) {
                    sourcePath = null;
                } else {
                    sourcePath = cursor.getString(col8);
                }
                // The stored text becomes a CloneStatus through the DAO's converter, and the
                // mapping rules live there.
                CloneStatus status = CloneRecordDaoImpl.__CloneStatus_stringToEnum(this.database, cursor.getString(col9));
                long createdAt = cursor.getLong(col10);
                long updatedAt = cursor.getLong(col11);
                String errorMessage;
                if (cursor.isNull(col12)) {
                    errorMessage = null;
                } else {
                    errorMessage = cursor.getString(col12);
                }
                String apkPath;
                if (cursor.isNull(col13)) {
                    apkPath = null;
                } else {
                    apkPath = cursor.getString(col13);
                }
                boolean lockEnabled;
                // Booleans are stored as integers: any non-zero value, such as 1 or 2, maps to
                // true, and only 0 maps to false.
                if (cursor.getInt(col14) != 0) {
                    lockEnabled = true;
                } else {
                    lockEnabled = false;
                }
                String lockType = cursor.getString(col15);
                String lockCredentialHash;
                if (cursor.isNull(col16)) {
                    lockCredentialHash = null;
                } else {
                    lockCredentialHash = cursor.getString(col16);
                }
                boolean allowBiometric;
                if (cursor.getInt(col17) != 0) {
                    allowBiometric = true;
                } else {
                    allowBiometric = false;
                }
                int lockTimeoutSeconds = cursor.getInt(col18);
                Long lastUnlockTime;
                if (cursor.isNull(col19)) {
                    lastUnlockTime = null;
                } else {
                    // Boxed so that a NULL timestamp stays null instead of collapsing to 0.
                    lastUnlockTime = Long.valueOf(cursor.getLong(col19));
                }
                boolean fakeCrashEnabled;
                if (cursor.getInt(col20) != 0) {
                    fakeCrashEnabled = true;
                } else {
                    fakeCrashEnabled = false;
                }
                String crashType = cursor.getString(col21);
                boolean blockNotificationsOnCrash;
                if (cursor.getInt(col22) != 0) {
                    blockNotificationsOnCrash = true;
                } else {
                    blockNotificationsOnCrash = false;
                }
                boolean disguiseIconEnabled;
                if (cursor.getInt(col23) != 0) {
                    disguiseIconEnabled = true;
                } else {
                    disguiseIconEnabled = false;
                }
                String disguiseIconType = cursor.getString(col24);
                String disguiseAppName;
                if (cursor.isNull(col25)) {
                    disguiseAppName = null;
                } else {
                    disguiseAppName = cursor.getString(col25);
                }
                boolean hideLauncherIcon;
                if (cursor.getInt(col26) != 0) {
                    hideLauncherIcon = true;
                } else {
                    hideLauncherIcon = false;
                }
                // The argument order must match the CloneRecord constructor exactly. Many
                // neighbouring parameters share the type String or boolean, so a swapped pair
                // would still compile but put data in the wrong fields.
                records.add(new CloneRecord(id, ownerUserId, cloneType, originalPackage, originalLabel, clonePackage, cloneLabel, sourceType, sourcePath, status, createdAt, updatedAt, errorMessage, apkPath, lockEnabled, lockType, lockCredentialHash, allowBiometric, lockTimeoutSeconds, lastUnlockTime, fakeCrashEnabled, crashType, blockNotificationsOnCrash, disguiseIconEnabled, disguiseIconType, disguiseAppName, hideLauncherIcon));
            }
            return records;
        } finally {
            // Runs both on normal return and on any exception, so the cursor does not outlive
            // call().
            cursor.close();
        }
    }

    /**
     * Invoked when the garbage collector reclaims this object; it returns the query to Room, after
     * which the query must not be run again.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
