/*
 * Result of a logout call, with a success flag, optional message and error text, and a nullable
 * Boolean for whether the device was deactivated. Only success and deviceDeactivated have getters,
 * but equals, hashCode and toString cover all four fields.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutResponse {
    /**
     * Boxed Boolean, so null is a third state distinct from false, and callers of
     * getDeviceDeactivated must handle it.
     */
    private java.lang.Boolean deviceDeactivated;
    private boolean success = false;
    private java.lang.String message;
    private java.lang.String error;
    
    public final java.lang.Boolean getDeviceDeactivated() {
        return deviceDeactivated;
    }
    
    public final boolean getSuccess() {
        return success;
    }
    
    public LogoutResponse() {
        super();
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogoutResponse)) {
            return false;
        }
        LogoutResponse response = (LogoutResponse) other;
        if (success != response.success) {
            return false;
        }
        if (!Intrinsics.areEqual(message, response.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceDeactivated, response.deviceDeactivated)) {
            return false;
        }
        if (!Intrinsics.areEqual(error, response.error)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Starts from Boolean's 1231 or 1237, then folds in message, deviceDeactivated and error
        // with factor 31, each null adding 0; this order differs from the declaration order but
        // still uses the same fields as equals.
        int result = (success ? 1231 : 1237) * 31;
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        result = (result + (deviceDeactivated == null ? 0 : deviceDeactivated.hashCode())) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }
    
    @Override
    public java.lang.String toString() {
        return "LogoutResponse(success=" + success + ", message=" + message + ", deviceDeactivated=" + deviceDeactivated
                + ", error=" + error + ")";
    }
}
