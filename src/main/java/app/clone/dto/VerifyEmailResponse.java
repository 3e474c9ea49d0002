/*
 * Holds the reply to an email verification: a success flag, message and error text, a token, and
 * nested user, subscription and device data. Only success, token and user have getters, while
 * message, error, subscription and devices are read only by equals, hashCode and toString. All
 * seven fields take part in equality and hashing, and the nested objects do so through their own
 * equals and hashCode.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyEmailResponse {

    private boolean success;

    private String message;

    private String error;

    /**
     * Read through getToken, and toString prints it verbatim along with every other field.
     */
    private String token;

    private UserDto user;

    private SubscriptionDto subscription;

    /**
     * Named devices but typed as a single DeviceInfoDto, so it compares and hashes as one object.
     */
    private DeviceInfoDto devices;

    public final boolean getSuccess() {
        return this.success;
    }

    public final String getToken() {
        return this.token;
    }

    public final UserDto getUser() {
        return this.user;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerifyEmailResponse)) {
            return false;
        }
        VerifyEmailResponse other = (VerifyEmailResponse) o;
        if (this.success != other.success) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, other.token)) {
            return false;
        }
        // Nested DTO comparison delegates to UserDto.equals, then to SubscriptionDto and
        // DeviceInfoDto in turn.
        if (!Intrinsics.areEqual(this.user, other.user)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscription, other.subscription)) {
            return false;
        }
        return Intrinsics.areEqual(this.devices, other.devices);
    }

    @Override
    public final int hashCode() {
        // Every reference field is null-checked before hashing, so any of them may be absent. With
        // success true and all other fields null, the result is 1231 multiplied by 31 six times,
        // with int overflow wrapping.
        int result = this.success ? 1231 : 1237;
        result = (result * 31) + (this.message != null ? this.message.hashCode() : 0);
        result = (result * 31) + (this.error != null ? this.error.hashCode() : 0);
        result = (result * 31) + (this.token != null ? this.token.hashCode() : 0);
        result = (result * 31) + (this.user != null ? this.user.hashCode() : 0);
        result = (result * 31) + (this.subscription != null ? this.subscription.hashCode() : 0);
        result = (result * 31) + (this.devices != null ? this.devices.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        boolean success = this.success;
        String message = this.message;
        String error = this.error;
        String token = this.token;
        UserDto user = this.user;
        SubscriptionDto subscription = this.subscription;
        DeviceInfoDto devices = this.devices;
        // Nested objects are printed through their own toString, or as null.
        StringBuilder sb = new StringBuilder("VerifyEmailResponse(success=");
        sb.append(success);
        sb.append(", message=");
        sb.append(message);
        sb.append(", error=");
        sb.append(error);
        sb.append(", token=");
        sb.append(token);
        sb.append(", user=");
        sb.append(user);
        sb.append(", subscription=");
        sb.append(subscription);
        sb.append(", devices=");
        sb.append(devices);
        sb.append(")");
        return sb.toString();
    }
}
