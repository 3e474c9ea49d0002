package app.clone.ui;

import androidx.lifecycle.ViewModel;

import checks.Intrinsics;
import collections.EmptyList;
import coroutines.BuildersKt;
import flow.MutableStateFlow;
import flow.SettingsReader;
import flow.StateFlow;
import repository.CloneRepository;
import repository.InstalledAppsRepository;
import scopes.ViewModelScopes;

/**
 * Holds clone-list screen state as flows. Its jobs run in viewModelScope and are cancelled when
 * the ViewModel is cleared.
 */
public final class CloneListViewModel extends ViewModel {
    public final InstalledAppsRepository repository;
    public final CloneRepository cloneRepository;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;
    public final MutableStateFlow filterOptionsState;
    public final StateFlow filterOptions;
    public final MutableStateFlow searchQuery;
    public final MutableStateFlow recentlyCloned;
    public final MutableStateFlow clones;

    public CloneListViewModel(InstalledAppsRepository appsRepository, CloneRepository cloneRepository) {
        Intrinsics.checkNotNullParameter(appsRepository, "appsRepository");
        Intrinsics.checkNotNullParameter(cloneRepository, "cloneRepository");
        this.repository = appsRepository;
        this.cloneRepository = cloneRepository;
        // The screen starts in Loading, the lists start empty and the search query starts as an
        // empty string.
        this.uiState = SettingsReader.mutableStateFlow(UiState.Loading.INSTANCE);
        // uiStateFlow and filterOptions are read-only views of their mutable flows.
        this.uiStateFlow = SettingsReader.asStateFlow(this.uiState);
        EmptyList emptyList = EmptyList.INSTANCE;
        this.filterOptionsState = SettingsReader.mutableStateFlow(emptyList);
        this.filterOptions = SettingsReader.asStateFlow(this.filterOptionsState);
        this.searchQuery = SettingsReader.mutableStateFlow("");
        this.recentlyCloned = SettingsReader.mutableStateFlow(emptyList);
        this.clones = SettingsReader.mutableStateFlow(emptyList);
        // Every field is assigned before this point because each job receives this and may read
        // them as soon as it runs.
        BuildersKt.launch(ViewModelScopes.viewModelScope(this), null, null, new FirstStartupJob(this, null), 3);
        BuildersKt.launch(ViewModelScopes.viewModelScope(this), null, null, new SecondStartupJob(this, null), 3);
        BuildersKt.launch(ViewModelScopes.viewModelScope(this), null, null, new ThirdStartupJob(this, null), 3);
        BuildersKt.launch(ViewModelScopes.viewModelScope(this), null, null, new FourthStartupJob(this, null), 3);
    }
}
