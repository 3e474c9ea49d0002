/*
 * Exposes the stored app settings as a StateFlow for the settings screen, built once in the
 * constructor from the repository's settings flow.
 */
package feature.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.preferences.AppSettings;
import app.preferences.SettingsRepository;

public final class SettingsViewModel extends ViewModel {
    public final SettingsRepository settingsRepository;
    public final StateFlow<AppSettings> uiState;

    public SettingsViewModel(SettingsRepository settingsRepository) {
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.settingsRepository = settingsRepository;
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // The upstream collection stays active for 5000 ms after the last collector leaves, so a
        // collector that returns within that window resumes without a restart. Long.MAX_VALUE
        // means the cached value never expires.
        SharingStarted whileSubscribed = SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE);
        AppSettings appSettings = new AppSettings(0);
        // Until the repository emits, uiState.getValue() returns new AppSettings(0). The sharing
        // runs in viewModelScope, so it stops when the view model is cleared.
        this.uiState = FlowKt.stateIn(settingsRepository.getSettingsFlow(), viewModelScope, whileSubscribed, appSettings);
    }
}
