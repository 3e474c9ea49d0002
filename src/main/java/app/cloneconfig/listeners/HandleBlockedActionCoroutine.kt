package app.cloneconfig.listeners

import androidx.lifecycle.lifecycleScope
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import kotlinx.coroutines.launch

/**
 * Logs out and closes the activity after a blocked action
 */
suspend fun handleBlockedAction(activity: CloneConfigActivity) {
    // Logout runs first, so the activity closes only after it returns.
    AppContainer.authManager.logout(false)
    activity.finish()
}

/** Runs [handleBlockedAction] in the activity's lifecycle scope. */
class HandleBlockedActionCoroutine(private val activity: CloneConfigActivity) {
    fun start() = activity.lifecycleScope.launch { handleBlockedAction(activity) }
}
