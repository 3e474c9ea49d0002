package app.applock

import com.quabeno.app.domain.model.LockType

/**
 * Removes lock from a clone
 *
 * @param packageName The clone package name
 * @return true if successful
 */
suspend fun AppLockManager.removeAppLock(packageName: String): Boolean = try {
    cloneRecordDao.updateLockSettings(packageName, false, LockType.NONE.name, null, true, 0, System.currentTimeMillis())
    android.util.Log.d("AppLockManager", "Removed lock for $packageName")
    true
} catch (e: Exception) {
    android.util.Log.e("AppLockManager", "Error removing app lock for $packageName", e)
    false
}
