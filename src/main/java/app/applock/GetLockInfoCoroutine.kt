package app.applock

import com.quabeno.app.domain.model.LockType

/**
 * Gets lock info for a clone
 *
 * @param packageName The clone package name
 * @return LockInfo or null if clone not found or on error
 */
suspend fun AppLockManager.getLockInfo(packageName: String): AppLockManager.LockInfo? = try {
    val clone = cloneRecordDao.getClone(packageName)
    if (clone != null) {
        // LockType.valueOf throws on a stored name it doesn't know; the catch below then returns
        // null, so null also covers unreadable records.
        AppLockManager.LockInfo(
            packageName = packageName,
            isLocked = clone.isLocked,
            lockType = LockType.valueOf(clone.lockType),
            allowBiometric = clone.allowBiometric,
            timeoutSeconds = clone.lockTimeoutSeconds
        )
    } else {
        null
    }
} catch (e: Exception) {
    android.util.Log.e("AppLockManager", "Error getting lock info for $packageName", e)
    null
}
