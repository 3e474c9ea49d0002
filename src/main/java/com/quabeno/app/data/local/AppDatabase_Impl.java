/*
 * Room database implementation for schema version 6 with a single table, clone_records.
 * createOpenHelper wraps a delegate in RoomOpenHelper. On a fresh file the delegate builds the
 * table and its two indexes and stores the identity hash. On every open it compares the live table
 * against an expected TableInfo and rejects any difference. onOpen publishes the database to the
 * base class and starts the invalidation tracker, which watches only clone_records. The DAO is
 * built lazily, once per database object, and clearAllTables empties the table inside a
 * transaction.
 */
package com.quabeno.app.data.local;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.clone.data.CloneRecordDao;
import app.clone.data.CloneRecordDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Stays null until the first cloneRecordDao call; volatile makes the double-checked creation
   * there publish a fully constructed object.
   */
  public volatile CloneRecordDaoImpl dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The version 6 passed here is the target of migration5To6, so an upgraded database and a
    // freshly created one end up at the same version.
    final RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // This column list, with its nullability and defaults, must equal what the chain of
        // migrations produces, so new and upgraded installs pass the same schema check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clone_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_user_id` TEXT, `clone_type` TEXT NOT NULL DEFAULT 'free', `original_package` TEXT NOT NULL, `original_label` TEXT NOT NULL, `clone_package` TEXT NOT NULL, `clone_label` TEXT NOT NULL, `source_type` TEXT NOT NULL, `source_path` TEXT, `status` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `error_message` TEXT, `apk_path` TEXT, `lock_enabled` INTEGER NOT NULL DEFAULT 0, `lock_type` TEXT NOT NULL DEFAULT 'NONE', `lock_credential_hash` TEXT, `allow_biometric` INTEGER NOT NULL DEFAULT 1, `lock_timeout_seconds` INTEGER NOT NULL DEFAULT 0, `last_unlock_time` INTEGER, `fake_crash_enabled` INTEGER NOT NULL DEFAULT 0, `crash_type` TEXT NOT NULL DEFAULT 'APP_STOPPED', `block_notifications_on_crash` INTEGER NOT NULL DEFAULT 1, `disguise_icon_enabled` INTEGER NOT NULL DEFAULT 0, `disguise_icon_type` TEXT NOT NULL DEFAULT 'CALCULATOR', `disguise_app_name` TEXT, `hide_launcher_icon` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_clone_records_clone_package` ON `clone_records` (`clone_package`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_clone_records_owner_user_id` ON `clone_records` (`owner_user_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that is also passed to RoomOpenHelper below; on open
        // Room compares the stored value with the expected one to detect a schema change made
        // without a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48e65b01add171a030419886cd56006e')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `clone_records`");
        // Registered callbacks are iterated, but only getClass is called on each one, so no
        // callback method runs during a drop.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // As in dropAllTables, each callback is only touched with getClass, so no onCreate
        // callback code runs.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set first so that the invalidation tracker and the onOpen callbacks that
        // follow work against the database just opened.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Room's FTS content-sync triggers are removed before any Migration runs, so they cannot
        // fire while tables are being altered.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Capacity 27 equals the column count. Each Column holds name, type, notNull, primary-key
        // position, default as SQL text, and origin; for example, id is the only column with
        // position 1, and 'free' keeps its quotes to match what TableInfo.read reports from the
        // live schema.
        final HashMap<String, TableInfo.Column> _columnsClonerecords = new HashMap<String, TableInfo.Column>(27);
        _columnsClonerecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsClonerecords.put("owner_user_id", new TableInfo.Column("owner_user_id", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("clone_type", new TableInfo.Column("clone_type", "TEXT", true, 0, "'free'", 1));
        _columnsClonerecords.put("original_package", new TableInfo.Column("original_package", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("original_label", new TableInfo.Column("original_label", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("clone_package", new TableInfo.Column("clone_package", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("clone_label", new TableInfo.Column("clone_label", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("source_type", new TableInfo.Column("source_type", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("source_path", new TableInfo.Column("source_path", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsClonerecords.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        _columnsClonerecords.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("apk_path", new TableInfo.Column("apk_path", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("lock_enabled", new TableInfo.Column("lock_enabled", "INTEGER", true, 0, "0", 1));
        _columnsClonerecords.put("lock_type", new TableInfo.Column("lock_type", "TEXT", true, 0, "'NONE'", 1));
        _columnsClonerecords.put("lock_credential_hash", new TableInfo.Column("lock_credential_hash", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("allow_biometric", new TableInfo.Column("allow_biometric", "INTEGER", true, 0, "1", 1));
        _columnsClonerecords.put("lock_timeout_seconds", new TableInfo.Column("lock_timeout_seconds", "INTEGER", true, 0, "0", 1));
        _columnsClonerecords.put("last_unlock_time", new TableInfo.Column("last_unlock_time", "INTEGER", false, 0, null, 1));
        _columnsClonerecords.put("fake_crash_enabled", new TableInfo.Column("fake_crash_enabled", "INTEGER", true, 0, "0", 1));
        _columnsClonerecords.put("crash_type", new TableInfo.Column("crash_type", "TEXT", true, 0, "'APP_STOPPED'", 1));
        _columnsClonerecords.put("block_notifications_on_crash", new TableInfo.Column("block_notifications_on_crash", "INTEGER", true, 0, "1", 1));
        _columnsClonerecords.put("disguise_icon_enabled", new TableInfo.Column("disguise_icon_enabled", "INTEGER", true, 0, "0", 1));
        _columnsClonerecords.put("disguise_icon_type", new TableInfo.Column("disguise_icon_type", "TEXT", true, 0, "'CALCULATOR'", 1));
        _columnsClonerecords.put("disguise_app_name", new TableInfo.Column("disguise_app_name", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("hide_launcher_icon", new TableInfo.Column("hide_launcher_icon", "INTEGER", true, 0, "0", 1));
        // An empty set is required because the live table declares no foreign keys, and any
        // difference fails the equality check.
        final HashSet _foreignKeysClonerecords = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesClonerecords = new HashSet<TableInfo.Index>(2);
        // Unique is true here, matching the index built by migration3To4 and by createAllTables.
        _indicesClonerecords.add(new TableInfo.Index("index_clone_records_clone_package", true, Arrays.asList("clone_package"), Arrays.asList("ASC")));
        _indicesClonerecords.add(new TableInfo.Index("index_clone_records_owner_user_id", false, Arrays.asList("owner_user_id"), Arrays.asList("ASC")));
        final TableInfo _infoClonerecords = new TableInfo("clone_records", _columnsClonerecords, _foreignKeysClonerecords, _indicesClonerecords);
        final TableInfo _existingClonerecords = TableInfo.read(db, "clone_records");
        // TableInfo.read pulls the actual columns and indexes from the open database. Any
        // difference, such as a missing default, yields an invalid result containing both the
        // expected and the found dumps, which RoomOpenHelper then reports as a failure.
        if (!_infoClonerecords.equals(_existingClonerecords)) {
          return new RoomOpenHelper.ValidationResult(false, "clone_records(com.quabeno.app.data.local.entity.CloneRecord).\n"
                  + " Expected:\n" + _infoClonerecords + "\n"
                  + " Found:\n" + _existingClonerecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "48e65b01add171a030419886cd56006e", "e2bd7cc7925c16c27129b9a33f852f0f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _roomOpenHelper, false, false);
    // The factory from the configuration creates the real helper, so whichever SQLite
    // implementation was configured serves this database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so writes to clone_records alone notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "clone_records");
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // No auto-migrations are generated, so every version step must come from manually supplied
    // Migration objects.
    return new ArrayList<Migration>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its entry maps to an empty list.
    _typeConvertersMap.put(CloneRecordDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is all-or-nothing: if setTransactionSuccessful is not reached, endTransaction
      // in finally rolls the transaction back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `clone_records`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CloneRecordDao cloneRecordDao() {
    // The fast path skips the lock once the DAO exists; the second null check inside synchronized
    // means two racing first callers still share one instance.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new CloneRecordDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
