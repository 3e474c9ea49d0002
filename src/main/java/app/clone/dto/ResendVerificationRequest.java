/*
 * Wraps a single, possibly null email for a resend-verification request. Equality, hash and text
 * form depend on that email alone.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ResendVerificationRequest {

    private final String email;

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
        // With one field the hash is just the email's hash, or 0 when email is null, so two
        // null-email requests are equal and hash alike.
        return this.email == null ? 0 : this.email.hashCode();
    }

    public final String toString() {
        return DataClassHelpers.concat3("ResendVerificationRequest(email=", this.email, ")");
    }
}
