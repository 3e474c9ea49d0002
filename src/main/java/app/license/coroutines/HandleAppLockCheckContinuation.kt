/*
 * Checks whether a package is app-locked by asking the AppLockManager held in provider.repository,
 * and packs the answer into a cursor from LicenseProvider.appLockCursor. Lock info is read first,
 * and the second query, requiresAuth, runs only for a locked package. Both queries run on
 * Dispatchers.IO. An unlocked package, an unknown package and any exception all give the same
 * result: no auth, type NONE and no biometric.
 */
package app.license.coroutines

import android.database.Cursor
import android.util.Log
import app.applock.AppLockManager
import app.applock.getLockInfo
import app.applock.requiresAuth
import com.quabeno.app.service.license.LicenseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleAppLockCheckContinuation(
        val provider: LicenseProvider,
        val packageName: String
) {

    suspend fun run(): Cursor {
        try {
            val repository = provider.repository.value
            val manager = repository as AppLockManager
            // getLockInfo runs on the IO dispatcher, so its work does not block the caller's
            // context.
            val info = withContext(Dispatchers.IO) { manager.getLockInfo(packageName) }
            val lockInfo = info as AppLockManager.LockInfo?
            if (lockInfo == null || !lockInfo.isLocked) {
                Log.d("LicenseProvider", "App lock not enabled for $packageName")
                // Both a null LockInfo and isLocked false end here.
                return LicenseProvider.appLockCursor(false, "NONE", false)
            }
            val repository2 = provider.repository.value
            val manager2 = repository2 as AppLockManager
            // A locked package may still not need auth at this moment, and requiresAuth decides
            // that. The lock type and biometric flag still come from lockInfo.
            val requiresAuth = withContext(Dispatchers.IO) { manager2.requiresAuth(packageName) }
            Log.d("LicenseProvider", "App lock for $packageName: requiresAuth=$requiresAuth, type=${lockInfo.lockType}")
            return LicenseProvider.appLockCursor(
                    requiresAuth,
                    lockInfo.lockType.name,
                    lockInfo.allowBiometric
            )
        } catch (e: Exception) {
            Log.e("LicenseProvider", "App lock check failed: ${e.message}", e)
            return LicenseProvider.appLockCursor(false, "NONE", false)
        }
    }
}
