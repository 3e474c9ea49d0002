/*
 * Holds the clone list screen's state as Kotlin state flows and starts the work that fills them.
 * The constructor seeds every flow, then launches four coroutines in viewModelScope: the app load,
 * the recently-cloned load, and two more whose bodies live in separate helpers. All of them are
 * cancelled when the ViewModel is cleared.
 */
package app.clone.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.quabeno.app.data.local.entity.CloneRecord;
import com.quabeno.app.data.repository.InstalledAppsRepository;
import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.domain.repository.CloneRepository;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CloneListViewModel extends ViewModel {
    public final InstalledAppsRepository appsRepository;
    public final CloneRepository cloneRepository;
    /**
     * Starts at UiState.Loading.
     */
    public final MutableStateFlow<UiState> appsState;
    public final StateFlow<UiState> appsFlow;
    public final MutableStateFlow<List<CloneRecord>> filterState;
    public final StateFlow<List<CloneRecord>> filterFlow;
    /**
     * Starts as an empty string; it has no read-only view, so anything holding the view model can
     * write to it directly.
     */
    public final MutableStateFlow<String> searchQuery;
    /**
     * Both this flow and sortState start as empty lists and, like searchQuery, are exposed only as
     * mutable flows.
     */
    public final MutableStateFlow<List<CloneRecord>> selectionState;
    public final MutableStateFlow<List<AppInfo>> sortState;

    public CloneListViewModel(InstalledAppsRepository appsRepository, CloneRepository cloneRepository) {
        Intrinsics.checkNotNullParameter(appsRepository, "appsRepository");
        Intrinsics.checkNotNullParameter(cloneRepository, "cloneRepository");
        this.appsRepository = appsRepository;
        this.cloneRepository = cloneRepository;
        this.appsState = StateFlowKt.MutableStateFlow(UiState.Loading.INSTANCE);
        // appsFlow and filterFlow are read-only views of their mutable flows.
        this.appsFlow = FlowKt.asStateFlow(this.appsState);
        this.filterState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.filterFlow = FlowKt.asStateFlow(this.filterState);
        this.searchQuery = StateFlowKt.MutableStateFlow("");
        this.selectionState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.sortState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        // Every flow is assigned before the first launch, because viewModelScope uses the
        // immediate main dispatcher: a coroutine may start running inside this constructor and
        // would otherwise read unset fields.
        loadApps();
        loadRecentlyCloned();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ObserveFilteringCoroutineKt.observeFilteringCoroutine(this, c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ObserveRecentClonesFilteringCoroutineKt.observeRecentClonesFilteringCoroutine(this, c));
    }

    /**
     * Each call launches a new coroutine without cancelling earlier ones, so calling it during a
     * load in progress runs two loads at once.
     */
    public final void loadApps() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LoadAppsCoroutineKt.loadAppsCoroutine(this, c));
    }

    public final void loadRecentlyCloned() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LoadRecentlyClonedCoroutineKt.loadRecentlyClonedCoroutine(this, c));
    }
}
