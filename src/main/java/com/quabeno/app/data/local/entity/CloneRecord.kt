/*
 * Room entity that stores one row per cloned app. Each row holds the original and clone package
 * and label, the clone's source, its status and timestamps, and per-clone lock, fake-crash and
 * disguise settings. The body derives boolean flags from those columns, so callers don't compare
 * strings themselves.
 */
package com.quabeno.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quabeno.app.domain.model.CloneStatus

/**
 * With autoGenerate and a default of 0, Room assigns the id on insert. createdAt and updatedAt
 * default to the time the object is built, not the time of insert. owner_user_id and clone_type
 * are indexed for lookups.
 */
@Entity(tableName = "clone_records")
data class CloneRecord(

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "owner_user_id", index = true)
    val ownerUserId: String? = null,

    @ColumnInfo(name = "clone_type", index = true)
    val cloneType: String = "free",

    @ColumnInfo(name = "original_package")
    val originalPackage: String,

    @ColumnInfo(name = "original_label")
    val originalLabel: String,

    @ColumnInfo(name = "clone_package")
    val clonePackage: String,

    @ColumnInfo(name = "clone_label")
    val cloneLabel: String,

    @ColumnInfo(name = "source_type")
    val sourceType: String,

    @ColumnInfo(name = "source_path")
    val sourcePath: String? = null,

    @ColumnInfo(name = "status")
    val status: CloneStatus = CloneStatus.INSTALLED,

    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "error_message")
    val errorMessage: String? = null,

    // Path to the clone APK file.
    @ColumnInfo(name = "apk_path")
    val apkPath: String? = null,

    // Per-clone lock settings.
    @ColumnInfo(name = "lock_enabled")
    val lockEnabled: Boolean = false,

    @ColumnInfo(name = "lock_type")
    val lockType: String = "NONE",

    // Hash of the lock credential.
    @ColumnInfo(name = "lock_credential_hash")
    val lockCredentialHash: String? = null,

    @ColumnInfo(name = "allow_biometric")
    val allowBiometric: Boolean = true,

    @ColumnInfo(name = "lock_timeout_seconds", defaultValue = "0")
    val lockTimeoutSeconds: Int = 0,

    @ColumnInfo(name = "last_unlock_time")
    val lastUnlockTime: Long? = null,

    // Fake crash settings.
    @ColumnInfo(name = "fake_crash_enabled")
    val fakeCrashEnabled: Boolean = false,

    @ColumnInfo(name = "crash_type")
    val crashType: String = "APP_STOPPED",

    @ColumnInfo(name = "block_notifications_on_crash")
    val blockNotificationsOnCrash: Boolean = true,

    // Disguise settings.
    @ColumnInfo(name = "disguise_icon_enabled")
    val disguiseIconEnabled: Boolean = false,

    @ColumnInfo(name = "disguise_icon_type")
    val disguiseIconType: String = "CALCULATOR",

    @ColumnInfo(name = "disguise_app_name")
    val disguiseAppName: String? = null,

    @ColumnInfo(name = "hide_launcher_icon")
    val hideLauncherIcon: Boolean = false
) {
    // This is an exact, case-sensitive match, so "Paid" gives false.
    val isPaidClone: Boolean get() = cloneType == "paid"
    // A cloneType that is neither "free" nor "paid" makes both this flag and isPaidClone false.
    val isFreeClone: Boolean get() = cloneType == "free"
    // Both conditions must hold. For example, lockEnabled = true with the default lockType "NONE"
    // gives false.
    val isLocked: Boolean get() = lockEnabled && lockType != "NONE"
    // This mirrors fakeCrashEnabled only. It ignores crashType and blockNotificationsOnCrash.
    val hasFakeCrash: Boolean get() = fakeCrashEnabled
}
