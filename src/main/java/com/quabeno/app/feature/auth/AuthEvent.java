/*
 * Defines the auth outcomes as nested final classes of one interface, and Java makes each member
 * class implicitly public and static. Outcomes without data expose a single INSTANCE whose equals
 * accepts any object of the class and whose hash is a fixed constant. The data-carrying classes
 * null-check their required strings in the constructor and build equals, hashCode and toString
 * from every field. A handler can therefore test an event with instanceof or compare it with
 * equals.
 */
package com.quabeno.app.feature.auth;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * States observed from the view model's authState. Outcomes without data are singletons. The
 * others compare and hash by all their fields, so two events with equal data are equal.
 */
public interface AuthEvent {

    /**
     * Carries no data, so equality depends on the class alone.
     */
    public final class CodeResent implements AuthEvent {
        /**
         * Shared instance. equals accepts any CodeResent, so a separately built one still compares
         * equal.
         */
        public static final CodeResent INSTANCE = new CodeResent();

        /**
         * instanceof returns false for null, so equals(null) is false.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CodeResent)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Every instance is equal to every other, so all must return this one fixed hash.
            return -496334779;
        }

        public final String toString() {
            return "CodeResent";
        }
    }

    /**
     * Follows the same pattern as CodeResent: one shared INSTANCE, equality by class, and a
     * constant hash.
     */
    public final class VerificationSuccess implements AuthEvent {
        public static final VerificationSuccess INSTANCE = new VerificationSuccess();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VerificationSuccess)) {
                return false;
            }
            return true;
        }

        /**
         * The hash is constant so that it agrees with the class-only equals above.
         */
        public final int hashCode() {
            return -93190053;
        }

        public final String toString() {
            return "VerificationSuccess";
        }
    }

    /**
     * Carries the address to verify, and email alone decides equality and the hash.
     */
    public final class NavigateToVerification implements AuthEvent {
        public final String email;

        /**
         * email is required non-null because hashCode calls email.hashCode() without a null check.
         */
        public NavigateToVerification(String email) {
            // Throws when email is null, so every instance holds a non-null email.
            Intrinsics.checkNotNullParameter(email, "email");
            this.email = email;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NavigateToVerification)) {
                return false;
            }
            NavigateToVerification navigateToVerification = (NavigateToVerification) obj;
            // areEqual is a null-tolerant equals, but here both sides are always non-null.
            if (!Intrinsics.areEqual(this.email, navigateToVerification.email)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return this.email.hashCode();
        }

        public final String toString() {
            // appendAndBuild receives the builder, the field and the closing parenthesis, the same
            // as the other one-field toString methods here.
            return DataClassHelpers.appendAndBuild(new StringBuilder("NavigateToVerification(email="), this.email, ")");
        }
    }

    public final class AccountBanned implements AuthEvent {
        public final String reason;

        /**
         * reason may be null, unlike the other string fields. hashCode maps null to 0. The
         * handlers show the suspended-account title text in its place.
         */
        public AccountBanned(String reason) {
            // There is no null check here, unlike the constructors that take an email or a
            // message.
            this.reason = reason;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AccountBanned)) {
                return false;
            }
            AccountBanned accountBanned = (AccountBanned) obj;
            // Two events with null reasons are equal, because areEqual treats null against null as
            // equal.
            if (!Intrinsics.areEqual(this.reason, accountBanned.reason)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            String str = this.reason;
            return str == null ? 0 : str.hashCode();
        }

        public final String toString() {
            return DataClassHelpers.appendAndBuild(new StringBuilder("AccountBanned(reason="), this.reason, ")");
        }
    }

    /**
     * Data-free, with the same shared-instance equality as CodeResent.
     */
    public final class PasswordResetSuccess implements AuthEvent {
        public static final PasswordResetSuccess INSTANCE = new PasswordResetSuccess();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PasswordResetSuccess)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 1973896540;
        }

        public final String toString() {
            return "PasswordResetSuccess";
        }
    }

    /**
     * Has the same shape as NavigateToVerification, but the two never compare equal even with the
     * same email, because equals checks the class first.
     */
    public final class ResetCodeSent implements AuthEvent {
        public final String email;

        /**
         * The email travels on to the reset screen after a code is sent.
         */
        public ResetCodeSent(String email) {
            Intrinsics.checkNotNullParameter(email, "email");
            this.email = email;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ResetCodeSent)) {
                return false;
            }
            ResetCodeSent resetCodeSent = (ResetCodeSent) obj;
            if (!Intrinsics.areEqual(this.email, resetCodeSent.email)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return this.email.hashCode();
        }

        public final String toString() {
            return DataClassHelpers.appendAndBuild(new StringBuilder("ResetCodeSent(email="), this.email, ")");
        }
    }

    /**
     * Data-free; its constant hash matches the class-only equals.
     */
    public final class LoginSuccess implements AuthEvent {
        public static final LoginSuccess INSTANCE = new LoginSuccess();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoginSuccess)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 214925511;
        }

        public final String toString() {
            return "LoginSuccess";
        }
    }

    /**
     * The only event with numeric fields. The ints come first in equals, toString and the hash.
     */
    public final class DeviceLimitReached implements AuthEvent {
        public final int current;
        public final String message;
        public final int limit;

        /**
         * Argument order is (current, limit, message), which differs from the field order.
         * Equality needs all three to match.
         */
        public DeviceLimitReached(int current, int limit, String message) {
            // Only message is checked, so current and limit take any int, including zero or
            // negative values.
            Intrinsics.checkNotNullParameter(message, "message");
            this.current = current;
            this.limit = limit;
            this.message = message;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DeviceLimitReached)) {
                return false;
            }
            DeviceLimitReached deviceLimitReached = (DeviceLimitReached) obj;
            // The ints are compared before the string, so a differing count returns before message
            // is compared.
            if (this.current != deviceLimitReached.current) {
                return false;
            }
            if (this.limit != deviceLimitReached.limit) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, deviceLimitReached.message)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Example: current=2, limit=3, message hash m gives m + (2*31+3)*31 = m + 2015.
            return this.message.hashCode() + (((this.current * 31) + this.limit) * 31);
        }

        public final String toString() {
            // Prints in constructor order, for example DeviceLimitReached(current=2, limit=3,
            // message=...).
            StringBuilder sb = new StringBuilder("DeviceLimitReached(current=");
            sb.append(this.current);
            sb.append(", limit=");
            sb.append(this.limit);
            sb.append(", message=");
            return DataClassHelpers.appendAndBuild(sb, this.message, ")");
        }
    }

    /**
     * Equality needs both the email and the flag to match.
     */
    public final class SignupSuccess implements AuthEvent {
        public final String email;
        public final boolean requiresVerification;

        /**
         * requiresVerification decides whether a successful signup goes to the verify screen or
         * back to login.
         */
        public SignupSuccess(String email, boolean requiresVerification) {
            Intrinsics.checkNotNullParameter(email, "email");
            this.email = email;
            this.requiresVerification = requiresVerification;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SignupSuccess)) {
                return false;
            }
            SignupSuccess signupSuccess = (SignupSuccess) obj;
            if (!Intrinsics.areEqual(this.email, signupSuccess.email)) {
                return false;
            }
            // The same email with a different requiresVerification value is a different event.
            if (this.requiresVerification != signupSuccess.requiresVerification) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Example:
            // email hash e and true give e*31 + 1231.
            return (this.email.hashCode() * 31) + (this.requiresVerification ? 1231 : 1237);
        }

        public final String toString() {
            // Built by plain concatenation, so the boolean prints as true or false.
            return "SignupSuccess(email=" + this.email + ", requiresVerification=" + this.requiresVerification + ")";
        }
    }

    /**
     * Inside AuthEvent the simple name Error means this class rather than java.lang.Error, so code
     * here that needs the JVM type must write java.lang.Error.
     */
    public final class Error implements AuthEvent {
        public final String message;

        /**
         * message is non-null and is shown to the user as a toast unchanged.
         */
        public Error(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Error)) {
                return false;
            }
            Error error = (Error) obj;
            // Equal messages make equal events, so two identical failures compare equal.
            if (!Intrinsics.areEqual(this.message, error.message)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // message is non-null here, so hashCode never throws.
            return this.message.hashCode();
        }

        public final String toString() {
            return DataClassHelpers.appendAndBuild(new StringBuilder("Error(message="), this.message, ")");
        }
    }
}
