package app.cloneconfig.listeners

import androidx.lifecycle.lifecycleScope
import com.quabeno.app.di.AppContainer
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import kotlinx.coroutines.launch

// Toggles the favourite state of the package, refreshes the toggle icon and reports the new state in a toast.
internal suspend fun toggleFavoriteContinuation(activity: CloneConfigActivity, packageName: String) {
        // The repository both flips the flag and returns the new value, so the icon and the toast
        // below always agree.
        val nowFav = AppContainer.settingsRepository.toggleFavorite(packageName)
        // Set before updateToggleIcon so the refresh sees the new state rather than the previous
        // one.
        activity.iconToggled = nowFav
        CloneConfigActivity.updateToggleIcon(activity)
        val msg = activity.getString(if (nowFav) R.string.favorites_added else R.string.favorites_removed)
        ToastHelper.show(0, activity, msg)
    }

/** Runs [toggleFavoriteContinuation] in the activity's lifecycle scope. */
class ToggleFavoriteContinuation(private val activity: CloneConfigActivity, private val packageName: String) {
    fun start() = activity.lifecycleScope.launch { toggleFavoriteContinuation(activity, packageName) }
}
