package app.cloneconfig.listeners

import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity

/**
 * Loads whether the package is a favorite and refreshes the activity's icon
 */
suspend fun loadFavoriteState(activity: CloneConfigActivity, packageName: String) {
    val repo = AppContainer.settingsRepository
    // The flag is set before updateToggleIcon so the icon shows the loaded value.
    activity.iconToggled = repo.isFavorite(packageName)
    activity.updateToggleIcon()
}
