package app.clone.dto;

import app.log.event.BlockCreatorFactory;
import runtime.ObjectChecks;

/**
 * Immutable, and its identity is the email alone, so the hash is just the email's own hash.
 */
public final class ForgotPasswordRequest {
    private final String email;

    public ForgotPasswordRequest(String email) {
        this.email = email;
    }

    public String toString() {
        return BlockCreatorFactory.concat3("ForgotPasswordRequest(email=", this.email, ")");
    }

    public int hashCode() {
        return this.email.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ForgotPasswordRequest) && ObjectChecks.areEqual(this.email, ((ForgotPasswordRequest) obj).email);
    }
}
