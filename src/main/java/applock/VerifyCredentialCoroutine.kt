package applock

import app.applock.AppLockManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block HandleAppLockVerifyContinuation runs with withContext: AppLockManager's verify of the
 * credential a clone sent. The completion argument is unused.
 */
class VerifyCredentialCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val manager: AppLockManager,
    private val packageName: String,
    private val credential: String
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = manager.verifyCredential(packageName, credential)
}
