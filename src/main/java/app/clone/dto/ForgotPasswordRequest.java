/*
 * Carries the single email for a password-reset request, with value equality on that email.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordRequest {
    private final String email;

    public ForgotPasswordRequest(String email) {
        this.email = email;
    }

    public String toString() {
        return DataClassHelpers.concat3("ForgotPasswordRequest(email=", this.email, ")");
    }

    public int hashCode() {
        // The hash is the email's own string hash, so this requires a non-null email.
        return this.email.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ForgotPasswordRequest) && Intrinsics.areEqual(this.email, ((ForgotPasswordRequest) obj).email);
    }
}
