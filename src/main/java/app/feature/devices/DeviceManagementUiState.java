/*
 * Holds one immutable snapshot of the device screen: loading flag, device list, count against a
 * limit, current device id, the id being removed, and an error text. Changes are made through the
 * static copy, whose bit mask picks which fields keep their old values. equals, hashCode and
 * toString cover all seven fields, so equal snapshots compare and hash alike.
 */
package app.feature.devices;

import androidx.annotation.Nullable;

import com.quabeno.app.domain.model.Device;

import java.util.List;

import helpers.DataClassHelpers;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

// ══════════════════════════════════════════════════════════════════════════════
// DeviceManagementUiState — single immutable snapshot of the screen
// ══════════════════════════════════════════════════════════════════════════════

public final class DeviceManagementUiState {

    public final boolean isLoading;

    public final List<Device> devices;

    /**
     * Shown as a count of the limit and as a percentage bar by ObserveDataCollector. A deviceLimit
     * of zero or less shows 0 percent there.
     */
    public final int deviceCount;

    public final int deviceLimit;

    public final String currentDeviceId;

    // Which device is currently being removed
    public final String removingDeviceId;

    /**
     * A non-null error with an empty device list switches the screen to its error container. When
     * devices are present, ObserveDataCollector does not display it.
     */
    public final String error;

    /**
     * devices and currentDeviceId are checked for null and throw if missing. removingDeviceId and
     * error may be null.
     */
    public DeviceManagementUiState(boolean isLoading, List<Device> devices, int deviceCount, int deviceLimit, String currentDeviceId, String removingDeviceId, String error) {
        Intrinsics.checkNotNullParameter(devices, "devices");
        Intrinsics.checkNotNullParameter(currentDeviceId, "currentDeviceId");
        this.isLoading = isLoading;
        this.devices = devices;
        this.deviceCount = deviceCount;
        this.deviceLimit = deviceLimit;
        this.currentDeviceId = currentDeviceId;
        this.removingDeviceId = removingDeviceId;
        this.error = error;
    }

    public DeviceManagementUiState() {
        this(0);
    }

    /**
     * The mask is ignored, so every call gives the same defaults: not loading, an empty list,
     * count 0, limit 1, nothing being removed and no error.
     */
    public DeviceManagementUiState(int mask) {
        this(false, (List) EmptyList.INSTANCE, 0, 1, "", null, null);
    }

    /**
     * Each set mask bit keeps that field from state and ignores the matching argument: 1
     * isLoading, 2 devices, 4 deviceCount, 8 deviceLimit, 16 currentDeviceId, 32 removingDeviceId,
     * 64 error. For example, mask 95 (every bit but 32) returns state with only removingDeviceId
     * replaced, and mask 0 takes every argument as given.
     */
    public static DeviceManagementUiState copy(DeviceManagementUiState state, boolean isLoading, List devices, int deviceCount, int deviceLimit, String currentDeviceId, String removingDeviceId, String error, int mask) {
        boolean newIsLoading;
        if((mask & 1) != 0) {
            newIsLoading = state.isLoading;
        } else {
            newIsLoading = isLoading;
        }

        List newDevices;
        if((mask & 2) != 0) {
            newDevices = state.devices;
        } else {
            newDevices = devices;
        }

        int newDeviceCount;
        if((mask & 4) != 0) {
            newDeviceCount = state.deviceCount;
        } else {
            newDeviceCount = deviceCount;
        }

        int newDeviceLimit;
        if((mask & 8) != 0) {
            newDeviceLimit = state.deviceLimit;
        } else {
            newDeviceLimit = deviceLimit;
        }

        String newCurrentDeviceId;
        if((mask & 16) != 0) {
            newCurrentDeviceId = state.currentDeviceId;
        } else {
            newCurrentDeviceId = currentDeviceId;
        }

        String newRemovingDeviceId;
        if((mask & 32) != 0) {
            newRemovingDeviceId = state.removingDeviceId;
        } else {
            newRemovingDeviceId = removingDeviceId;
        }

        String newError;
        if((mask & 64) != 0) {
            newError = state.error;
        } else {
            newError = error;
        }

        // Throws NullPointerException for a null state, even when a mask of 0 read none of its
        // fields.
        state.getClass();
        Intrinsics.checkNotNullParameter(newDevices, "devices");
        Intrinsics.checkNotNullParameter(newCurrentDeviceId, "currentDeviceId");
        return new DeviceManagementUiState(newIsLoading, newDevices, newDeviceCount, newDeviceLimit, newCurrentDeviceId, newRemovingDeviceId, newError);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DeviceManagementUiState)) {
            return false;
        }
        DeviceManagementUiState that = (DeviceManagementUiState)other;
        if(this.isLoading != that.isLoading) {
            return false;
        }
        if(!Intrinsics.areEqual(this.devices, that.devices)) {
            return false;
        }
        if(this.deviceCount != that.deviceCount) {
            return false;
        }
        if(this.deviceLimit != that.deviceLimit) {
            return false;
        }
        if(!Intrinsics.areEqual(this.currentDeviceId, that.currentDeviceId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.removingDeviceId, that.removingDeviceId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.error, that.error)) {
            return false;
        }
        return true;
   }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each field is
        // folded in with the multiplier 31, in the same field order equals checks.
        int result = (isLoading ? 1231 : 1237) * 31;
        int combined = DataClassHelpers.combine((((this.devices.hashCode() + result) * 31 + deviceCount) * 31 + deviceLimit) * 31, 31, this.currentDeviceId);
        // A null removingDeviceId or null error contributes 0.
        int withRemoving = (combined + (this.removingDeviceId == null ? 0 : this.removingDeviceId.hashCode())) * 31;
        return withRemoving + (this.error != null ? this.error.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder("DeviceManagementUiState(isLoading=").append(isLoading).append(", devices=").append(this.devices).append(", deviceCount=").append(deviceCount).append(", deviceLimit=").append(this.deviceLimit).append(", currentDeviceId=");
        return DataClassHelpers.appendAndBuild(append.append(this.currentDeviceId).append(", removingDeviceId=").append(this.removingDeviceId).append(", error="), this.error, ")");
   }
}
