/*
 * Holds one clone entry as a value object: an id, the original and cloned package names, a label,
 * a device id, a clone type, a status and a creation time. Only five fields have getters, while
 * id, deviceId and status are read only by equals, hashCode and toString. Equality and hashing
 * cover all eight fields in declaration order, so two items are equal only when every field
 * matches.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CloneListItemDto {

    /**
     * Compared with == in equals and folded to an int in hashCode rather than hashed as an object.
     */
    private long id;

    private String originalPackage;

    private String clonedPackage;

    private String cloneLabel;

    private String deviceId;

    private String cloneType;

    private String status;

    private long createdAt;

    public final String getCloneLabel() {
        return this.cloneLabel;
    }

    public final String getCloneType() {
        return this.cloneType;
    }

    public final String getClonedPackage() {
        return this.clonedPackage;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final String getOriginalPackage() {
        return this.originalPackage;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CloneListItemDto)) {
            return false;
        }
        CloneListItemDto other = (CloneListItemDto) o;
        // The cheap primitive id check runs first, so items with different ids are rejected before
        // any string comparison.
        if (this.id != other.id) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals, so a
        // null field matches only another null.
        if (!Intrinsics.areEqual(this.originalPackage, other.originalPackage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clonedPackage, other.clonedPackage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cloneLabel, other.cloneLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, other.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cloneType, other.cloneType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, other.status)) {
            return false;
        }
        return this.createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id the way Long.hashCode does: for id 0x100000002 the high half 1 xor
        // the low half 2 gives 3.
        int result = (int) (this.id ^ (this.id >>> 32));
        // originalPackage and clonedPackage are hashed without a null check, so hashCode requires
        // both to be non-null even though equals accepts null there; the other strings add 0 when
        // null.
        result = (result * 31) + this.originalPackage.hashCode();
        result = (result * 31) + this.clonedPackage.hashCode();
        result = (result * 31) + (this.cloneLabel != null ? this.cloneLabel.hashCode() : 0);
        result = (result * 31) + (this.deviceId != null ? this.deviceId.hashCode() : 0);
        result = (result * 31) + (this.cloneType != null ? this.cloneType.hashCode() : 0);
        result = (result * 31) + (this.status != null ? this.status.hashCode() : 0);
        result = (result * 31) + (int) (this.createdAt ^ (this.createdAt >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        // Null strings are appended as the text null, and createdAt is printed as the raw long.
        long id = this.id;
        String originalPackage = this.originalPackage;
        String clonedPackage = this.clonedPackage;
        String cloneLabel = this.cloneLabel;
        String deviceId = this.deviceId;
        String cloneType = this.cloneType;
        String status = this.status;
        long createdAt = this.createdAt;
        StringBuilder sb = new StringBuilder("CloneListItemDto(id=");
        sb.append(id);
        sb.append(", originalPackage=");
        sb.append(originalPackage);
        sb.append(", clonedPackage=");
        sb.append(clonedPackage);
        sb.append(", cloneLabel=");
        sb.append(cloneLabel);
        sb.append(", deviceId=");
        sb.append(deviceId);
        sb.append(", cloneType=");
        sb.append(cloneType);
        sb.append(", status=");
        sb.append(status);
        sb.append(", createdAt=");
        sb.append(createdAt);
        sb.append(")");
        return sb.toString();
    }
}
