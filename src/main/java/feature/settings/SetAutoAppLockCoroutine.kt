/*
 * Launches a view-model-scoped coroutine that saves the auto app lock flag and returns
 * immediately.
 */
package feature.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SettingsViewModel.setAutoAppLock(autoLockEnabled: Boolean) {
    viewModelScope.launch {
        settingsRepository.setAutoAppLock(autoLockEnabled)
    }
}
