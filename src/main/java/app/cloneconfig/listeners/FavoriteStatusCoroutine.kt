package app.cloneconfig.listeners

import androidx.lifecycle.lifecycleScope
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import kotlinx.coroutines.launch

/**
 * Loads whether the package is a favorite and refreshes the activity's icon
 */
suspend fun loadFavoriteState(activity: CloneConfigActivity, packageName: String) {
    val repo = AppContainer.settingsRepository
    // The flag is set before updateToggleIcon so the icon shows the loaded value.
    activity.iconToggled = repo.isFavorite(packageName)
    CloneConfigActivity.updateToggleIcon(activity)
}

/** Runs [loadFavoriteState] in the activity's lifecycle scope. */
class FavoriteStatusCoroutine(private val activity: CloneConfigActivity, private val packageName: String) {
    fun start() = activity.lifecycleScope.launch { loadFavoriteState(activity, packageName) }
}
