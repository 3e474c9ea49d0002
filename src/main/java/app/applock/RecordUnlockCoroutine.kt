package app.applock

/**
 * Records successful unlock event
 *
 * @param packageName The clone package name
 */
suspend fun AppLockManager.recordUnlock(packageName: String) {
    try {
        // Wall-clock milliseconds, the same clock requiresAuth subtracts from when it checks the
        // timeout.
        cloneRecordDao.updateLastUnlockTime(packageName, System.currentTimeMillis())
        android.util.Log.d("AppLockManager", "Recorded unlock for $packageName")
    } catch (e: Exception) {
        android.util.Log.e("AppLockManager", "Error recording unlock for $packageName", e)
    }
}
