/*
 * Keeps the home screen in line with the stored favorites for as long as the coroutine runs.
 */
package app.clone.ui

import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.flow.collectLatest

class ObserveFavoritesJob(private val fragment: HomeFragment) {
    suspend fun run() {
        // For each favorites value, collectLatest drops any earlier block that is still running.
        AppContainer.settingsRepository.favoritesFlow.collectLatest { favorites ->
            fragment.excludedPackages = favorites
            // The same favorites set is hidden in two adapters and marked as selected in the other
            // two. Each adapter is then fully rebound.
            HomeFragment.updateFavorites(fragment)
            fragment.recentlyClonedAdapter.hiddenPackages = favorites
            fragment.recentlyClonedAdapter.notifyDataSetChanged()
            fragment.favoritesAdapter.hiddenPackages = favorites
            fragment.favoritesAdapter.notifyDataSetChanged()
            fragment.recentAdapter.selectedPackages = favorites
            fragment.recentAdapter.notifyDataSetChanged()
            fragment.allAppsAdapter.selectedPackages = favorites
            fragment.allAppsAdapter.notifyDataSetChanged()
        }
    }
}
