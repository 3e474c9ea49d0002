/*
 * Flips one app's favorite state and shows a toast for the result.
 */
package app.clone.ui

import android.widget.Toast
import com.quabeno.app.di.AppContainer
import com.quabeno.app.R
import com.quabeno.app.domain.model.AppInfo

class ToggleFavoriteJob(private val fragment: HomeFragment, private val record: AppInfo) {
    suspend fun run() {
        // The return value is the state after the toggle: true means the app was just added to
        // favorites.
        val isFavorite = AppContainer.settingsRepository.toggleFavorite(record.packageName)
        val message = fragment.getString(if (isFavorite) R.string.toast_added_to_favorites else R.string.toast_removed_from_favorites)
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
