/*
 * Saves the chosen theme in a view-model-scoped coroutine, and the call returns at once.
 */
package feature.settings

import androidx.lifecycle.viewModelScope
import app.preferences.Theme
import kotlinx.coroutines.launch

fun SettingsViewModel.setTheme(theme: Theme) {
    viewModelScope.launch {
        settingsRepository.setTheme(theme)
    }
}
