package app.applock

/**
 * Removes lock from a clone
 *
 * @param packageName The clone package name
 * @return true if successful
 */
suspend fun AppLockManager.removeAppLock(packageName: String): Boolean = try {
    // This deletes the whole clone record, so afterwards requiresAuth returns false and
    // getLockInfo returns null for the package.
    cloneRecordDao.deleteClone(packageName)
    android.util.Log.d("AppLockManager", "Removed lock for $packageName")
    true
} catch (e: Exception) {
    android.util.Log.e("AppLockManager", "Error removing app lock for $packageName", e)
    false
}
