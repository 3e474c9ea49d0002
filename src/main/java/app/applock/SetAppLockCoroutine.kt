package app.applock

import com.quabeno.app.domain.model.LockType

/**
 * Sets lock on a clone
 *
 * @param packageName The clone package name
 * @param credential The plaintext credential, will be hashed; null stores no credential
 * @param lockType Type of lock
 * @param allowBiometric Whether to allow biometric unlock as alternative
 * @param timeoutSeconds How long before re-authentication (0 = always, 60 = 1 minute)
 * @return true if successful
 */
suspend fun AppLockManager.setAppLock(
    packageName: String,
    credential: String?,
    lockType: LockType,
    allowBiometric: Boolean,
    timeoutSeconds: Int
): Boolean = try {
    // Hashing runs before the DAO write, so a hashing failure leaves the record unchanged; a null
    // credential is passed on as a null hash.
    val hashedCredential = credential?.let { hashCredential(it) }

    // The type is stored by enum name because getLockInfo reads it back with valueOf; NONE marks
    // the clone unlocked.
    cloneRecordDao.updateLockSettings(
        packageName,
        lockType != LockType.NONE,
        lockType.name,
        hashedCredential,
        allowBiometric,
        timeoutSeconds,
        System.currentTimeMillis()
    )

    android.util.Log.d(
        "AppLockManager",
        "Set lock for $packageName: type=$lockType, biometric=$allowBiometric"
    )
    true
} catch (e: Exception) {
    android.util.Log.e("AppLockManager", "Error setting app lock for $packageName", e)
    false
}
