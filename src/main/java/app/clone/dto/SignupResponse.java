/*
 * Carries a sign-up result: a success flag; optional user id, token, user, subscription and device
 * info; a verification-required flag; and error and message text. Getters expose message,
 * requiresVerification, success, token and user. All nine fields take part in equals, hashCode and
 * toString in one fixed order starting with success. The nested DTOs are compared, hashed and
 * printed through their own methods.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class SignupResponse {

    private DeviceInfoDto devices;

    private String error;

    private String message;

    /**
     * Boxed Boolean with three states: true, false, or null when absent. Unboxing a null value
     * from getRequiresVerification throws NullPointerException.
     */
    private Boolean requiresVerification;

    private SubscriptionDto subscription;
    private boolean success;

    private String token;

    private UserDto user;

    private String userId;

    public final String getMessage() {
        return this.message;
    }

    public final Boolean getRequiresVerification() {
        return this.requiresVerification;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final String getToken() {
        return this.token;
    }

    public final UserDto getUser() {
        return this.user;
    }

    /**
     * Compares success first as a primitive, then the eight nullable fields with areEqual in field
     * order. Equality of UserDto, SubscriptionDto and DeviceInfoDto comes from those classes.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SignupResponse)) {
                return false;
            }
            SignupResponse signupResponse = (SignupResponse) other;
            if (this.success != signupResponse.success) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userId, signupResponse.userId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.token, signupResponse.token)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.user, signupResponse.user)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.subscription, signupResponse.subscription)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.devices, signupResponse.devices)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.requiresVerification, signupResponse.requiresVerification)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.error, signupResponse.error)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, signupResponse.message)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from Boolean's 1231 or 1237 times 31. Each later field adds its hash, or 0 for
        // null, and then multiplies by 31, except message, which is added last. A null field still
        // shifts the weight of every field after it.
        int successHash = ((this.success ? 1231 : 1237) * 31) + 0;
        String userId = this.userId;
        int hash1 = (successHash + (userId == null ? 0 : userId.hashCode())) * 31;
        String token = this.token;
        int hash2 = (hash1 + (token == null ? 0 : token.hashCode())) * 31;
        UserDto userDto = this.user;
        int hash3 = (hash2 + (userDto == null ? 0 : userDto.hashCode())) * 31;
        SubscriptionDto subscriptionDto = this.subscription;
        int hash4 = (hash3 + (subscriptionDto == null ? 0 : subscriptionDto.hashCode())) * 31;
        DeviceInfoDto deviceInfoDto = this.devices;
        int hash5 = (hash4 + (deviceInfoDto == null ? 0 : deviceInfoDto.hashCode())) * 31;
        Boolean requiresVerification = this.requiresVerification;
        int hash6 = (hash5 + (requiresVerification == null ? 0 : requiresVerification.hashCode())) * 31;
        String error = this.error;
        int hash7 = (hash6 + (error == null ? 0 : error.hashCode())) * 31;
        String message = this.message;
        return hash7 + (message != null ? message.hashCode() : 0);
    }

    public final String toString() {
        boolean success = this.success;
        String userId = this.userId;
        String token = this.token;
        UserDto userDto = this.user;
        SubscriptionDto subscriptionDto = this.subscription;
        DeviceInfoDto deviceInfoDto = this.devices;
        Boolean requiresVerification = this.requiresVerification;
        String error = this.error;
        String message = this.message;
        // Values are appended one by one on a plain StringBuilder, with nested DTOs rendered by
        // their own toString and null references as "null". appendAndBuild adds the final message
        // and the closing parenthesis.
        StringBuilder builder = new StringBuilder("SignupResponse(success=").append(success).append(", userId=").append(userId).append(", token=");
        builder.append(token);
        builder.append(", user=");
        builder.append(userDto);
        builder.append(", subscription=");
        builder.append(subscriptionDto);
        builder.append(", devices=");
        builder.append(deviceInfoDto);
        builder.append(", requiresVerification=");
        builder.append(requiresVerification);
        builder.append(", error=");
        builder.append(error);
        builder.append(", message=");
        return DataClassHelpers.appendAndBuild(builder, message, ")");
    }
}
