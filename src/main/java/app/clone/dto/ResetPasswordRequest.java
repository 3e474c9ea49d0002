/*
 * Holds an immutable password-reset request of email, code and new password. It is compared,
 * hashed and printed by all three fields in that order.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class ResetPasswordRequest {

    private final String code;

    private final String email;

    private final String newPassword;

    /**
     * checkNotNullParameter rejects a null code or newPassword with NullPointerException, while
     * email is stored even when null.
     */
    public ResetPasswordRequest(String email, String code, String newPassword) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        this.email = email;
        this.code = code;
        this.newPassword = newPassword;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ResetPasswordRequest)) {
                return false;
            }
            ResetPasswordRequest resetPasswordRequest = (ResetPasswordRequest) other;
            if (!Intrinsics.areEqual(this.email, resetPasswordRequest.email)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.code, resetPasswordRequest.code)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.newPassword, resetPasswordRequest.newPassword)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // newPassword's hash is taken directly because the constructor guarantees it is non-null.
        // email, the one nullable field, is null-guarded and seeds the value; code goes through
        // combine; and newPassword's hash is added last.
        return this.newPassword.hashCode() + DataClassHelpers.combine((this.email == null ? 0 : this.email.hashCode()) * 31, 31, this.code);
    }

    public final String toString() {
        String email = this.email;
        String code = this.code;
        return DataClassHelpers.appendAndBuild(DataClassHelpers.builderOf("ResetPasswordRequest(email=", email, ", code=", code, ", newPassword="), this.newPassword, ")");
    }
}
