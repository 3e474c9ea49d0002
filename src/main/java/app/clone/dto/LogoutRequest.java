/*
 * Immutable value holding a device id and a flag that says whether logout should also deactivate
 * that device; equals, hashCode and toString are all built from these two fields.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutRequest {
    private final java.lang.String deviceId;
    private final boolean deactivateDevice;
    
    public LogoutRequest(java.lang.String deviceId, boolean deactivateDevice) {
        super();
        this.deviceId = deviceId;
        this.deactivateDevice = deactivateDevice;
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogoutRequest)) {
            return false;
        }
        LogoutRequest request = (LogoutRequest) other;
        if (!Intrinsics.areEqual(deviceId, request.deviceId)) {
            return false;
        }
        return deactivateDevice == request.deactivateDevice;
    }
    
    @Override
    public int hashCode() {
        // A null deviceId hashes as 0, and the flag adds Boolean's 1231 for true or 1237 for
        // false, so (null, true) hashes to 0*31+1231 = 1231.
        return (deviceId == null ? 0 : deviceId.hashCode()) * 31 + (deactivateDevice ? 1231 : 1237);
    }
    
    @Override
    public java.lang.String toString() {
        return "LogoutRequest(deviceId=" + deviceId + ", deactivateDevice=" + deactivateDevice + ")";
    }
}
