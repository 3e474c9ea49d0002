/*
 * Holds one device record (identity, names, timestamps, an integer active flag and three clone
 * counters) and exposes it through read-only getters with value-based toString, hashCode and
 * equals. No constructor or setters are declared, so the fields can only be read through this
 * class's own methods. The three value methods cover all ten fields in declaration order, so equal
 * objects also hash alike.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class DeviceDto {
    private int id;
    private String deviceId;
    private String deviceName;
    private String deviceModel;
    private Long lastActive;
    private Long createdAt;
    /**
     * Stored as an int rather than a boolean; isActive() turns it into a boolean.
     */
    private int isActive;
    private int clonesUsed;
    private int cloneLimit;
    private int remainingClones;

    public final int getId() {
        return this.id;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final Long getLastActive() {
        return this.lastActive;
    }

    public final Long getCreatedAt() {
        return this.createdAt;
    }

    public final int getClonesUsed() {
        return this.clonesUsed;
    }

    public final int getCloneLimit() {
        return this.cloneLimit;
    }

    public final int getRemainingClones() {
        return this.remainingClones;
    }

    /**
     * True only when the stored flag is exactly 1, so 0, 2 or -1 all read as inactive.
     */
    public final boolean isActive() {
        return this.isActive == 1;
    }

    /**
     * Prints the raw int isActive (for example 1), not the boolean that isActive() returns.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("DeviceDto(id=");
        builder.append(this.id);
        builder.append(", deviceId=");
        builder.append(this.deviceId);
        builder.append(", deviceName=");
        DataClassHelpers.appendAll(builder, this.deviceName, ", deviceModel=", this.deviceModel, ", lastActive=");
        return builder.append(this.lastActive).append(", createdAt=").append(this.createdAt).append(", isActive=").append(this.isActive).append(", clonesUsed=").append(this.clonesUsed).append(", cloneLimit=").append(this.cloneLimit).append(", remainingClones=").append(this.remainingClones).append(")").toString();
    }

    /**
     * Starts from id times 31 and passes deviceId to the shared helper. Each later field then adds
     * its own hash, or 0 when null, and the running total is multiplied by 31. Primitive ints are
     * added directly.
     */
    public int hashCode() {
        int result = DataClassHelpers.combine(this.id * 31, 31, this.deviceId);
        result = (result + (this.deviceName == null ? 0 : this.deviceName.hashCode())) * 31;
        result = (result + (this.deviceModel == null ? 0 : this.deviceModel.hashCode())) * 31;
        result = (result + (this.lastActive == null ? 0 : this.lastActive.hashCode())) * 31;
        return ((((result + (this.createdAt != null ? this.createdAt.hashCode() : 0)) * 31 + this.isActive) * 31 + this.clonesUsed) * 31 + this.cloneLimit) * 31 + this.remainingClones;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceDto)) {
            return false;
        }
        DeviceDto deviceDto = (DeviceDto) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two devices that both lack lastActive
        // still match. The int fields are compared with ==.
        return this.id == deviceDto.id && Intrinsics.areEqual(this.deviceId, deviceDto.deviceId) && Intrinsics.areEqual(this.deviceName, deviceDto.deviceName) && Intrinsics.areEqual(this.deviceModel, deviceDto.deviceModel) && Intrinsics.areEqual(this.lastActive, deviceDto.lastActive) && Intrinsics.areEqual(this.createdAt, deviceDto.createdAt) && this.isActive == deviceDto.isActive && this.clonesUsed == deviceDto.clonesUsed && this.cloneLimit == deviceDto.cloneLimit && this.remainingClones == deviceDto.remainingClones;
    }
}
