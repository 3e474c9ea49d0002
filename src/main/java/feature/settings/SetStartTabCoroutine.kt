/*
 * Saves the chosen start tab in a view-model-scoped coroutine, and the call returns at once.
 */
package feature.settings

import androidx.lifecycle.viewModelScope
import app.preferences.StartTab
import kotlinx.coroutines.launch

fun SettingsViewModel.setStartTab(startTab: StartTab) {
    viewModelScope.launch {
        settingsRepository.setStartTab(startTab)
    }
}
