/*
 * Lets ViewModelProvider build a SettingsViewModel with a SettingsRepository passed in, which a
 * no-argument constructor could not supply.
 */
package feature.settings;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.preferences.SettingsRepository;

public final class SettingsViewModelFactory implements ViewModelProvider.Factory {
    public final SettingsRepository settingsRepository;

    public SettingsViewModelFactory(SettingsRepository settingsRepository) {
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.settingsRepository = settingsRepository;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom is true for SettingsViewModel itself and for any supertype, such as
        // ViewModel. Any other requested class gets an IllegalArgumentException.
        if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
            return (T) new SettingsViewModel(this.settingsRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
