/*
 * Saves the language string in a view-model-scoped coroutine without waiting for the write.
 */
package feature.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SettingsViewModel.setLanguage(language: String) {
    viewModelScope.launch {
        settingsRepository.setLanguage(language)
    }
}
