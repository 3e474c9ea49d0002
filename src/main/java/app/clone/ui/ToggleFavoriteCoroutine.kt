/*
 * Toggles favorite status for the clone's package and shows a toast saying whether it was added or
 * removed.
 */
package app.clone.ui

import android.widget.Toast
import com.quabeno.app.R
import com.quabeno.app.di.AppContainer
import com.quabeno.app.data.local.entity.CloneRecord

suspend fun toggleFavoriteCoroutine(record: CloneRecord, fragment: HomeFragment) {
    val added = AppContainer.favoritesRepository().toggleFavorite(record.clonePackage)
    // requireContext throws if the fragment has detached by the time toggleFavorite returns.
    Toast.makeText(fragment.requireContext(), fragment.getString(
        if (added) R.string.added_to_favorites else R.string.removed_from_favorites
    ), Toast.LENGTH_SHORT).show()
}
