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
import dao.CloneRecordDaoImpl;
import v0.k_2;
import v0.n_2;
import v0.o_2;

/**
 * Concrete database for schema version 6, over the single table clone_records.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile CloneRecordDaoImpl dao;

  @Override
  public A0.c_2 e(final v0.f_2 config) {
    // The 6 here must equal the last migration target, 5→6.
    final o_2 _roomOpenHelper = new o_2(config, new o_2.a_2(6) {
      @Override
      public void a(final B0.c_2 db) {
        // This is the fresh-install path. The statement must stay equivalent to the table built by
        // migrations 1→6: same columns, types, NOT NULL flags and DEFAULT texts. The expected
        // description in f() has to match both.
        db.n("CREATE TABLE IF NOT EXISTS `clone_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_user_id` TEXT, `clone_type` TEXT NOT NULL DEFAULT 'free', `original_package` TEXT NOT NULL, `original_label` TEXT NOT NULL, `clone_package` TEXT NOT NULL, `clone_label` TEXT NOT NULL, `source_type` TEXT NOT NULL, `source_path` TEXT, `status` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `error_message` TEXT, `apk_path` TEXT, `lock_enabled` INTEGER NOT NULL DEFAULT 0, `lock_type` TEXT NOT NULL DEFAULT 'NONE', `lock_credential_hash` TEXT, `allow_biometric` INTEGER NOT NULL DEFAULT 1, `lock_timeout_seconds` INTEGER NOT NULL DEFAULT 0, `last_unlock_time` INTEGER, `fake_crash_enabled` INTEGER NOT NULL DEFAULT 0, `crash_type` TEXT NOT NULL DEFAULT 'APP_STOPPED', `block_notifications_on_crash` INTEGER NOT NULL DEFAULT 1, `disguise_icon_enabled` INTEGER NOT NULL DEFAULT 0, `disguise_icon_type` TEXT NOT NULL DEFAULT 'CALCULATOR', `disguise_app_name` TEXT, `hide_launcher_icon` INTEGER NOT NULL DEFAULT 0)");
        db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_clone_records_clone_package` ON `clone_records` (`clone_package`)");
        db.n("CREATE INDEX IF NOT EXISTS `index_clone_records_owner_user_id` ON `clone_records` (`owner_user_id`)");
        db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored in row 42 must equal the first hash string passed after this helper.
        db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48e65b01add171a030419886cd56006e')");
      }

      @Override
      public void b(final B0.c_2 db) {
        // Every row is lost here, and only clone_records is dropped.
        db.n("DROP TABLE IF EXISTS `clone_records`");
        final List<? extends n_2.b_2> _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (n_2.b_2 _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void c(final B0.c_2 db) {
        final List<? extends n_2.b_2> _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (n_2.b_2 _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void d(final B0.c_2 db) {
        // The opened db is assigned before k(db) and the callbacks run, so they already see it.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.k(db);
        final List<? extends n_2.b_2> _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (n_2.b_2 _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void e(final B0.c_2 db) {
        x0.b_2.a(db);
      }

      @Override
      public o_2.b_2 f(final B0.c_2 db) {
        // The capacity 27 equals the column count: 14 base, 6 lock and 7 crash or disguise
        // columns.
        final HashMap<String, x0.c_2.a_2> _columnsClonerecords = new HashMap<String, x0.c_2.a_2>(27);
        // Only id, the PRIMARY KEY column, carries 1 in the fourth argument. Default strings keep
        // their SQL quoting, so "'free'" is text and "0" is a number.
        _columnsClonerecords.put("id", new x0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsClonerecords.put("owner_user_id", new x0.c_2.a_2("owner_user_id", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("clone_type", new x0.c_2.a_2("clone_type", "TEXT", true, 0, "'free'", 1));
        _columnsClonerecords.put("original_package", new x0.c_2.a_2("original_package", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("original_label", new x0.c_2.a_2("original_label", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("clone_package", new x0.c_2.a_2("clone_package", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("clone_label", new x0.c_2.a_2("clone_label", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("source_type", new x0.c_2.a_2("source_type", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("source_path", new x0.c_2.a_2("source_path", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("status", new x0.c_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsClonerecords.put("created_at", new x0.c_2.a_2("created_at", "INTEGER", true, 0, null, 1));
        _columnsClonerecords.put("updated_at", new x0.c_2.a_2("updated_at", "INTEGER", true, 0, null, 1));
        _columnsClonerecords.put("error_message", new x0.c_2.a_2("error_message", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("apk_path", new x0.c_2.a_2("apk_path", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("lock_enabled", new x0.c_2.a_2("lock_enabled", "INTEGER", true, 0, "0", 1));
        _columnsClonerecords.put("lock_type", new x0.c_2.a_2("lock_type", "TEXT", true, 0, "'NONE'", 1));
        _columnsClonerecords.put("lock_credential_hash", new x0.c_2.a_2("lock_credential_hash", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("allow_biometric", new x0.c_2.a_2("allow_biometric", "INTEGER", true, 0, "1", 1));
        _columnsClonerecords.put("lock_timeout_seconds", new x0.c_2.a_2("lock_timeout_seconds", "INTEGER", true, 0, "0", 1));
        _columnsClonerecords.put("last_unlock_time", new x0.c_2.a_2("last_unlock_time", "INTEGER", false, 0, null, 1));
        _columnsClonerecords.put("fake_crash_enabled", new x0.c_2.a_2("fake_crash_enabled", "INTEGER", true, 0, "0", 1));
        _columnsClonerecords.put("crash_type", new x0.c_2.a_2("crash_type", "TEXT", true, 0, "'APP_STOPPED'", 1));
        _columnsClonerecords.put("block_notifications_on_crash", new x0.c_2.a_2("block_notifications_on_crash", "INTEGER", true, 0, "1", 1));
        _columnsClonerecords.put("disguise_icon_enabled", new x0.c_2.a_2("disguise_icon_enabled", "INTEGER", true, 0, "0", 1));
        _columnsClonerecords.put("disguise_icon_type", new x0.c_2.a_2("disguise_icon_type", "TEXT", true, 0, "'CALCULATOR'", 1));
        _columnsClonerecords.put("disguise_app_name", new x0.c_2.a_2("disguise_app_name", "TEXT", false, 0, null, 1));
        _columnsClonerecords.put("hide_launcher_icon", new x0.c_2.a_2("hide_launcher_icon", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysClonerecords = new HashSet(0);
        final HashSet<x0.c_2.d_2> _indicesClonerecords = new HashSet<x0.c_2.d_2>(2);
        // The index names and uniqueness must match those in migrations 3→4 and 4→5 and in the
        // CREATE INDEX statements above.
        _indicesClonerecords.add(new x0.c_2.d_2("index_clone_records_clone_package", true, Arrays.asList("clone_package"), Arrays.asList("ASC")));
        _indicesClonerecords.add(new x0.c_2.d_2("index_clone_records_owner_user_id", false, Arrays.asList("owner_user_id"), Arrays.asList("ASC")));
        final x0.c_2 _infoClonerecords = new x0.c_2("clone_records", _columnsClonerecords, _foreignKeysClonerecords, _indicesClonerecords);
        final x0.c_2 _existingClonerecords = x0.c_2.a(db, "clone_records");
        // Any difference from the table as read yields false, with both descriptions in the
        // message for diagnosis.
        if (!_infoClonerecords.equals(_existingClonerecords)) {
          return new o_2.b_2(false, "clone_records(com.quabeno.app.data.local.entity.CloneRecord).\n"
                  + " Expected:\n" + _infoClonerecords + "\n"
                  + " Found:\n" + _existingClonerecords);
        }
        return new o_2.b_2(true, null);
      }
    }, "48e65b01add171a030419886cd56006e", "e2bd7cc7925c16c27129b9a33f852f0f");
    final A0.c_2.b_2 _sqliteConfig = new A0.c_2.b_2(config.a, config.b, _roomOpenHelper, false, false);
    final A0.c_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public k_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // clone_records is the only table named, with no shadow tables or views.
    return new k_2(this, _shadowTablesMap, _viewTables, "clone_records");
  }

  /**
   * No automatic migrations exist, so upgrades rely entirely on the migration objects in
   * AppDatabase.
   */
  @Override
  public List f(final LinkedHashMap autoMigrationSpecs) {
    return new ArrayList<w0.a_2>();
  }

  @Override
  public Set<Class<Object>> h() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty converter list.
    _typeConvertersMap.put(CloneRecordDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CloneRecordDao cloneRecordDao() {
    // This is double-checked lazy creation. Because dao is volatile, the unlocked read sees only a
    // fully built instance. The second check under the lock keeps racing callers from creating
    // two.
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
