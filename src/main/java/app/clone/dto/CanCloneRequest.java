/*
 * Immutable request value that holds a user id, an original package name and a device id. The
 * constructor rejects a null package name, so equals, hashCode and toString can treat that field
 * as always present, while the other two fields are compared, hashed and printed null-safely.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CanCloneRequest {
    private final String deviceId;
    private final String originalPackage;
    private final String userId;

    public CanCloneRequest(String userId, String originalPackage, String deviceId) {
        // Throws at construction when originalPackage is null; userId and deviceId are accepted as
        // null.
        Intrinsics.checkNotNullParameter(originalPackage, "originalPackage");
        this.userId = userId;
        this.originalPackage = originalPackage;
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CanCloneRequest)) {
            return false;
        }
        CanCloneRequest canCloneRequest = (CanCloneRequest) other;
        if (!Intrinsics.areEqual(this.userId, canCloneRequest.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalPackage, canCloneRequest.originalPackage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, canCloneRequest.deviceId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based chain with null counted as 0: userId null, originalPackage "a" (hash
        // 97) and deviceId null give (0*31+97)*31+0 = 3007. originalPackage needs no null check
        // because the constructor refuses null.
        return (this.deviceId == null ? 0 : this.deviceId.hashCode()) + (((this.userId == null ? 0 : this.userId.hashCode()) * 31) + this.originalPackage.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        String userId = this.userId;
        String originalPackage = this.originalPackage;
        String deviceId = this.deviceId;
        StringBuilder sb = new StringBuilder("CanCloneRequest(userId=");
        sb.append(userId);
        sb.append(", originalPackage=");
        sb.append(originalPackage);
        sb.append(", deviceId=");
        sb.append(deviceId);
        sb.append(')');
        return sb.toString();
    }
}
