/*
 * Carries the result of a resend-verification call: a success flag plus optional message and error
 * text. Only success has a getter, and equals, hashCode and toString cover all three fields in the
 * order success, message, error.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class ResendVerificationResponse {

    private String error;

    private String message;
    private boolean success;

    public final boolean getSuccess() {
        return this.success;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ResendVerificationResponse)) {
                return false;
            }
            ResendVerificationResponse resendVerificationResponse = (ResendVerificationResponse) other;
            if (this.success != resendVerificationResponse.success) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, resendVerificationResponse.message)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.error, resendVerificationResponse.error)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // Example: success true with null message and error gives 1231*31 = 38161. The message
        // step gives (38161+0)*31 = 1182991, and adding 0 for error leaves 1182991.
        int successHash = ((this.success ? 1231 : 1237) * 31) + 0;
        String message = this.message;
        int messageHash = (successHash + (message == null ? 0 : message.hashCode())) * 31;
        String error = this.error;
        return messageHash + (error != null ? error.hashCode() : 0);
    }

    public final String toString() {
        return "ResendVerificationResponse(success=" + this.success + ", message=" + this.message + ", error=" + this.error + ")";
    }
}
