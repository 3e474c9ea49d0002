/*
 * Checks a credential for a package against the AppLockManager in provider.repository and reports
 * the result as a license-style cursor. Verification runs on Dispatchers.IO through
 * VerifyCredentialCoroutine, and its result is cast to Boolean. Every path passes 0L as the fourth
 * value, and a thrown exception gives status error with the exception message.
 */
package app.license.coroutines

import android.database.Cursor
import android.util.Log
import app.applock.AppLockManager
import applock.VerifyCredentialCoroutine
import com.quabeno.app.service.license.LicenseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleAppLockVerifyContinuation(
        val provider: LicenseProvider,
        val packageName: String,
        val credential: String
) {

    suspend fun run(): Cursor {
        try {
            val repository = provider.repository.value
            val manager = repository as AppLockManager
            // VerifyCredentialCoroutine is passed as the block argument of withContext, so
            // whatever it returns becomes valid.
            val valid = withContext(
                    Dispatchers.IO,
                    VerifyCredentialCoroutine(null, manager, packageName, credential)
            )
            val isValid = valid as Boolean
            Log.d("LicenseProvider", "App lock verification for $packageName: $isValid")
            if (isValid) {
                return LicenseProvider.licenseCursor(true, "verified", "Credential verified", 0L)
            }
            // A wrong credential is a normal result with status invalid_credential. This is kept
            // apart from the error status used when verification throws.
            return LicenseProvider.licenseCursor(false, "invalid_credential", "Invalid credential", 0L)
        } catch (e: Exception) {
            Log.e("LicenseProvider", "App lock verification failed: ${e.message}", e)
            val errorMsg = "Verification failed: ${e.message}"
            return LicenseProvider.licenseCursor(false, "error", errorMsg, 0L)
        }
    }
}
