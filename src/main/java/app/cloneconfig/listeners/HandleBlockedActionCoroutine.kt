package app.cloneconfig.listeners

import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity

/**
 * Logs out and closes the activity after a blocked action
 */
suspend fun handleBlockedAction(activity: CloneConfigActivity) {
    // Logout runs first, so the activity closes only after it returns.
    AppContainer.authManager.logout(false)
    activity.finish()
}
