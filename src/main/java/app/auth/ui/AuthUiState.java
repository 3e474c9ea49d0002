/*
 * Immutable snapshot of the authentication screens' state: loading and resending flags, a resend
 * cooldown count, the pending email and user id, and one error message per form field. A change
 * means building a new instance, usually through copy. The state observers in this package read
 * isLoading and the error fields to drive views. equals and hashCode cover all nine fields, so two
 * snapshots with the same values are interchangeable.
 */
package app.auth.ui;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class AuthUiState {
    /**
     * Error texts are nullable; the observers pass them straight to TextInputLayout.setError,
     * where null removes any shown error.
     */
    public final String confirmPasswordError;
    public final String emailError;
    public final boolean isLoading;
    public final boolean isResending;
    public final String nameError;
    public final String passwordError;
    public final String pendingEmail;
    public final String pendingUserId;
    public final int resendCooldown;

    /**
     * Default state is not loading, not resending, a cooldown of 0 and every string null, built
     * through the int constructor below.
     */
    public AuthUiState() {
        this(0);
    }

    // Each bit set in mask takes that value from state instead of from the argument.
    public static AuthUiState copy(AuthUiState state, boolean isLoading, boolean isResending, int resendCooldown, String pendingEmail, String pendingUserId, String nameError, String emailError, String passwordError, String confirmPasswordError, int mask) {
        // Example: mask 0x1FE sets every bit except 1, so only isLoading comes from the argument
        // and the other eight fields are copied from state; mask 0 takes all nine arguments as
        // given. Bits above 0x100 are ignored.
        boolean newIsLoading = (mask & 1) != 0 ? state.isLoading : isLoading;
        boolean newIsResending = (mask & 2) != 0 ? state.isResending : isResending;
        int newResendCooldown = (mask & 4) != 0 ? state.resendCooldown : resendCooldown;
        String newPendingEmail = (mask & 8) != 0 ? state.pendingEmail : pendingEmail;
        String newPendingUserId = (mask & 0x10) != 0 ? state.pendingUserId : pendingUserId;
        String newNameError = (mask & 0x20) != 0 ? state.nameError : nameError;
        String newEmailError = (mask & 0x40) != 0 ? state.emailError : emailError;
        String newPasswordError = (mask & 0x80) != 0 ? state.passwordError : passwordError;
        String newConfirmPasswordError = (mask & 0x100) != 0 ? state.confirmPasswordError : confirmPasswordError;
        return new AuthUiState(newIsLoading, newIsResending, newResendCooldown, newPendingEmail, newPendingUserId, newNameError, newEmailError, newPasswordError, newConfirmPasswordError);
    }

    /**
     * Argument order is isLoading, isResending, resendCooldown, pendingEmail, pendingUserId,
     * nameError, emailError, passwordError, confirmPasswordError; copy depends on this order when
     * it forwards its nine results.
     */
    public AuthUiState(boolean z, boolean z2, int i, String str, String str2, String str3, String str4, String str5, String str6) {
        this.isLoading = z;
        this.isResending = z2;
        this.resendCooldown = i;
        this.pendingEmail = str;
        this.pendingUserId = str2;
        this.nameError = str3;
        this.emailError = str4;
        this.passwordError = str5;
        this.confirmPasswordError = str6;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthUiState)) {
            return false;
        }
        AuthUiState authUiState = (AuthUiState) obj;
        boolean z = authUiState.isLoading;
        boolean z2 = this.isLoading;
        // Strings go through Intrinsics.areEqual, which treats two nulls as equal and never calls
        // equals on a null, so absent errors compare equal.
        if ((z2 != z) || this.isResending != authUiState.isResending || this.resendCooldown != authUiState.resendCooldown || !Intrinsics.areEqual(this.pendingEmail, authUiState.pendingEmail) || !Intrinsics.areEqual(this.pendingUserId, authUiState.pendingUserId) || !Intrinsics.areEqual(this.nameError, authUiState.nameError) || !Intrinsics.areEqual(this.emailError, authUiState.emailError) || !Intrinsics.areEqual(this.passwordError, authUiState.passwordError) || !Intrinsics.areEqual(this.confirmPasswordError, authUiState.confirmPasswordError)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i;
        int hashCode;
        int hashCode2;
        int hashCode3;
        int hashCode4;
        int hashCode5;
        boolean z = this.isLoading;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, keeping the flag
        // hashes in line with the standard ones.
        int i2 = 1231;
        if (z) {
            i = 1231;
        } else {
            i = 1237;
        }
        int i3 = i * 31;
        if (!this.isResending) {
            i2 = 1237;
        }
        // Fields are folded in declaration order with the usual multiplier of 31; int overflow
        // simply wraps, as is normal for hash codes.
        int m = ((i3 + i2) * 31 + this.resendCooldown) * 31;
        String str = this.pendingEmail;
        // A null string contributes 0, in line with equals, where two nulls are equal.
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        int i4 = (m + hashCode) * 31;
        String str2 = this.pendingUserId;
        if (str2 == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = str2.hashCode();
        }
        int i5 = (i4 + hashCode2) * 31;
        String str3 = this.nameError;
        if (str3 == null) {
            hashCode3 = 0;
        } else {
            hashCode3 = str3.hashCode();
        }
        int i6 = (i5 + hashCode3) * 31;
        String str4 = this.emailError;
        if (str4 == null) {
            hashCode4 = 0;
        } else {
            hashCode4 = str4.hashCode();
        }
        int i7 = (i6 + hashCode4) * 31;
        String str5 = this.passwordError;
        if (str5 == null) {
            hashCode5 = 0;
        } else {
            hashCode5 = str5.hashCode();
        }
        int i8 = (i7 + hashCode5) * 31;
        String str6 = this.confirmPasswordError;
        if (str6 != null) {
            return i8 + str6.hashCode();
        }
        return i8;
    }

    public final String toString() {
        // Builds name=value pairs in constructor order, with null strings appended as the text
        // null; the last field and the closing parenthesis are handed to
        // DataClassHelpers.appendAndBuild.
        StringBuilder sb = new StringBuilder("AuthUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isResending=");
        sb.append(this.isResending);
        sb.append(", resendCooldown=");
        sb.append(this.resendCooldown);
        sb.append(", pendingEmail=");
        sb.append(this.pendingEmail);
        sb.append(", pendingUserId=");
        sb.append(this.pendingUserId);
        sb.append(", nameError=");
        sb.append(this.nameError);
        sb.append(", emailError=");
        sb.append(this.emailError);
        sb.append(", passwordError=");
        sb.append(this.passwordError);
        sb.append(", confirmPasswordError=");
        return DataClassHelpers.appendAndBuild(sb, this.confirmPasswordError, ")");
    }

    public AuthUiState(int i) {
        this(false, false, 0, null, null, null, null, null, null);
    }
}
