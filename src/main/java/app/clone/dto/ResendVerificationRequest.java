package app.clone.dto;

import format.StringUtil;
import runtime.Intrinsics;

/**
 * Request to resend verification. email is the only field and the only input to equals, hashCode
 * and toString.
 */
public final class ResendVerificationRequest {

    private final String email;

    /**
     * email is not null-checked here, unlike the required fields of the other request types.
     */
    public ResendVerificationRequest(String email) {
        this.email = email;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ResendVerificationRequest)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.email, ((ResendVerificationRequest) other).email)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        return this.email.hashCode();
    }

    public final String toString() {
        return StringUtil.concat("ResendVerificationRequest(email=", this.email, ")");
    }
}
