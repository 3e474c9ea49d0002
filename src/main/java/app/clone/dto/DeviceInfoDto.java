/*
 * Bundles a device count, a limit and the current device, with value-based toString, hashCode and
 * equals over those three fields. No getters are declared.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoDto {
    private int count;
    private int limit;
    private CurrentDeviceDto currentDevice;

    public String toString() {
        return "DeviceInfoDto(count=" + this.count + ", limit=" + this.limit + ", currentDevice=" + this.currentDevice + ")";
    }

    public int hashCode() {
        // Example: count 2, limit 5 and a null currentDevice give (2*31+5)*31+0 = 2077.
        return (((this.count * 31) + this.limit) * 31) + (this.currentDevice == null ? 0 : this.currentDevice.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfoDto)) {
            return false;
        }
        DeviceInfoDto deviceInfoDto = (DeviceInfoDto) obj;
        return this.count == deviceInfoDto.count && this.limit == deviceInfoDto.limit && Intrinsics.areEqual(this.currentDevice, deviceInfoDto.currentDevice);
    }
}
