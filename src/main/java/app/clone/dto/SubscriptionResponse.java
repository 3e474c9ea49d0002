/*
 * Holds the top-level reply to a subscription request: a success flag, the nested subscription
 * detail and device list, and text fields for error, message, status and reason. Getters exist for
 * the success flag, the two nested objects and error. Equality and hashing recurse into
 * SubscriptionDetailDto and SubscriptionDevicesDto, and through the latter into each device item.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class SubscriptionResponse {
    /**
     * Primitive, so it is false whenever the value is absent.
     */
    private boolean success;
    /**
     * Null when absent. Nothing here ties this to success, so getSubscription may return null even
     * when isSuccess is true.
     */
    private SubscriptionDetailDto subscription;
    private SubscriptionDevicesDto devices;
    private String  error;
    private String  message;
    /**
     * A top-level status that is separate from the status field inside SubscriptionDetailDto.
     */
    private String  status;
    private String  reason;

    public final SubscriptionDevicesDto getDevices() {
        return devices;
    }

    public final String getError() {
        return error;
    }

    public final SubscriptionDetailDto getSubscription() {
        return subscription;
    }

    public final boolean isSuccess() {
        return success;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionResponse)) {
            return false;
        }
        SubscriptionResponse other = (SubscriptionResponse) o;
        if (success != other.success) {
            return false;
        }
        // Delegates to SubscriptionDetailDto.equals, which compares all of its fourteen fields.
        if (!Intrinsics.areEqual(subscription, other.subscription)) {
            return false;
        }
        if (!Intrinsics.areEqual(devices, other.devices)) {
            return false;
        }
        if (!Intrinsics.areEqual(error, other.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(status, other.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(reason, other.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // success contributes 1231 or 1237, and every later term adds its hash, or 0 when null,
        // with factor 31 in between. For example, true with everything else null starts at 1231*31
        // = 38161.
        int result = (success ? 1231 : 1237) * 31;
        SubscriptionDetailDto subscription = this.subscription;
        result = (result + (subscription == null ? 0 : subscription.hashCode())) * 31;
        SubscriptionDevicesDto devices = this.devices;
        // Hashing devices also hashes its list, which dereferences each item's deviceId.
        result = (result + (devices == null ? 0 : devices.hashCode())) * 31;
        String error = this.error;
        result = (result + (error == null ? 0 : error.hashCode())) * 31;
        String message = this.message;
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        String status = this.status;
        result = (result + (status == null ? 0 : status.hashCode())) * 31;
        String reason = this.reason;
        return result + (reason != null ? reason.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SubscriptionResponse(success=");
        builder.append(success);
        builder.append(", subscription=");
        builder.append(subscription);
        builder.append(", devices=");
        builder.append(devices);
        builder.append(", error=");
        builder.append(error);
        builder.append(", message=");
        // The helper appends message, the status label, status and the reason label, in that
        // order, onto the same builder.
        DataClassHelpers.appendAll(builder, message, ", status=", status, ", reason=");
        // reason and the closing parenthesis complete the text.
        return DataClassHelpers.appendAndBuild(builder, reason, ")");
    }
}
