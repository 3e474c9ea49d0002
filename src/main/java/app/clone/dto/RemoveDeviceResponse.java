/*
 * Result of removing a device: a success flag plus optional error and message text. Only error and
 * success have getters, while equality, hash and text form include all three fields.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveDeviceResponse {
    /**
     * Defaults to false, so an instance built without data reports failure.
     */
    private boolean success = false;
    private java.lang.String error;
    private java.lang.String message;
    
    public final java.lang.String getError() {
        return error;
    }
    
    public final boolean getSuccess() {
        return success;
    }
    
    public RemoveDeviceResponse() {
        super();
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoveDeviceResponse)) {
            return false;
        }
        RemoveDeviceResponse response = (RemoveDeviceResponse) other;
        if (success != response.success) {
            return false;
        }
        if (!Intrinsics.areEqual(message, response.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(error, response.error)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // success contributes 1231 or 1237, then message and error are each folded in with factor
        // 31 and add 0 when null; a failed reply with no text hashes to 1237*31*31 = 1188757.
        int result = (success ? 1231 : 1237) * 31;
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }
    
    @Override
    public java.lang.String toString() {
        return "RemoveDeviceResponse(success=" + success + ", message=" + message + ", error=" + error + ")";
    }
}
