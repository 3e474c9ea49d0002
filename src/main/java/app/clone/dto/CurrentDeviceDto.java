/*
 * Pairs a device id with the number of clones used on it, giving value equality over both.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentDeviceDto {

    private String deviceId;

    /**
     * A primitive int, so it defaults to 0 and is added straight into the hash.
     */
    private int clonesUsed;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CurrentDeviceDto)) {
            return false;
        }
        CurrentDeviceDto other = (CurrentDeviceDto) o;
        if (!Intrinsics.areEqual(this.deviceId, other.deviceId)) {
            return false;
        }
        return this.clonesUsed == other.clonesUsed;
    }

    @Override
    public final int hashCode() {
        // deviceId is hashed without a null check, so hashCode needs it non-null even though
        // equals tolerates null.
        int result = this.deviceId.hashCode();
        result = (result * 31) + this.clonesUsed;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder("CurrentDeviceDto(deviceId=");
        result.append(this.deviceId);
        result.append(", clonesUsed=");
        result.append(this.clonesUsed);
        result.append(")");
        return result.toString();
    }
}
