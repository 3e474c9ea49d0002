/*
 * Wraps a device-list reply: a success flag, the list of devices, an optional count and limit, and
 * an error message. Getters expose each field. Equality compares the list through its own equals,
 * so two responses match only when their lists hold equal DeviceDto elements in the same order, or
 * both lists are null.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DevicesResponse {
    private boolean success;
    private List<DeviceDto> devices;
    /**
     * Boxed Integer, so the count and the limit can be absent (null) instead of reading as zero.
     */
    private Integer deviceCount;
    private Integer deviceLimit;
    private String error;

    public final boolean isSuccess() {
        return this.success;
    }

    public final List<DeviceDto> getDevices() {
        return this.devices;
    }

    public final Integer getDeviceCount() {
        return this.deviceCount;
    }

    public final Integer getDeviceLimit() {
        return this.deviceLimit;
    }

    public final String getError() {
        return this.error;
    }

    public String toString() {
        return DataClassHelpers.appendAndBuild(new StringBuilder("DevicesResponse(success=").append(this.success).append(", devices=").append(this.devices).append(", deviceCount=").append(this.deviceCount).append(", deviceLimit=").append(this.deviceLimit).append(", error="), this.error, ")");
    }

    public int hashCode() {
        // A true success hashes as 1231 and a false one as 1237, the same values Boolean.hashCode
        // uses. Each null field adds 0 before the next multiplication by 31.
        return ((((((((this.success ? 1231 : 1237) * 31) + (this.devices == null ? 0 : this.devices.hashCode())) * 31) + (this.deviceCount == null ? 0 : this.deviceCount.hashCode())) * 31) + (this.deviceLimit == null ? 0 : this.deviceLimit.hashCode())) * 31) + (this.error != null ? this.error.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DevicesResponse)) {
            return false;
        }
        DevicesResponse devicesResponse = (DevicesResponse) obj;
        return this.success == devicesResponse.success && Intrinsics.areEqual(this.devices, devicesResponse.devices) && Intrinsics.areEqual(this.deviceCount, devicesResponse.deviceCount) && Intrinsics.areEqual(this.deviceLimit, devicesResponse.deviceLimit) && Intrinsics.areEqual(this.error, devicesResponse.error);
    }
}
