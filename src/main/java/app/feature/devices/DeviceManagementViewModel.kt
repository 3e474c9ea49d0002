package app.feature.devices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quabeno.app.domain.model.Device
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import subscription.SubscriptionFacade

/** The user's devices from the backend; removing one, or this one, which signs out. */
class DeviceManagementViewModel(private val subscriptionFacade: SubscriptionFacade) : ViewModel() {

    private val state = MutableStateFlow(DeviceManagementUiState())

    @JvmField
    val uiState: StateFlow<DeviceManagementUiState> = state

    @JvmField
    val events = MutableSharedFlow<DeviceEvent>(extraBufferCapacity = 1)

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        state.value = DeviceManagementUiState.copy(state.value, true, null, 0, 0, null, null, null, 62)
        subscriptionFacade.fetchDevices().onSuccess { result ->
            val current = result.devices.firstOrNull { it.isCurrentDevice }?.deviceId ?: ""
            state.value = DeviceManagementUiState(false, result.devices, result.deviceCount, result.deviceLimit, current, null, null)
        }.onFailure {
            state.value = DeviceManagementUiState.copy(state.value, false, null, 0, 0, null, null, it.message ?: "Failed to load devices", 62)
        }
    }

    /** Removes another device of this account, then reloads the list. */
    suspend fun removeDevice(device: Device) {
        if (remove(device)) load()
    }

    /** Removing this device ends its session, so the user is signed out here too. */
    suspend fun removeCurrentDevice() {
        val device = state.value.devices.firstOrNull { it.isCurrentDevice } ?: return
        if (remove(device)) subscriptionFacade.logout()
    }

    private suspend fun remove(device: Device): Boolean {
        state.value = DeviceManagementUiState.copy(state.value, false, null, 0, 0, null, device.deviceId, null, 95)
        val result = subscriptionFacade.removeDevice(device.deviceId)
        state.value = DeviceManagementUiState.copy(state.value, false, null, 0, 0, null, null, null, 95)
        result.onSuccess { events.emit(DeviceEvent.DeviceRemoved(device.displayName)) }
            .onFailure { events.emit(DeviceEvent.ErrorEvent(it.message ?: "Failed to remove device")) }
        return result.isSuccess
    }
}
