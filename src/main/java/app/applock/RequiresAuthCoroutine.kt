package app.applock

/**
 * Checks if authentication is required
 *
 * Considers:
 * - Whether lock is enabled
 * - Lock timeout (when was last unlocked)
 *
 * @param packageName The clone package name
 * @return true if authentication is required
 */
suspend fun AppLockManager.requiresAuth(packageName: String): Boolean { return try {
    android.util.Log.d("AppLockManager", "requiresAuth: Looking up clone record for package: $packageName")

    val clone = cloneRecordDao.getClone(packageName)
    android.util.Log.d("AppLockManager", "requiresAuth: Found record = ${clone != null}")

    if (clone == null) {
        android.util.Log.d("AppLockManager", "requiresAuth: No record found for $packageName")
        return false
    }

    android.util.Log.d("AppLockManager", "requiresAuth: Record details - clonePackage=${clone.clonePackage}, lockEnabled=${clone.lockEnabled}, lockType=${clone.lockType}, isLocked=${clone.isLocked}, credentialHash=${clone.lockCredentialHash != null}")

    // The check reads isLocked, not lockEnabled.
    if (!clone.isLocked) {
        android.util.Log.d("AppLockManager", "requiresAuth: Lock not enabled for $packageName")
        return false
    }

    // With no recorded unlock, elapsed becomes the full epoch time, which exceeds any timeout.
    val lastUnlockTime = clone.lastUnlockTime ?: 0L
    // Long math so large second counts can't overflow Int; 60 s becomes 60,000 ms.
    val timeout = (clone.lockTimeoutSeconds * 1000L)

    if (timeout == 0L) {
        // 0 timeout means always require auth
        android.util.Log.d("AppLockManager", "requiresAuth: Timeout is 0, always require auth")
        return true
    }

    val elapsed = System.currentTimeMillis() - lastUnlockTime
    // Example: timeout 60,000 ms, last unlock 45,000 ms ago gives false; 60,000 ms or more gives
    // true.
    val shouldLock = elapsed >= timeout

    android.util.Log.d("AppLockManager", "requiresAuth: elapsed=$elapsed, timeout=$timeout, shouldLock=$shouldLock")
    shouldLock
} catch (e: Exception) {
    android.util.Log.e("AppLockManager", "Error checking auth requirement for $packageName", e)
    // Any lookup error resolves to requiring authentication, not to skipping it.
    true
}
}
