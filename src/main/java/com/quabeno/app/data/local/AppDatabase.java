/*
 * Defines the abstract Room database that exposes the clone-record DAO, plus one Migration per
 * schema step that brings an older clone_records table up to version 6. Each step only adds
 * columns or indexes, or removes duplicate rows before an index is added. Applied in sequence,
 * 1→2→3→4→5→6, the steps leave the table with the columns, defaults and indexes that
 * AppDatabase_Impl creates on a fresh install and checks when the database opens.
 */
package com.quabeno.app.data.local;

import app.clone.data.CloneRecordDao;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Kept abstract; AppDatabase_Impl supplies the open helper, the invalidation tracker and the DAO
 * instance.
 */
public abstract class AppDatabase extends RoomDatabase {

    // 单例实例
    public static volatile AppDatabase instance;

    /**
     * A dedicated instance of the empty Lock type, available as a monitor object that is separate
     * from the class object itself.
     */
    public static final Lock lock = new Lock();

    // 抽象方法：获取克隆记录 DAO
    public abstract CloneRecordDao cloneRecordDao();

    // 实际的 migration 实现：
    public static final Migration migration1To2 = new Migration(1, 2) {
        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null DEFAULT is given, which is
        // why every NOT NULL column in these steps carries one and existing rows receive that
        // value.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1. 添加 lock_enabled 列 (默认 0，表示 false)
            database.execSQL("ALTER TABLE clone_records ADD COLUMN lock_enabled INTEGER NOT NULL DEFAULT 0");

            // 2. 添加 lock_type 列 (默认 'NONE')
            database.execSQL("ALTER TABLE clone_records ADD COLUMN lock_type TEXT NOT NULL DEFAULT 'NONE'");

            // 3. 添加 lock_credential_hash 列 (可空)
            database.execSQL("ALTER TABLE clone_records ADD COLUMN lock_credential_hash TEXT");

            // 4. 添加 allow_biometric 列 (默认 1，表示 true)
            database.execSQL("ALTER TABLE clone_records ADD COLUMN allow_biometric INTEGER NOT NULL DEFAULT 1");

            // 5. 添加 lock_timeout_seconds 列 (默认 0)
            database.execSQL("ALTER TABLE clone_records ADD COLUMN lock_timeout_seconds INTEGER NOT NULL DEFAULT 0");

            // 6. 添加 last_unlock_time 列 (可空)
            database.execSQL("ALTER TABLE clone_records ADD COLUMN last_unlock_time INTEGER");
        }
    };

    /**
     * These defaults must match those in createAllTables and onValidateSchema, or an upgraded
     * table would fail validation while a fresh one passes.
     */
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE clone_records ADD COLUMN fake_crash_enabled INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE clone_records ADD COLUMN crash_type TEXT NOT NULL DEFAULT 'APP_STOPPED'");
            database.execSQL("ALTER TABLE clone_records ADD COLUMN block_notifications_on_crash INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE clone_records ADD COLUMN disguise_icon_enabled INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE clone_records ADD COLUMN disguise_icon_type TEXT NOT NULL DEFAULT 'CALCULATOR'");
            database.execSQL("ALTER TABLE clone_records ADD COLUMN disguise_app_name TEXT");
            database.execSQL("ALTER TABLE clone_records ADD COLUMN hide_launcher_icon INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 删除 clone_package 相同的旧记录（保留 id 最大的即最新那条），
            // 然后建立唯一索引，防止同一副本被重复写入。
            database.execSQL(
                "DELETE FROM clone_records\n" +
                "WHERE id NOT IN (\n" +
                "    SELECT MAX(id) FROM clone_records GROUP BY clone_package\n" +
                ")"
            );
            // The unique index must come after the delete, because SQLite refuses to build it
            // while duplicate clone_package values remain; for example, rows with id 3 and id 7
            // sharing one package leave only id 7.
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS index_clone_records_clone_package " +
                "ON clone_records(clone_package)"
            );
        }
    };

    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 为 clone_records 表新增 owner_user_id 列（可空）并为其建立索引。
            database.execSQL("ALTER TABLE clone_records ADD COLUMN owner_user_id TEXT");
            // The index name must equal the one the schema check expects, or validation reports a
            // mismatch.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_clone_records_owner_user_id ON clone_records(owner_user_id)");
        }
    };

    /**
     * Fresh installs declare the same 'free' default, so both paths give identical column
     * definitions.
     */
    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 为 clone_records 表新增 clone_type 列，默认为 free。
            database.execSQL("ALTER TABLE clone_records ADD COLUMN clone_type TEXT NOT NULL DEFAULT 'free'");
        }
    };

    /**
     * Holds no state; only its identity as an object matters.
     */
    public static final class Lock {}
}
