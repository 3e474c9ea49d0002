/*
 * Holds one user activity event as a value type: who acted, what kind of event, a free-form
 * key/value payload, and device and app details. Equality, hashing and the text form all draw on
 * the same five fields. No constructor or setters are declared, so the fields can only be filled
 * through reflective access or else stay null.
 */
package app.clone.dto;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class ActivityRequest {
    private String userId;

    private String eventType;

    /**
     * Equality uses the map's own equals, so two requests match only if their maps hold equal keys
     * mapped to equal values.
     */
    private Map<String,Object> eventData;

    private String deviceInfo;

    private String appVersion;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActivityRequest)) {
            return false;
        }
        ActivityRequest other = (ActivityRequest) o;
        // Intrinsics.areEqual is a null-safe equals: two nulls match, and a null never matches a
        // non-null value.
        if (!Intrinsics.areEqual(userId, other.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(eventType, other.eventType)) {
            return false;
        }
        if (!Intrinsics.areEqual(eventData, other.eventData)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceInfo, other.deviceInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(appVersion, other.appVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with a factor of 31 between steps, so swapping
        // two field values generally changes the hash; null fields contribute 0.
        int result = DataClassHelpers.combine((userId == null ? 0 : userId.hashCode()) * 31, 31, eventType);
        Map<String, Object> eventData = this.eventData;
        int withDeviceInfo = DataClassHelpers.combine(
                (result + (eventData == null ? 0 : eventData.hashCode())) * 31, 31, deviceInfo);
        // appVersion's hash is added last, without the multiplication by 31 that every earlier
        // term gets.
        return (appVersion == null ? 0 : appVersion.hashCode()) + withDeviceInfo;
    }

    @Override
    public final String toString() {
        return DataClassHelpers.appendAndBuild(
                DataClassHelpers.builderOf("ActivityRequest(userId=", userId, ", eventType=", eventType, ", eventData=")
                        .append(eventData).append(", deviceInfo=").append(deviceInfo).append(", appVersion="),
                appVersion, ")");
    }
}
