/*
 * Immutable pair of a user id and a device id that name the device to remove; both are set once in
 * the constructor and together drive equals, hashCode and toString.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveDeviceRequest {
    private final java.lang.String userId;
    private final java.lang.String deviceId;
    
    public RemoveDeviceRequest(java.lang.String userId, java.lang.String deviceId) {
        super();
        this.userId = userId;
        this.deviceId = deviceId;
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoveDeviceRequest)) {
            return false;
        }
        RemoveDeviceRequest request = (RemoveDeviceRequest) other;
        if (!Intrinsics.areEqual(userId, request.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceId, request.deviceId)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Both ids are hashed directly as userId times 31 plus deviceId, so ids "a" and "b" give
        // 97*31+98 = 3105.
        int result = userId.hashCode() * 31;
        return deviceId.hashCode() + result;
    }
    
    @Override
    public java.lang.String toString() {
        return "RemoveDeviceRequest(userId=" + userId + ", deviceId=" + deviceId + ")";
    }
}
