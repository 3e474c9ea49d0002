package feature.cloned

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.auth.TokenManager
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.data.local.entity.CloneStatus
import com.quabeno.app.data.repository.CloneRepository
import com.quabeno.app.data.repository.InstalledAppsRepository
import subscription.SubscriptionFacade
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ClonedViewModel(
    private val cloneRepository: CloneRepository,
    private val installedAppsRepository: InstalledAppsRepository,
    private val subscriptionFacade: SubscriptionFacade,
    private val tokenManager: TokenManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    private val _refreshRequests = MutableSharedFlow<Unit>()
    val refreshSignals = _refreshRequests.asSharedFlow()

    val searchQuery = MutableStateFlow("")
    private val _clones = MutableStateFlow<List<CloneRecord>>(emptyList())

    private var observeJob: Job? = null
    private var loggedIn: Boolean = false

    init {
        loggedIn = isLoggedIn()
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            // Without a user id nothing is observed and the state stays Empty.
            val userId = getUserId() ?: run {
                _uiState.value = UiState.Empty
                return@launch
            }

            // Sync with backend in background when nothing is stored locally (best-effort)
            launch {
                try {
                    if (cloneRepository.getCloneCount(userId) == 0) {
                        cloneRepository.syncClones(userId)
                    }
                } catch (_: Exception) {
                }
            }

            cloneRepository.observeClones(userId).collect { list ->
                if (!loggedIn) return@collect
                if (list.isEmpty()) {
                    _clones.value = emptyList()
                    _uiState.value = UiState.Empty
                } else {
                    // Refresh each status one by one; filter out uninstalled WITHOUT apk
                    val refreshed = list.map { refreshCloneStatus(it) }
                    // A clone is kept when installed, or when its apkPath is non-empty and the
                    // file exists; an UNINSTALLED or FAILED record without that file is dropped.
                    val filtered = refreshed.filter { c ->
                        c.status == CloneStatus.INSTALLED ||
                            (c.apkPath != null && c.apkPath!!.isNotEmpty() && File(c.apkPath!!).exists())
                    }
                    _clones.value = filtered
                }
            }
        }

        viewModelScope.launch {
            subscriptionFacade.observeState().collect {
            }
        }
    }

    private fun getUserId(): String? {
        return tokenManager.currentUser()?.id
    }

    private fun isLoggedIn(): Boolean {
        val token = tokenManager.prefs.getString("auth_token", null)
        // Both a stored auth_token and a current user id are required.
        return token != null && getUserId() != null
    }

    fun refresh() {
        viewModelScope.launch {
            if (!loggedIn) {
                _uiState.value = UiState.Empty
                return@launch
            }
            _uiState.value = UiState.Loading
            try {
                val userId = getUserId() ?: run {
                    _uiState.value = UiState.Empty
                    return@launch
                }

                // A failed sync is ignored so whatever is stored locally still loads.
                try {
                    cloneRepository.syncClones(userId)
                } catch (_: Exception) {
                }

                // Keep installed clones and those whose APK is still on disk
                val list = cloneRepository.getClones(userId)
                val refreshed = list.map { refreshCloneStatus(it) }
                // Same keep rule as the observer: installed, or a non-empty apkPath whose file
                // exists.
                val filtered = refreshed.filter { c ->
                    c.status == CloneStatus.INSTALLED ||
                        (c.apkPath != null && c.apkPath!!.isNotEmpty() && File(c.apkPath!!).exists())
                }
                _uiState.value = if (filtered.isEmpty()) UiState.Empty else UiState.Success(filtered)
            } catch (e: Exception) {
                _uiState.value = UiState.Error(e.message ?: "Failed to load clones")
            }
        }
    }

    private suspend fun refreshCloneStatus(record: CloneRecord): CloneRecord {
        val installed = installedAppsRepository.isInstalled(record.clonePackage)
        val newStatus = if (installed) CloneStatus.INSTALLED else CloneStatus.UNINSTALLED
        // Only persist the status when it actually changed; FAILED records are left as they are
        val statusChanged = record.status != newStatus && record.status != CloneStatus.FAILED
        if (statusChanged) {
            cloneRepository.updateCloneStatus(record.clonePackage, newStatus)
        }
        // Returning the copy lets the caller filter on the new status without reading the record
        // back.
        return if (statusChanged) record.copy(status = newStatus) else record
    }
}
