/*
 * Carries the outcome of a password reset: a success flag with optional message and error. Only
 * success has a getter, and equals, hashCode and toString use all three fields in the order
 * success, message, error.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class ResetPasswordResponse {

    private String error;

    private String message;
    private boolean success;

    public final boolean getSuccess() {
        return this.success;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ResetPasswordResponse)) {
                return false;
            }
            ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse) other;
            if (this.success != resetPasswordResponse.success) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, resetPasswordResponse.message)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.error, resetPasswordResponse.error)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        int successHash = ((this.success ? 1231 : 1237) * 31) + 0;
        String message = this.message;
        int messageHash = (successHash + (message == null ? 0 : message.hashCode())) * 31;
        String error = this.error;
        return messageHash + (error != null ? error.hashCode() : 0);
    }

    public final String toString() {
        // success, message and the error label are appended directly on a StringBuilder.
        // appendAndBuild then takes error and the closing parenthesis and yields the finished
        // string.
        return DataClassHelpers.appendAndBuild(new StringBuilder("ResetPasswordResponse(success=").append(this.success).append(", message=").append(this.message).append(", error="), this.error, ")");
    }
}
