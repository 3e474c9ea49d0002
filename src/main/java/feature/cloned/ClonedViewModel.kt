/*
 * Keeps the list of cloned apps for the signed-in user and feeds it to the screen. On creation it
 * reads the login state and starts loadClonesTask, which observes the stored records, rechecks
 * each one's install state through refreshCloneStatus, and publishes the kept records to clones
 * and mutableUiState. uiState joins mutableUiState with searchQuery for display. refresh reloads
 * once after a server sync. deleteClone and deleteAllClones remove records and APK files through
 * removeClone and then call refresh; deleteClone also emits its outcome on refreshSignals.
 */
package feature.cloned

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.auth.TokenManager
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.domain.model.CloneStatus
import com.quabeno.app.domain.repository.CloneRepository
import com.quabeno.app.data.repository.InstalledAppsRepository
import subscription.SubscriptionFacade
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ClonedViewModel(
    private val cloneRepository: CloneRepository,
    private val installedAppsRepository: InstalledAppsRepository,
    private val subscriptionFacade: SubscriptionFacade,
    private val tokenManager: TokenManager,
) : ViewModel() {
    @JvmField
    val mutableUiState = MutableStateFlow<UiState>(UiState.Loading.INSTANCE)
    val searchQuery = MutableStateFlow("")
    // The list shown is the loaded one narrowed to the clones whose label or package holds the query.
    @JvmField
    val uiState: StateFlow<UiState> = mutableUiState.combine(searchQuery) { state, query ->
        if (state !is UiState.Success || query.isBlank()) state
        else UiState.Success(state.clones.filter { it.cloneLabel.contains(query.trim(), true) || it.clonePackage.contains(query.trim(), true) })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading.INSTANCE)
    /**
     * With no replay, a Result emitted while nothing collects is lost; with collectors present,
     * emit waits until they receive it.
     */
    private val _refreshRequests = MutableSharedFlow<Result>()
    @JvmField
    val refreshSignals = _refreshRequests.asSharedFlow()

    /**
     * Only the observer path writes this list; refresh and the search filter leave it unchanged.
     */
    @JvmField
    val clones = MutableStateFlow<List<CloneRecord>>(emptyList())

    @JvmField
    var observeJob: Job? = null
    @JvmField
    var loggedIn: Boolean = false

    /** Observes the signed-in user's records; started on creation and again on each resume. */
    @JvmField
    val loadClonesTask: suspend CoroutineScope.() -> Unit = launch@{
        // Without a current user, the task sets Empty and returns without observing anything.
        val userId = getUserId() ?: run {
            mutableUiState.value = UiState.Empty.INSTANCE
            return@launch
        }

        // Sync with backend in background when nothing is stored locally (best-effort)
        launch {
            // Runs as a child coroutine so that observation starts without waiting for the sync;
            // any failure in the count or the sync is swallowed.
            try {
                if (cloneRepository.countClones(userId) == 0) {
                    cloneRepository.syncFromServer(userId)
                }
            } catch (_: Exception) {
            }
        }

        // collect suspends for as long as the flow emits, so observeJob stays active until it is
        // cancelled or viewModelScope ends.
        cloneRepository.observeClones(userId).collect { list ->
            if (!loggedIn) return@collect
            if (list.isEmpty()) {
                clones.value = emptyList()
                mutableUiState.value = UiState.Empty.INSTANCE
            } else {
                // Refresh each status one by one; filter out uninstalled WITHOUT apk
                val refreshed = list.map { refreshCloneStatus(it) }
                // A FAILED record keeps its status, so it stays only if its APK file exists; an
                // UNINSTALLED record whose file is missing is dropped.
                val filtered = refreshed.filter { c ->
                    c.status == CloneStatus.INSTALLED ||
                        (c.apkPath != null && c.apkPath!!.isNotEmpty() && File(c.apkPath!!).exists())
                }
                clones.value = filtered
                mutableUiState.value = if (filtered.isEmpty()) UiState.Empty.INSTANCE else UiState.Success(filtered)
            }
        }
    }

    init {
        loggedIn = isLoggedIn()
        observeJob?.cancel()
        observeJob = viewModelScope.launch(block = loadClonesTask)

        // Collects the subscription state and discards each value.
        viewModelScope.launch {
            subscriptionFacade.observeState().collect {
            }
        }
    }

    private fun getUserId(): String? {
        return tokenManager.currentUser()?.id
    }

    fun isLoggedIn(): Boolean {
        // Both a stored "auth_token" and a current user id are needed for a true result.
        val token = tokenManager.prefs.getString("auth_token", null)
        return token != null && getUserId() != null
    }

    fun refresh() {
        viewModelScope.launch {
            if (!loggedIn) {
                mutableUiState.value = UiState.Empty.INSTANCE
                return@launch
            }
            // Loading is shown before the sync starts, and a failed sync is swallowed so the local
            // records still load.
            mutableUiState.value = UiState.Loading.INSTANCE
            try {
                val userId = getUserId() ?: run {
                    mutableUiState.value = UiState.Empty.INSTANCE
                    return@launch
                }

                try {
                    cloneRepository.syncFromServer(userId)
                } catch (_: Exception) {
                }

                // Keep installed clones and those whose APK is still on disk
                val list = cloneRepository.getClones(userId)
                val refreshed = list.map { refreshCloneStatus(it) }
                val filtered = refreshed.filter { c ->
                    c.status == CloneStatus.INSTALLED ||
                        (c.apkPath != null && c.apkPath!!.isNotEmpty() && File(c.apkPath!!).exists())
                }
                mutableUiState.value = if (filtered.isEmpty()) UiState.Empty.INSTANCE else UiState.Success(filtered)
            } catch (e: Exception) {
                // A failure in getClones or in a status check ends here as Error, using the
                // exception message when there is one.
                mutableUiState.value = UiState.Error(e.message ?: "Failed to load clones")
            }
        }
    }

    suspend fun refreshCloneStatus(record: CloneRecord): CloneRecord {
        val installed = installedAppsRepository.isInstalled(record.clonePackage)
        val newStatus = if (installed) CloneStatus.INSTALLED else CloneStatus.UNINSTALLED
        // Only persist the status when it actually changed; FAILED records are left as they are
        val statusChanged = record.status != newStatus && record.status != CloneStatus.FAILED
        if (statusChanged) {
            cloneRepository.updateStatus(record.clonePackage, newStatus)
        }
        // Example: an INSTALLED record whose package is no longer installed is written as
        // UNINSTALLED and returned as a copy with that status; a FAILED record comes back
        // unchanged whatever the device reports.
        return if (statusChanged) record.copy(status = newStatus) else record
    }

    /** Removes the record and its APK, toasts the outcome through refreshSignals and reloads. */
    fun deleteClone(record: CloneRecord) {
        viewModelScope.launch {
            val result = try {
                removeClone(record)
                Result.Success(record.cloneLabel)
            } catch (e: Exception) {
                Result.Error(e.message ?: "Failed to delete clone")
            }
            // Emitting first means the outcome reaches collectors before refresh begins reloading.
            _refreshRequests.emit(result)
            refresh()
        }
    }

    /** Removes every record of the signed-in user with its APK, then reloads. */
    fun deleteAllClones() {
        viewModelScope.launch {
            val userId = getUserId() ?: return@launch
            // Each record is removed in turn by its package, together with its APK, before refresh
            // reloads the list.
            cloneRepository.getClones(userId).forEach { removeClone(it) }
            refresh()
        }
    }

    private suspend fun removeClone(record: CloneRecord) {
        // Records are removed by package; the APK file is then deleted only when a path is set,
        // and the result of delete is not checked.
        cloneRepository.removeClones(record.clonePackage)
        record.apkPath?.let { File(it).delete() }
    }
}
