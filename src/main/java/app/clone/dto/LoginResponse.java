/*
 * Carries the result of a login call as plain fields: outcome flag, token, user, subscription and
 * device data, error and message text, device count and limit, and a verification flag. Only
 * success, token, user and message have getters. The equals method, hashCode and the Lombok
 * toString all cover every field, so two responses match only when all eleven values match.
 */
package app.clone.dto;

import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

@ToString
public final class LoginResponse {
    @Getter
    private boolean success;
    private String userId;
    @Getter
    private String token;
    @Getter
    private UserDto user;
    private SubscriptionDto subscription;
    private DeviceInfoDto devices;
    private String error;
    @Getter
    private String message;
    /**
     * Boxed types let these three be null, which equals and hashCode treat as distinct from 0 or
     * false.
     */
    private Integer deviceCount;
    private Integer deviceLimit;
    private Boolean requiresVerification;

    public final boolean isSuccess() {
        return this.success;
    }

    public final String getToken() {
        return this.token;
    }

    public final UserDto getUser() {
        return this.user;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can make equals
        // asymmetric.
        if (!(other instanceof LoginResponse)) {
            return false;
        }
        LoginResponse that = (LoginResponse) other;
        return success == that.success
                && Objects.equals(userId, that.userId)
                && Objects.equals(token, that.token)
                && Objects.equals(user, that.user)
                && Objects.equals(subscription, that.subscription)
                && Objects.equals(devices, that.devices)
                && Objects.equals(error, that.error)
                && Objects.equals(message, that.message)
                && Objects.equals(deviceCount, that.deviceCount)
                && Objects.equals(deviceLimit, that.deviceLimit)
                && Objects.equals(requiresVerification, that.requiresVerification);
    }

    @Override
    public final int hashCode() {
        // Starts from 1231 or 1237, the values Boolean.hashCode uses for true and false.
        int result = success ? 1231 : 1237;
        // Each field is folded in as result times 31 plus its hash, with null adding 0 and int
        // overflow wrapping. Every field compared in equals is folded in, so equal responses get
        // equal hashes.
        result = result * 31 + (userId == null ? 0 : userId.hashCode());
        result = result * 31 + (token == null ? 0 : token.hashCode());
        result = result * 31 + (user == null ? 0 : user.hashCode());
        result = result * 31 + (subscription == null ? 0 : subscription.hashCode());
        result = result * 31 + (devices == null ? 0 : devices.hashCode());
        result = result * 31 + (error == null ? 0 : error.hashCode());
        result = result * 31 + (message == null ? 0 : message.hashCode());
        result = result * 31 + (deviceCount == null ? 0 : deviceCount.hashCode());
        result = result * 31 + (deviceLimit == null ? 0 : deviceLimit.hashCode());
        result = result * 31 + (requiresVerification == null ? 0 : requiresVerification.hashCode());
        return result;
    }
}
