/*
 * Maps clone_records rows to CloneRecord objects and back, for callers that use coroutines and
 * flows. One-shot reads acquire a pooled RoomSQLiteQuery, bind its placeholders, and pass a
 * callable to CoroutinesRoom.execute with the transaction flag off; the callable walks the cursor,
 * decodes each column by name, and frees the cursor and the query in a finally. Flow reads give
 * the bound query to CoroutinesRoom.createFlow with the clone_records table, so it reruns whenever
 * that table changes. Writes run with the transaction flag on, take a statement object kept in a
 * field, bind arguments slot by slot, execute inside an explicit begin and end, and release the
 * statement. Status values cross the boundary as text through two static converters that must stay
 * mirror images.
 */
package app.clone.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quabeno.app.data.local.AppDatabase;
import com.quabeno.app.data.local.entity.CloneRecord;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import com.quabeno.app.domain.model.CloneStatus;

import kotlin.Unit;




/**
 * Reads and writes clone_records rows. The list readers all decode the same 27 columns in the same
 * order the CloneRecord constructor takes them. A column added to the entity needs an index lookup
 * and a read step in every reader.
 */
public final class CloneRecordDaoImpl implements CloneRecordDao {
    /**
     * Every read, write and transaction goes through this one database object. Each statement
     * holder and the insert adapter were built with the same object, so all of them work against
     * the same database.
     */
    public final RoomDatabase __db;

    /**
     * Used only by insertClone, for acquire, bind and release. It is built with this DAO as well
     * as the database, so it exists before any method of this DAO can run.
     */
    public final CloneRecordInsertAdapter __insertAdapterOfCloneRecord;

    /**
     * Holder whose statement updateStatus fills with three values in slot order: the status text,
     * the update time, then the id as a String.
     */
    public final CloneResetStatement updateStatusStatement;

    /**
     * Holder whose statement updateLockSettings fills with seven values, ending with the String id
     * in slot 7.
     */
    public final CloneUpdateStatement updateLockSettingsStatement;

    /**
     * Holder whose statement updateLastUnlockTime fills with two values, the time and then the
     * String id. It is the same class as updateLockSettingsStatement but is built with a different
     * integer. The two methods bind different numbers of slots, so these fields must not be
     * swapped.
     */
    public final CloneUpdateStatement updateLastUnlockTimeStatement;

    /**
     * Holder whose statement deleteClone fills with a single value, the String id.
     */
    public final CloneResetStatement deleteStatement;

    /**
     * Holder whose statement updateCloneSettings fills with nine values. It is the only update
     * holder whose id slot takes a long rather than a String.
     */
    public final CloneCrashStatement updateCloneSettingsStatement;

    /**
     * Creates every statement holder once, at construction, so the methods later only acquire and
     * release them. Each kept field is paired with one method's bind layout, so a field must keep
     * the class and integer it is given here.
     */
    public CloneRecordDaoImpl(AppDatabase db) {
        // The AppDatabase is stored under its RoomDatabase type. Nothing below calls anything on
        // it except RoomDatabase methods.
        this.__db = db;
        // The adapter receives this DAO while the constructor is still running. At this point the
        // statement fields assigned below are still null.
        this.__insertAdapterOfCloneRecord = new CloneRecordInsertAdapter(this, db);
        // Statements without a field are created but never kept.
        // Only the statements stored in fields are used by the methods in this class. Each method
        // acquires its statement and releases it when done.
        this.updateStatusStatement = new CloneResetStatement(db, 1);
        new CloneCrashStatement(db, 1);
        new CloneUpdateStatement(db, 2);
        new CloneResetStatement(db, 2);
        new CloneCrashStatement(db, 2);
        // updateLockSettingsStatement and updateLastUnlockTimeStatement are both
        // CloneUpdateStatement objects. Only the integer argument tells them apart: 3 here and 0
        // on the next line.
        this.updateLockSettingsStatement = new CloneUpdateStatement(db, 3);
        this.updateLastUnlockTimeStatement = new CloneUpdateStatement(db, 0);
        // Built with the same class and integer as an unkept holder a few lines above, yet this is
        // a separate object. Only this one is used, by deleteClone.
        this.deleteStatement = new CloneResetStatement(db, 2);
        // Of the three CloneCrashStatement objects made in this constructor, only this one is
        // kept, and it serves updateCloneSettings.
        this.updateCloneSettingsStatement = new CloneCrashStatement(db, 0);
        new CloneUpdateStatement(db, 1);
    }

    /**
     * Writes a status as the exact constant name, for example INSTALLED becomes "INSTALLED". This
     * must stay the mirror of __CloneStatus_stringToEnum: any text written here has to be readable
     * there, or the row can be saved but never loaded again. A null status throws
     * NullPointerException from the switch.
     */
    public static String __CloneStatus_enumToString(CloneRecordDaoImpl dao, CloneStatus _value) {
        String _result;
        // Each case returns a hard-coded literal rather than calling name() on the constant. The
        // literals equal the names now. If one literal alone is changed, new rows store the new
        // text while old rows keep the old text.
        switch (_value) {
            case PENDING:
                _result = "PENDING";
                break;
            case PENDING_INSTALL:
                _result = "PENDING_INSTALL";
                break;
            case INSTALLED:
                _result = "INSTALLED";
                break;
            case FAILED:
                _result = "FAILED";
                break;
            case UNINSTALLED:
                _result = "UNINSTALLED";
                break;
            // Only reached if CloneStatus gains a constant this switch does not list. Adding a
            // constant needs a case here and a matching case in the string-to-enum switch.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
        // Never null on return, because each path either assigns one of the five literals or
        // throws.
        return _result;
    }

    /**
     * Maps the stored status text back to the enum. The text must match a constant's name exactly,
     * including case. Renaming or removing a CloneStatus constant makes every row still holding
     * the old text fail to load. A NULL status column reaches this switch as null, and a Java
     * switch on a null String throws NullPointerException.
     */
    public static CloneStatus __CloneStatus_stringToEnum(CloneRecordDaoImpl dao, String _value) {
        CloneStatus _result;
        // Each case compares the whole string. So "PENDING_INSTALL" selects PENDING_INSTALL and
        // never PENDING, even though one name starts with the other.
        switch (_value) {
            case "PENDING":
                _result = CloneStatus.PENDING;
                break;
            case "PENDING_INSTALL":
                _result = CloneStatus.PENDING_INSTALL;
                break;
            case "INSTALLED":
                _result = CloneStatus.INSTALLED;
                break;
            case "FAILED":
                _result = CloneStatus.FAILED;
                break;
            case "UNINSTALLED":
                _result = CloneStatus.UNINSTALLED;
                break;
            // Any stored text outside the five known names aborts the whole read with
            // IllegalArgumentException, not just the one row.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
        // The result is always one of the five constants. This converter never returns null, so
        // every decoded record carries a status.
        return _result;
    }

    /**
     * Emits the whole table, newest created_at first, as a new list after each change to
     * clone_records. The flow is cold, so no query runs until a collector starts.
     */
    @Override
    public final Flow<List<CloneRecord>> observeAllClones() {
        // Newest clones come first. Rows with equal created_at have no defined order between them.
        final String _sql = "SELECT * FROM clone_records ORDER BY created_at DESC";
        // The second argument is the number of placeholders in the SQL. It is 0 here because the
        // query has no "?", and it must change if a placeholder is added.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final String[] _tables = {"clone_records"};
        // The cursor decoding for this flow lives in CloneRecordQuery2, which is given both this
        // DAO and the query object. This method neither runs the query nor releases it.
        final CloneRecordQuery2 _callable = new CloneRecordQuery2(this, _statement);
        // The table list names what the flow watches. If the SQL is changed to read another table,
        // that table must be added here too, or changes to it will not re-emit.
        return CoroutinesRoom.createFlow(__db, false, _tables, _callable);
    }

    /**
     * Returns one owner's clones, newest created_at first, as a suspend call whose result arrives
     * through the continuation. The lambda below runs the query and turns each cursor row into a
     * CloneRecord, so an owner with no rows yields an empty list.
     */
    @Override
    public final Object getClonesByOwner(final String ownerUserId,
            final Continuation<? super List<CloneRecord>> $completion) {
        // NULL owner_user_id values never equal a bound value in SQL, so rows without an owner are
        // never returned here. Rows are ordered newest created_at first.
        final String _sql = "SELECT * FROM clone_records WHERE owner_user_id = ? ORDER BY created_at DESC";
        // One placeholder, the owner id, bound at index 1. Bind indexes start at 1, not 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The owner is bound before execute is called. The query object therefore already carries
        // its one argument when the lambda runs later on Room's query executor.
        _statement.bindString(1, ownerUserId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The cancellation signal lets the running query be cancelled together with the caller's
        // coroutine.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
            // DBUtil.query is asked not to copy the cursor, so rows are read straight from the
            // live cursor. Everything the list needs must be read before the finally closes it.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            // Declared outside the try and assigned inside it. The return after the finally runs
            // only once the loop has finished without a throw.
            final ArrayList<CloneRecord> _result;
            try {
                // Indexes are looked up by column name once, before the loop. That keeps the
                // mapping correct whatever column order SELECT * returns, including after a schema
                // change that adds columns.
                final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                // getColumnIndexOrThrow throws if a name is missing from the result. A column
                // renamed in the schema without updating its string here fails the whole read
                // before any row is decoded.
                final int _columnIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
                final int _columnIndexOfCloneType = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_type");
                final int _columnIndexOfOriginalPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_package");
                final int _columnIndexOfOriginalLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "original_label");
                final int _columnIndexOfClonePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_package");
                final int _columnIndexOfCloneLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_label");
                final int _columnIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
                final int _columnIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "source_path");
                final int _columnIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _columnIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _columnIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final int _columnIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
                final int _columnIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
                final int _columnIndexOfLockEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_enabled");
                final int _columnIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_type");
                final int _columnIndexOfLockCredentialHash = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_credential_hash");
                final int _columnIndexOfAllowBiometric = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_biometric");
                final int _columnIndexOfLockTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_timeout_seconds");
                final int _columnIndexOfLastUnlockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_unlock_time");
                final int _columnIndexOfFakeCrashEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_crash_enabled");
                final int _columnIndexOfCrashType = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_type");
                final int _columnIndexOfBlockNotificationsOnCrash = CursorUtil.getColumnIndexOrThrow(_cursor, "block_notifications_on_crash");
                final int _columnIndexOfDisguiseIconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_enabled");
                final int _columnIndexOfDisguiseIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_type");
                final int _columnIndexOfDisguiseAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_app_name");
                final int _columnIndexOfHideLauncherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_launcher_icon");
                // Presized to the row count, so an empty result gives an empty list, not null.
                _result = new ArrayList<>(_cursor.getCount());
                // moveToNext starts before the first row, so the loop visits each row once and
                // stops when it returns false. With zero rows the body never runs.
                while (_cursor.moveToNext()) {
                    final long _tmpId;
                    // Read with getLong and no null check, so the record's id is always a
                    // primitive value.
                    _tmpId = _cursor.getLong(_columnIndexOfId);
                    final String _tmpOwnerUserId;
                    // One of the six nullable text columns, each of which goes through isNull
                    // first so that SQL NULL becomes Java null. The others are source_path,
                    // error_message, apk_path, lock_credential_hash and disguise_app_name.
                    if (_cursor.isNull(_columnIndexOfOwnerUserId)) {
                        _tmpOwnerUserId = null;
                    } else {
                        _tmpOwnerUserId = _cursor.getString(_columnIndexOfOwnerUserId);
                    }
                    final String _tmpCloneType;
                    // Columns read without an isNull check are taken as non-null. Reading a NULL
                    // here through getString yields whatever the cursor returns for NULL rather
                    // than being handled.
                    _tmpCloneType = _cursor.getString(_columnIndexOfCloneType);
                    final String _tmpOriginalPackage;
                    // original_package is the column findByOriginalPackage filters on. Here it is
                    // read like the other plain text columns.
                    _tmpOriginalPackage = _cursor.getString(_columnIndexOfOriginalPackage);
                    final String _tmpOriginalLabel;
                    _tmpOriginalLabel = _cursor.getString(_columnIndexOfOriginalLabel);
                    final String _tmpClonePackage;
                    _tmpClonePackage = _cursor.getString(_columnIndexOfClonePackage);
                    final String _tmpCloneLabel;
                    _tmpCloneLabel = _cursor.getString(_columnIndexOfCloneLabel);
                    final String _tmpSourceType;
                    // source_type is decoded as plain text. Unlike status, it is not checked
                    // against any fixed set of values.
                    _tmpSourceType = _cursor.getString(_columnIndexOfSourceType);
                    final String _tmpSourcePath;
                    if (_cursor.isNull(_columnIndexOfSourcePath)) {
                        _tmpSourcePath = null;
                    } else {
                        _tmpSourcePath = _cursor.getString(_columnIndexOfSourcePath);
                    }
                    final CloneStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_columnIndexOfStatus);
                    // Decoding happens per row inside the loop. One row with unknown status text
                    // throws out of the lambda, the finally still closes the cursor, and the
                    // caller gets no list at all.
                    _tmpStatus = __CloneStatus_stringToEnum(this, _tmp);
                    final long _tmpCreatedAt;
                    // created_at is the sort key of this query. SQLite does the ordering, and this
                    // loop keeps the cursor's order when adding to the list.
                    _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt);
                    final String _tmpErrorMessage;
                    if (_cursor.isNull(_columnIndexOfErrorMessage)) {
                        _tmpErrorMessage = null;
                    } else {
                        _tmpErrorMessage = _cursor.getString(_columnIndexOfErrorMessage);
                    }
                    final String _tmpApkPath;
                    if (_cursor.isNull(_columnIndexOfApkPath)) {
                        _tmpApkPath = null;
                    } else {
                        _tmpApkPath = _cursor.getString(_columnIndexOfApkPath);
                    }
                    final boolean _tmpLockEnabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_columnIndexOfLockEnabled);
                    // Booleans are stored as integers, and any non-zero value reads as true. For
                    // example 1 and 2 both give true, and only 0 gives false.
                    _tmpLockEnabled = _tmp_1 != 0;
                    final String _tmpLockType;
                    // lock_type is read as plain text with no null check. Nothing in this class
                    // limits it to a set of values.
                    _tmpLockType = _cursor.getString(_columnIndexOfLockType);
                    final String _tmpLockCredentialHash;
                    if (_cursor.isNull(_columnIndexOfLockCredentialHash)) {
                        _tmpLockCredentialHash = null;
                    } else {
                        _tmpLockCredentialHash = _cursor.getString(_columnIndexOfLockCredentialHash);
                    }
                    final boolean _tmpAllowBiometric;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_columnIndexOfAllowBiometric);
                    _tmpAllowBiometric = _tmp_2 != 0;
                    final int _tmpLockTimeoutSeconds;
                    // The timeout is read as an int, so a stored value outside the int range does
                    // not round-trip.
                    _tmpLockTimeoutSeconds = _cursor.getInt(_columnIndexOfLockTimeoutSeconds);
                    final Long _tmpLastUnlockTime;
                    // last_unlock_time is the one numeric column that may be NULL. Checking isNull
                    // first and using a boxed Long keeps "never unlocked" (null) distinct from a
                    // stored 0.
                    if (_cursor.isNull(_columnIndexOfLastUnlockTime)) {
                        _tmpLastUnlockTime = null;
                    } else {
                        _tmpLastUnlockTime = _cursor.getLong(_columnIndexOfLastUnlockTime);
                    }
                    final boolean _tmpFakeCrashEnabled;
                    final int _tmp_3;
                    // fake_crash_enabled, block_notifications_on_crash, disguise_icon_enabled and
                    // hide_launcher_icon all take the same int-to-boolean step as lock_enabled. A
                    // stored 0 reads as false and anything else as true.
                    _tmp_3 = _cursor.getInt(_columnIndexOfFakeCrashEnabled);
                    _tmpFakeCrashEnabled = _tmp_3 != 0;
                    final String _tmpCrashType;
                    // crash_type is plain text read without a null check, like disguise_icon_type
                    // further down.
                    _tmpCrashType = _cursor.getString(_columnIndexOfCrashType);
                    final boolean _tmpBlockNotificationsOnCrash;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_columnIndexOfBlockNotificationsOnCrash);
                    _tmpBlockNotificationsOnCrash = _tmp_4 != 0;
                    final boolean _tmpDisguiseIconEnabled;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_columnIndexOfDisguiseIconEnabled);
                    _tmpDisguiseIconEnabled = _tmp_5 != 0;
                    final String _tmpDisguiseIconType;
                    _tmpDisguiseIconType = _cursor.getString(_columnIndexOfDisguiseIconType);
                    final String _tmpDisguiseAppName;
                    if (_cursor.isNull(_columnIndexOfDisguiseAppName)) {
                        _tmpDisguiseAppName = null;
                    } else {
                        _tmpDisguiseAppName = _cursor.getString(_columnIndexOfDisguiseAppName);
                    }
                    final boolean _tmpHideLauncherIcon;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_columnIndexOfHideLauncherIcon);
                    // hide_launcher_icon is the last of the six boolean columns and also the last
                    // constructor argument.
                    _tmpHideLauncherIcon = _tmp_6 != 0;
                    // The constructor arguments are positional. Swapping two columns of the same
                    // type, for example the two label strings, compiles but silently mixes up
                    // fields.
                    _result.add(new CloneRecord(_tmpId,_tmpOwnerUserId,_tmpCloneType,_tmpOriginalPackage,_tmpOriginalLabel,_tmpClonePackage,_tmpCloneLabel,_tmpSourceType,_tmpSourcePath,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpErrorMessage,_tmpApkPath,_tmpLockEnabled,_tmpLockType,_tmpLockCredentialHash,_tmpAllowBiometric,_tmpLockTimeoutSeconds,_tmpLastUnlockTime,_tmpFakeCrashEnabled,_tmpCrashType,_tmpBlockNotificationsOnCrash,_tmpDisguiseIconEnabled,_tmpDisguiseIconType,_tmpDisguiseAppName,_tmpHideLauncherIcon));
                }
            } finally {
                // The cursor is closed before the statement is released. Both run in finally, so
                // neither leaks when a row fails to decode.
                _cursor.close();
                _statement.release();
            }
            // Returned only after the finally has closed the cursor. The list holds values that
            // were already read out of the cursor.
            return _result;
        }, $completion);
    }

    /**
     * Writes one clone's lock, biometric, crash and notification settings in a single statement
     * keyed by a long id, and completes with Unit. Slots run: enabled 1, type 2, allowBiometric 3,
     * fakeCrash 4, crashType 5, password 6, blockNotifications 7, updatedAt 8, id 9.
     */
    @Override
    public final Object updateCloneSettings(final long id, final boolean enabled,
            final String type, final boolean allowBiometric, final boolean fakeCrash,
            final String crashType, final String password, final boolean blockNotifications,
            final long updatedAt, final Continuation<? super Unit> $completion) {
        // All updates go through runInTransaction with the Continuation, so callers receive Unit
        // once the write is done.
        return CoroutinesRoom.execute(__db, true, () -> {
            final RoomDatabase _db = this.__db;
            // The acquired statement is used for exactly one execution and is handed back in the
            // outer finally below.
            final SupportSQLiteStatement _stmt = this.updateCloneSettingsStatement.acquire();
            // _argIndex does not count by itself; each step sets it to the next literal. Inserting
            // a new slot means renumbering every assignment that follows.
            int _argIndex = 1;
            // Booleans are bound as 1 or 0 to match how the read side decodes them, where any
            // non-zero value counts as true.
            final int _tmp = enabled ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            // type is bound with bindString and has no null branch, unlike password in slot 6.
            _stmt.bindString(_argIndex, type);
            _argIndex = 3;
            final int _tmp_1 = allowBiometric ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_1);
            _argIndex = 4;
            final int _tmp_2 = fakeCrash ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_2);
            _argIndex = 5;
            // Of the three String parameters, only password has a null branch. crashType, like
            // type, is always bound as text.
            _stmt.bindString(_argIndex, crashType);
            _argIndex = 6;
            // A null password binds SQL NULL rather than a string, so the column is cleared
            // instead of holding text.
            if (password == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, password);
            }
            _argIndex = 7;
            final int _tmp_3 = blockNotifications ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_3);
            _argIndex = 8;
            // updatedAt is stored exactly as given. This method reads no clock, so the caller
            // decides the timestamp.
            _stmt.bindLong(_argIndex, updatedAt);
            _argIndex = 9;
            // The id goes in the last slot, 9. Every earlier slot follows the fixed order set by
            // _argIndex. Reordering these binds without changing the statement's SQL puts values
            // into the wrong columns.
            _stmt.bindLong(_argIndex, id);
            // The statement is released in the outer finally, so it goes back even when
            // beginTransaction, executeUpdateDelete or endTransaction throws. The inner finally
            // always ends the transaction. Without setTransactionSuccessful the change is rolled
            // back at endTransaction. The same shape is used in every update and delete below.
            try {
                _db.beginTransaction();
                try {
                    // The number of changed rows is ignored. An id that matches nothing still
                    // completes normally with Unit.
                    _stmt.executeUpdateDelete();
                    _db.setTransactionSuccessful();
                    // Returning inside the try still runs both finally blocks in order:
                    // endTransaction first, then the release of the statement.
                    return Unit.INSTANCE;
                } finally {
                    _db.endTransaction();
                }
            } finally {
                updateCloneSettingsStatement.release(_stmt);
            }
        }, $completion);
    }

    /**
     * One-shot counterpart of observeAllClones: every row, newest created_at first, decoded in the
     * lambda below with the same column steps as getClonesByOwner. An empty table gives an empty
     * list.
     */
    @Override
    public final Object getAllClones(final Continuation<? super List<CloneRecord>> $completion) {
        final String _sql = "SELECT * FROM clone_records ORDER BY created_at DESC";
        // The SQL has no placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            final ArrayList<CloneRecord> _result;
            try {
                // A name spelled differently here than in the other readers fails only this
                // method. It fails at run time, through getColumnIndexOrThrow.
                final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _columnIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
                final int _columnIndexOfCloneType = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_type");
                final int _columnIndexOfOriginalPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_package");
                final int _columnIndexOfOriginalLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "original_label");
                final int _columnIndexOfClonePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_package");
                final int _columnIndexOfCloneLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_label");
                final int _columnIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
                final int _columnIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "source_path");
                final int _columnIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _columnIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _columnIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final int _columnIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
                final int _columnIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
                final int _columnIndexOfLockEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_enabled");
                final int _columnIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_type");
                final int _columnIndexOfLockCredentialHash = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_credential_hash");
                final int _columnIndexOfAllowBiometric = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_biometric");
                final int _columnIndexOfLockTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_timeout_seconds");
                final int _columnIndexOfLastUnlockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_unlock_time");
                final int _columnIndexOfFakeCrashEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_crash_enabled");
                final int _columnIndexOfCrashType = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_type");
                final int _columnIndexOfBlockNotificationsOnCrash = CursorUtil.getColumnIndexOrThrow(_cursor, "block_notifications_on_crash");
                final int _columnIndexOfDisguiseIconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_enabled");
                final int _columnIndexOfDisguiseIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_type");
                final int _columnIndexOfDisguiseAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_app_name");
                final int _columnIndexOfHideLauncherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_launcher_icon");
                // For example, a table of three rows gives getCount 3 and a list sized for exactly
                // three records.
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_columnIndexOfId);
                    final String _tmpOwnerUserId;
                    if (_cursor.isNull(_columnIndexOfOwnerUserId)) {
                        _tmpOwnerUserId = null;
                    } else {
                        _tmpOwnerUserId = _cursor.getString(_columnIndexOfOwnerUserId);
                    }
                    final String _tmpCloneType;
                    _tmpCloneType = _cursor.getString(_columnIndexOfCloneType);
                    final String _tmpOriginalPackage;
                    _tmpOriginalPackage = _cursor.getString(_columnIndexOfOriginalPackage);
                    final String _tmpOriginalLabel;
                    _tmpOriginalLabel = _cursor.getString(_columnIndexOfOriginalLabel);
                    final String _tmpClonePackage;
                    _tmpClonePackage = _cursor.getString(_columnIndexOfClonePackage);
                    final String _tmpCloneLabel;
                    _tmpCloneLabel = _cursor.getString(_columnIndexOfCloneLabel);
                    final String _tmpSourceType;
                    _tmpSourceType = _cursor.getString(_columnIndexOfSourceType);
                    final String _tmpSourcePath;
                    if (_cursor.isNull(_columnIndexOfSourcePath)) {
                        _tmpSourcePath = null;
                    } else {
                        _tmpSourcePath = _cursor.getString(_columnIndexOfSourcePath);
                    }
                    final CloneStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_columnIndexOfStatus);
                    _tmpStatus = __CloneStatus_stringToEnum(this, _tmp);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt);
                    final String _tmpErrorMessage;
                    if (_cursor.isNull(_columnIndexOfErrorMessage)) {
                        _tmpErrorMessage = null;
                    } else {
                        _tmpErrorMessage = _cursor.getString(_columnIndexOfErrorMessage);
                    }
                    final String _tmpApkPath;
                    if (_cursor.isNull(_columnIndexOfApkPath)) {
                        _tmpApkPath = null;
                    } else {
                        _tmpApkPath = _cursor.getString(_columnIndexOfApkPath);
                    }
                    final boolean _tmpLockEnabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_columnIndexOfLockEnabled);
                    _tmpLockEnabled = _tmp_1 != 0;
                    final String _tmpLockType;
                    _tmpLockType = _cursor.getString(_columnIndexOfLockType);
                    final String _tmpLockCredentialHash;
                    if (_cursor.isNull(_columnIndexOfLockCredentialHash)) {
                        _tmpLockCredentialHash = null;
                    } else {
                        _tmpLockCredentialHash = _cursor.getString(_columnIndexOfLockCredentialHash);
                    }
                    final boolean _tmpAllowBiometric;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_columnIndexOfAllowBiometric);
                    _tmpAllowBiometric = _tmp_2 != 0;
                    final int _tmpLockTimeoutSeconds;
                    // lock_timeout_seconds comes back as a primitive int with no null check.
                    // updateLockSettings writes this value through bindLong.
                    _tmpLockTimeoutSeconds = _cursor.getInt(_columnIndexOfLockTimeoutSeconds);
                    final Long _tmpLastUnlockTime;
                    if (_cursor.isNull(_columnIndexOfLastUnlockTime)) {
                        _tmpLastUnlockTime = null;
                    } else {
                        _tmpLastUnlockTime = _cursor.getLong(_columnIndexOfLastUnlockTime);
                    }
                    final boolean _tmpFakeCrashEnabled;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_columnIndexOfFakeCrashEnabled);
                    _tmpFakeCrashEnabled = _tmp_3 != 0;
                    final String _tmpCrashType;
                    _tmpCrashType = _cursor.getString(_columnIndexOfCrashType);
                    final boolean _tmpBlockNotificationsOnCrash;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_columnIndexOfBlockNotificationsOnCrash);
                    _tmpBlockNotificationsOnCrash = _tmp_4 != 0;
                    final boolean _tmpDisguiseIconEnabled;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_columnIndexOfDisguiseIconEnabled);
                    _tmpDisguiseIconEnabled = _tmp_5 != 0;
                    final String _tmpDisguiseIconType;
                    // disguise_icon_type has no null check, while disguise_app_name right after it
                    // does.
                    _tmpDisguiseIconType = _cursor.getString(_columnIndexOfDisguiseIconType);
                    final String _tmpDisguiseAppName;
                    if (_cursor.isNull(_columnIndexOfDisguiseAppName)) {
                        _tmpDisguiseAppName = null;
                    } else {
                        _tmpDisguiseAppName = _cursor.getString(_columnIndexOfDisguiseAppName);
                    }
                    final boolean _tmpHideLauncherIcon;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_columnIndexOfHideLauncherIcon);
                    _tmpHideLauncherIcon = _tmp_6 != 0;
                    // This is argument for argument the same constructor call as in
                    // getClonesByOwner. A change to the entity's constructor must be made in each
                    // of the four readers that build CloneRecord in this class.
                    _result.add(new CloneRecord(_tmpId,_tmpOwnerUserId,_tmpCloneType,_tmpOriginalPackage,_tmpOriginalLabel,_tmpClonePackage,_tmpCloneLabel,_tmpSourceType,_tmpSourcePath,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpErrorMessage,_tmpApkPath,_tmpLockEnabled,_tmpLockType,_tmpLockCredentialHash,_tmpAllowBiometric,_tmpLockTimeoutSeconds,_tmpLastUnlockTime,_tmpFakeCrashEnabled,_tmpCrashType,_tmpBlockNotificationsOnCrash,_tmpDisguiseIconEnabled,_tmpDisguiseIconType,_tmpDisguiseAppName,_tmpHideLauncherIcon));
                }
            } finally {
                _cursor.close();
                // Runs after close even when decoding failed, so the pooled query is handed back
                // on every path through the lambda.
                _statement.release();
            }
            // Every matching row is loaded before the method returns; there is no paging or limit.
            return _result;
        }, $completion);
    }

    /**
     * Sets one clone's status and update time, keyed by a String id. For example,
     * updateStatus("7", FAILED, 1000) binds "FAILED" to slot 1, 1000 to slot 2 and "7" to slot 3,
     * then completes with Unit.
     */
    @Override
    public final Object updateStatus(final String id, final CloneStatus status, final long updatedAt,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            final RoomDatabase _db = this.__db;
            // Slots here are numbered with literals instead of the _argIndex variable the other
            // updates use, but the order rule is the same.
            final SupportSQLiteStatement _stmt = this.updateStatusStatement.acquire();
            // Status is stored as its constant name, through the same converter the readers
            // reverse.
            _stmt.bindString(1, __CloneStatus_enumToString(this, status));
            // The update time comes from the caller, as in every other update in this class.
            _stmt.bindLong(2, updatedAt);
            // The id is bound as text here, while getCloneById binds a long. The value passed in
            // must be in the form the statement's SQL compares against.
            _stmt.bindString(3, id);
            try {
                _db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    _db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _db.endTransaction();
                }
            } finally {
                updateStatusStatement.release(_stmt);
            }
        }, $completion);
    }

    /**
     * Stores a clone's last unlock time, keyed by a String id, and completes with Unit. The time
     * goes through bindLong with a primitive, so this method cannot write NULL into that slot.
     */
    @Override
    public final Object updateLastUnlockTime(final String id, final long time,
            final Continuation<? super Unit> $completion) {
        // With the flag set to true, CoroutinesRoom.execute runs this lambda inside a transaction.
        // The beginTransaction below therefore nests inside that one.
        return CoroutinesRoom.execute(__db, true, () -> {
            final RoomDatabase _db = this.__db;
            final SupportSQLiteStatement _stmt = this.updateLastUnlockTimeStatement.acquire();
            int _argIndex = 1;
            // Slot 1 is the new unlock time and slot 2 is the row id. The order must match the
            // placeholders in the statement's SQL.
            _stmt.bindLong(_argIndex, time);
            _argIndex = 2;
            // The id takes the last slot here, as in every update method of this class.
            _stmt.bindString(_argIndex, id);
            try {
                _db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    _db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _db.endTransaction();
                }
            } finally {
                updateLastUnlockTimeStatement.release(_stmt);
            }
        }, $completion);
    }

    /**
     * Returns every clone whose original_package equals the argument. The list is built by
     * CloneRecordQuery rather than by an inline lambda.
     */
    @Override
    public final Object findByOriginalPackage(final String originalPackage,
            final Continuation<? super List<CloneRecord>> $completion) {
        // There is no ORDER BY, so if several rows share an original_package the row order is up
        // to SQLite. The callable receives the bound statement along with mode 1.
        final String _sql = "SELECT * FROM clone_records WHERE original_package = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bound at slot 1 before the query object is handed to the callable.
        _statement.bindString(1, originalPackage);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The statement is not released in this method. It goes to the callable together with its
        // bound argument.
        final CloneRecordQuery _callable = new CloneRecordQuery(this, _statement, 1);
        // Uses the same execute overload as the other one-shot reads, with a prepared callable
        // object in place of a lambda.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    }

    /**
     * Counts one owner's clones inside SQLite instead of loading them, and returns the count boxed
     * as an Integer. For example, an owner with three rows gives a one-row result holding 3, read
     * with getInt(0).
     */
    @Override
    public final Object countClonesByOwner(final String ownerUserId,
            final Continuation<? super Integer> $completion) {
        // Uses the same owner_user_id equality as getClonesByOwner and observeClonesByOwner. The
        // count therefore matches the size of the list those return for the same owner at the same
        // moment.
        final String _sql = "SELECT COUNT(*) FROM clone_records WHERE owner_user_id = ?";
        // One placeholder, the owner id, as in the list queries for the same owner.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, ownerUserId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
            // The single column of a COUNT(*) result is read by position 0, so no name lookup is
            // needed.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // COUNT(*) always yields exactly one row, even when no owner matches, so this
                // normally returns that row's value. The fallback to 0 only covers a cursor with
                // no row at all. An owner with no clones gives 0, not null.
                return _cursor.moveToFirst() ? Integer.valueOf(_cursor.getInt(0)) : Integer.valueOf(0);
            } finally {
                // close and release run whether getInt succeeds or throws.
                _cursor.close();
                _statement.release();
            }
        }, $completion);
    }

    /**
     * Writes one clone's lock settings in a single statement keyed by a String id, and completes
     * with Unit. Slots run: enabled 1, lockType 2, credentialHash 3, allowBiometric 4,
     * timeoutSeconds 5, updatedAt 6, id 7.
     */
    @Override
    public final Object updateLockSettings(final String id, final boolean enabled, final String lockType,
            final String credentialHash, final boolean allowBiometric, final int timeoutSeconds,
            final long updatedAt, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            final RoomDatabase _db = this.__db;
            final SupportSQLiteStatement _stmt = this.updateLockSettingsStatement.acquire();
            int _argIndex = 1;
            // true binds 1 and false binds 0. This matches the non-zero test the readers apply to
            // lock_enabled.
            final int _tmp = enabled ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            // lockType has no null branch. Among the String parameters, only credentialHash has
            // one.
            _stmt.bindString(_argIndex, lockType);
            _argIndex = 3;
            // A null credentialHash stores NULL. The readers map that NULL back to a null field.
            if (credentialHash == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, credentialHash);
            }
            _argIndex = 4;
            final int _tmp_1 = allowBiometric ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_1);
            _argIndex = 5;
            // The int timeout is widened to long for binding, so any int value fits without loss.
            _stmt.bindLong(_argIndex, timeoutSeconds);
            _argIndex = 6;
            // updatedAt comes from the caller; no clock is read here.
            _stmt.bindLong(_argIndex, updatedAt);
            _argIndex = 7;
            // The id takes slot 7, after all six settings.
            _stmt.bindString(_argIndex, id);
            try {
                _db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    _db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _db.endTransaction();
                }
            } finally {
                updateLockSettingsStatement.release(_stmt);
            }
        }, $completion);
    }

    /**
     * Adds one record and returns the id that executeInsert reports, boxed as a Long. The insert
     * adapter, not this method, decides which field of the record goes into which slot.
     */
    @Override
    public final Object insertClone(final CloneRecord record, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            final RoomDatabase _db = this.__db;
            // The transaction begins before the insert statement is acquired. Any throw from bind
            // or executeInsert skips setTransactionSuccessful, and the outer finally then rolls
            // the insert back.
            _db.beginTransaction();
            final Long _result;
            try {
                // The adapter is read once into a local, so acquire, bind and release below all
                // act on the same object.
                final CloneRecordInsertAdapter _adapter = this.__insertAdapterOfCloneRecord;
                final SupportSQLiteStatement _stmt = _adapter.acquire();
                final long _rowId;
                try {
                    _adapter.bind(_stmt, record);
                    // executeInsert returns the new row id, or -1 when no row was inserted. That
                    // number is passed on unchanged.
                    _rowId = _stmt.executeInsert();
                } finally {
                    // Releasing in this inner finally returns the statement before the transaction
                    // is committed or rolled back, so it is handed back even when the insert
                    // fails.
                    _adapter.release(_stmt);
                }
                // This is the row id reported by executeInsert. It is the value returned to the
                // caller.
                _result = _rowId;
                // Marked successful only after the row id is stored. The commit happens when
                // endTransaction runs in the finally.
                _db.setTransactionSuccessful();
            } finally {
                _db.endTransaction();
            }
            // Always assigned here, because every path that skips the assignment throws before
            // reaching this return.
            return _result;
        }, $completion);
    }

    /**
     * Looks up a clone by its clone_package and returns one record or null. The lambda reads at
     * most the first cursor row, so a single CloneRecord comes back instead of a list.
     */
    @Override
    public final Object getClone(final String clonePackage,
            final Continuation<? super CloneRecord> $completion) {
        // Several rows may share a clone_package. The highest id wins, so the most recently
        // inserted row is returned, and LIMIT 1 keeps only that one.
        final String _sql = "SELECT * FROM clone_records WHERE clone_package = ? ORDER BY id DESC LIMIT 1";
        // One placeholder, filled on the next lines with the clone_package.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // _argIndex is set to 1 and never changed again; it only names the one slot.
        _statement.bindString(_argIndex, clonePackage);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            final CloneRecord _result;
            try {
                // All column lookups run before moveToFirst. A renamed column therefore throws
                // even when no row matches.
                final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _columnIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
                final int _columnIndexOfCloneType = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_type");
                final int _columnIndexOfOriginalPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_package");
                final int _columnIndexOfOriginalLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "original_label");
                final int _columnIndexOfClonePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_package");
                final int _columnIndexOfCloneLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_label");
                final int _columnIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
                final int _columnIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "source_path");
                final int _columnIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _columnIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _columnIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final int _columnIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
                final int _columnIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
                final int _columnIndexOfLockEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_enabled");
                final int _columnIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_type");
                final int _columnIndexOfLockCredentialHash = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_credential_hash");
                final int _columnIndexOfAllowBiometric = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_biometric");
                final int _columnIndexOfLockTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_timeout_seconds");
                final int _columnIndexOfLastUnlockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_unlock_time");
                final int _columnIndexOfFakeCrashEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_crash_enabled");
                final int _columnIndexOfCrashType = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_type");
                final int _columnIndexOfBlockNotificationsOnCrash = CursorUtil.getColumnIndexOrThrow(_cursor, "block_notifications_on_crash");
                final int _columnIndexOfDisguiseIconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_enabled");
                final int _columnIndexOfDisguiseIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_type");
                final int _columnIndexOfDisguiseAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_app_name");
                final int _columnIndexOfHideLauncherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_launcher_icon");
                // Only the first row is read. If nothing matches, the result is null, not an
                // exception.
                if (_cursor.moveToFirst()) {
                    final long _tmpId;
                    // id is read without a null check, as in every reader.
                    _tmpId = _cursor.getLong(_columnIndexOfId);
                    final String _tmpOwnerUserId;
                    if (_cursor.isNull(_columnIndexOfOwnerUserId)) {
                        _tmpOwnerUserId = null;
                    } else {
                        _tmpOwnerUserId = _cursor.getString(_columnIndexOfOwnerUserId);
                    }
                    final String _tmpCloneType;
                    _tmpCloneType = _cursor.getString(_columnIndexOfCloneType);
                    final String _tmpOriginalPackage;
                    _tmpOriginalPackage = _cursor.getString(_columnIndexOfOriginalPackage);
                    final String _tmpOriginalLabel;
                    _tmpOriginalLabel = _cursor.getString(_columnIndexOfOriginalLabel);
                    final String _tmpClonePackage;
                    _tmpClonePackage = _cursor.getString(_columnIndexOfClonePackage);
                    final String _tmpCloneLabel;
                    _tmpCloneLabel = _cursor.getString(_columnIndexOfCloneLabel);
                    final String _tmpSourceType;
                    _tmpSourceType = _cursor.getString(_columnIndexOfSourceType);
                    final String _tmpSourcePath;
                    if (_cursor.isNull(_columnIndexOfSourcePath)) {
                        _tmpSourcePath = null;
                    } else {
                        _tmpSourcePath = _cursor.getString(_columnIndexOfSourcePath);
                    }
                    final CloneStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_columnIndexOfStatus);
                    // An unknown status text throws here. null is returned only when no row
                    // matched at all.
                    _tmpStatus = __CloneStatus_stringToEnum(this, _tmp);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt);
                    final String _tmpErrorMessage;
                    if (_cursor.isNull(_columnIndexOfErrorMessage)) {
                        _tmpErrorMessage = null;
                    } else {
                        _tmpErrorMessage = _cursor.getString(_columnIndexOfErrorMessage);
                    }
                    final String _tmpApkPath;
                    if (_cursor.isNull(_columnIndexOfApkPath)) {
                        _tmpApkPath = null;
                    } else {
                        _tmpApkPath = _cursor.getString(_columnIndexOfApkPath);
                    }
                    final boolean _tmpLockEnabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_columnIndexOfLockEnabled);
                    _tmpLockEnabled = _tmp_1 != 0;
                    final String _tmpLockType;
                    _tmpLockType = _cursor.getString(_columnIndexOfLockType);
                    final String _tmpLockCredentialHash;
                    if (_cursor.isNull(_columnIndexOfLockCredentialHash)) {
                        _tmpLockCredentialHash = null;
                    } else {
                        _tmpLockCredentialHash = _cursor.getString(_columnIndexOfLockCredentialHash);
                    }
                    final boolean _tmpAllowBiometric;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_columnIndexOfAllowBiometric);
                    _tmpAllowBiometric = _tmp_2 != 0;
                    final int _tmpLockTimeoutSeconds;
                    _tmpLockTimeoutSeconds = _cursor.getInt(_columnIndexOfLockTimeoutSeconds);
                    final Long _tmpLastUnlockTime;
                    if (_cursor.isNull(_columnIndexOfLastUnlockTime)) {
                        _tmpLastUnlockTime = null;
                    } else {
                        _tmpLastUnlockTime = _cursor.getLong(_columnIndexOfLastUnlockTime);
                    }
                    final boolean _tmpFakeCrashEnabled;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_columnIndexOfFakeCrashEnabled);
                    _tmpFakeCrashEnabled = _tmp_3 != 0;
                    final String _tmpCrashType;
                    _tmpCrashType = _cursor.getString(_columnIndexOfCrashType);
                    final boolean _tmpBlockNotificationsOnCrash;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_columnIndexOfBlockNotificationsOnCrash);
                    _tmpBlockNotificationsOnCrash = _tmp_4 != 0;
                    final boolean _tmpDisguiseIconEnabled;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_columnIndexOfDisguiseIconEnabled);
                    _tmpDisguiseIconEnabled = _tmp_5 != 0;
                    final String _tmpDisguiseIconType;
                    _tmpDisguiseIconType = _cursor.getString(_columnIndexOfDisguiseIconType);
                    final String _tmpDisguiseAppName;
                    if (_cursor.isNull(_columnIndexOfDisguiseAppName)) {
                        _tmpDisguiseAppName = null;
                    } else {
                        _tmpDisguiseAppName = _cursor.getString(_columnIndexOfDisguiseAppName);
                    }
                    final boolean _tmpHideLauncherIcon;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_columnIndexOfHideLauncherIcon);
                    _tmpHideLauncherIcon = _tmp_6 != 0;
                    // Same arguments in the same order as in the list readers.
                    _result = new CloneRecord(_tmpId,_tmpOwnerUserId,_tmpCloneType,_tmpOriginalPackage,_tmpOriginalLabel,_tmpClonePackage,_tmpCloneLabel,_tmpSourceType,_tmpSourcePath,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpErrorMessage,_tmpApkPath,_tmpLockEnabled,_tmpLockType,_tmpLockCredentialHash,_tmpAllowBiometric,_tmpLockTimeoutSeconds,_tmpLastUnlockTime,_tmpFakeCrashEnabled,_tmpCrashType,_tmpBlockNotificationsOnCrash,_tmpDisguiseIconEnabled,_tmpDisguiseIconType,_tmpDisguiseAppName,_tmpHideLauncherIcon);
                } else {
                    // No matching clone_package gives null to the caller.
                    _result = null;
                }
            } finally {
                _cursor.close();
                _statement.release();
            }
            // Either the single record or null; callers must handle both.
            return _result;
        }, $completion);
    }

    /**
     * Removes a clone by String id in its own transaction and completes with Unit.
     */
    @Override
    public final Object deleteClone(final String id, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            final RoomDatabase _db = this.__db;
            // This is the holder built with CloneResetStatement and 2 in the constructor. This
            // method binds only its slot 1.
            final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
            // The single bound argument is the id. Running this when no row matches raises no
            // error from this code, because the affected-row count is not checked.
            _stmt.bindString(1, id);
            try {
                _db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    _db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ends the transaction before the statement is released in the outer finally.
                    _db.endTransaction();
                }
            } finally {
                deleteStatement.release(_stmt);
            }
        }, $completion);
    }

    /**
     * Flow counterpart of getClonesByOwner: the same SQL and binding, rerun after each change to
     * clone_records, with rows decoded by CloneRecordQuery.
     */
    @Override
    public final Flow<List<CloneRecord>> observeClonesByOwner(final String ownerUserId) {
        // Identical to the SQL in getClonesByOwner, so the flow and the one-shot read return the
        // same rows in the same order.
        final String _sql = "SELECT * FROM clone_records WHERE owner_user_id = ? ORDER BY created_at DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // owner_user_id is bound once, when the flow is built. A different owner needs a new call
        // and a new flow.
        _statement.bindString(1, ownerUserId);
        // clone_records is the only table this SQL reads, so it is the only one watched.
        final String[] _tables = {"clone_records"};
        // As in findByOriginalPackage, the bound statement is handed to the callable, here with 0,
        // instead of being released in this method.
        final CloneRecordQuery _callable = new CloneRecordQuery(this, _statement, 0);
        // The false flag means the flow's query does not run inside a transaction. As with
        // observeAllClones, nothing runs until collection starts.
        return CoroutinesRoom.createFlow(__db, false, _tables, _callable);
    }

    /**
     * Loads one clone by its long id, or returns null if there is none. Among the methods that
     * take an id, only this one and updateCloneSettings take a long; updateStatus,
     * updateLastUnlockTime, updateLockSettings and deleteClone take a String.
     */
    @Override
    public final Object getCloneById(final long id, final Continuation<? super CloneRecord> $completion) {
        // No ORDER BY or LIMIT is needed, because the lambda reads only the first row in any case.
        final String _sql = "SELECT * FROM clone_records WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // bindLong binds a number, the same type the lambda reads back from id with getLong.
        _statement.bindLong(1, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            final CloneRecord _result;
            try {
                final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _columnIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_user_id");
                final int _columnIndexOfCloneType = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_type");
                final int _columnIndexOfOriginalPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_package");
                final int _columnIndexOfOriginalLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "original_label");
                final int _columnIndexOfClonePackage = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_package");
                final int _columnIndexOfCloneLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_label");
                final int _columnIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
                final int _columnIndexOfSourcePath = CursorUtil.getColumnIndexOrThrow(_cursor, "source_path");
                final int _columnIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _columnIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _columnIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final int _columnIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
                final int _columnIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apk_path");
                final int _columnIndexOfLockEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_enabled");
                final int _columnIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_type");
                final int _columnIndexOfLockCredentialHash = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_credential_hash");
                final int _columnIndexOfAllowBiometric = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_biometric");
                final int _columnIndexOfLockTimeoutSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_timeout_seconds");
                final int _columnIndexOfLastUnlockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_unlock_time");
                final int _columnIndexOfFakeCrashEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fake_crash_enabled");
                final int _columnIndexOfCrashType = CursorUtil.getColumnIndexOrThrow(_cursor, "crash_type");
                final int _columnIndexOfBlockNotificationsOnCrash = CursorUtil.getColumnIndexOrThrow(_cursor, "block_notifications_on_crash");
                final int _columnIndexOfDisguiseIconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_enabled");
                final int _columnIndexOfDisguiseIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_icon_type");
                final int _columnIndexOfDisguiseAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "disguise_app_name");
                final int _columnIndexOfHideLauncherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_launcher_icon");
                // id selects at most one row, and no match yields null.
                if (_cursor.moveToFirst()) {
                    final long _tmpId;
                    // When a row is found, this is the value that was bound above.
                    _tmpId = _cursor.getLong(_columnIndexOfId);
                    final String _tmpOwnerUserId;
                    if (_cursor.isNull(_columnIndexOfOwnerUserId)) {
                        _tmpOwnerUserId = null;
                    } else {
                        _tmpOwnerUserId = _cursor.getString(_columnIndexOfOwnerUserId);
                    }
                    final String _tmpCloneType;
                    _tmpCloneType = _cursor.getString(_columnIndexOfCloneType);
                    final String _tmpOriginalPackage;
                    _tmpOriginalPackage = _cursor.getString(_columnIndexOfOriginalPackage);
                    final String _tmpOriginalLabel;
                    _tmpOriginalLabel = _cursor.getString(_columnIndexOfOriginalLabel);
                    final String _tmpClonePackage;
                    _tmpClonePackage = _cursor.getString(_columnIndexOfClonePackage);
                    final String _tmpCloneLabel;
                    _tmpCloneLabel = _cursor.getString(_columnIndexOfCloneLabel);
                    final String _tmpSourceType;
                    _tmpSourceType = _cursor.getString(_columnIndexOfSourceType);
                    final String _tmpSourcePath;
                    if (_cursor.isNull(_columnIndexOfSourcePath)) {
                        _tmpSourcePath = null;
                    } else {
                        _tmpSourcePath = _cursor.getString(_columnIndexOfSourcePath);
                    }
                    final CloneStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_columnIndexOfStatus);
                    // Even with a row present, an unknown status text makes this call throw
                    // instead of returning the record.
                    _tmpStatus = __CloneStatus_stringToEnum(this, _tmp);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt);
                    final String _tmpErrorMessage;
                    if (_cursor.isNull(_columnIndexOfErrorMessage)) {
                        _tmpErrorMessage = null;
                    } else {
                        _tmpErrorMessage = _cursor.getString(_columnIndexOfErrorMessage);
                    }
                    final String _tmpApkPath;
                    if (_cursor.isNull(_columnIndexOfApkPath)) {
                        _tmpApkPath = null;
                    } else {
                        _tmpApkPath = _cursor.getString(_columnIndexOfApkPath);
                    }
                    final boolean _tmpLockEnabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_columnIndexOfLockEnabled);
                    _tmpLockEnabled = _tmp_1 != 0;
                    final String _tmpLockType;
                    _tmpLockType = _cursor.getString(_columnIndexOfLockType);
                    final String _tmpLockCredentialHash;
                    if (_cursor.isNull(_columnIndexOfLockCredentialHash)) {
                        _tmpLockCredentialHash = null;
                    } else {
                        _tmpLockCredentialHash = _cursor.getString(_columnIndexOfLockCredentialHash);
                    }
                    final boolean _tmpAllowBiometric;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_columnIndexOfAllowBiometric);
                    _tmpAllowBiometric = _tmp_2 != 0;
                    final int _tmpLockTimeoutSeconds;
                    _tmpLockTimeoutSeconds = _cursor.getInt(_columnIndexOfLockTimeoutSeconds);
                    final Long _tmpLastUnlockTime;
                    if (_cursor.isNull(_columnIndexOfLastUnlockTime)) {
                        _tmpLastUnlockTime = null;
                    } else {
                        _tmpLastUnlockTime = _cursor.getLong(_columnIndexOfLastUnlockTime);
                    }
                    final boolean _tmpFakeCrashEnabled;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_columnIndexOfFakeCrashEnabled);
                    _tmpFakeCrashEnabled = _tmp_3 != 0;
                    final String _tmpCrashType;
                    _tmpCrashType = _cursor.getString(_columnIndexOfCrashType);
                    final boolean _tmpBlockNotificationsOnCrash;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_columnIndexOfBlockNotificationsOnCrash);
                    _tmpBlockNotificationsOnCrash = _tmp_4 != 0;
                    final boolean _tmpDisguiseIconEnabled;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_columnIndexOfDisguiseIconEnabled);
                    _tmpDisguiseIconEnabled = _tmp_5 != 0;
                    final String _tmpDisguiseIconType;
                    // Plain text with no null check, as in the other readers.
                    _tmpDisguiseIconType = _cursor.getString(_columnIndexOfDisguiseIconType);
                    final String _tmpDisguiseAppName;
                    if (_cursor.isNull(_columnIndexOfDisguiseAppName)) {
                        _tmpDisguiseAppName = null;
                    } else {
                        _tmpDisguiseAppName = _cursor.getString(_columnIndexOfDisguiseAppName);
                    }
                    final boolean _tmpHideLauncherIcon;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_columnIndexOfHideLauncherIcon);
                    _tmpHideLauncherIcon = _tmp_6 != 0;
                    // Same 27 arguments in the same order as every other reader in this class.
                    _result = new CloneRecord(_tmpId,_tmpOwnerUserId,_tmpCloneType,_tmpOriginalPackage,_tmpOriginalLabel,_tmpClonePackage,_tmpCloneLabel,_tmpSourceType,_tmpSourcePath,_tmpStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpErrorMessage,_tmpApkPath,_tmpLockEnabled,_tmpLockType,_tmpLockCredentialHash,_tmpAllowBiometric,_tmpLockTimeoutSeconds,_tmpLastUnlockTime,_tmpFakeCrashEnabled,_tmpCrashType,_tmpBlockNotificationsOnCrash,_tmpDisguiseIconEnabled,_tmpDisguiseIconType,_tmpDisguiseAppName,_tmpHideLauncherIcon);
                } else {
                    // No row with this id gives null to the caller.
                    _result = null;
                }
            } finally {
                // Runs on both the found and the not-found path.
                _cursor.close();
                _statement.release();
            }
            // Returns the record or null after the cursor is closed. The record holds only values
            // read out before that point.
            return _result;
        }, $completion);
    }
}
