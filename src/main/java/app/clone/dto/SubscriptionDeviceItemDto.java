/*
 * Describes one device registered under a subscription: its identity and model, per-app usage and
 * limits, clone counts with the remaining allowance, and last-active and creation times. Three
 * getters expose the device id and the used and limit clone counts. Equality, hashing and the text
 * form cover all thirteen fields, so lists of these items compare element by element.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class SubscriptionDeviceItemDto {
    private String deviceId;
    private String deviceName;
    private String deviceModel;
    /**
     * Counts are kept exactly as received. Nothing here checks that remainingClones equals
     * cloneLimit minus clonesUsed, or that remainingAppSlots equals appLimit minus
     * distinctAppsUsed.
     */
    private int    distinctAppsUsed;
    private int    remainingAppSlots;
    private int    appLimit;
    private int    clonesPerAppLimit;
    private int    totalClonesOnDevice;
    private int    clonesUsed;
    private int    cloneLimit;
    private int    remainingClones;
    /**
     * Boxed, so both times stay null when they are not supplied.
     */
    private Long   lastActive;
    private Long   createdAt;

    public final int getCloneLimit() {
        return cloneLimit;
    }

    public final int getClonesUsed() {
        return clonesUsed;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionDeviceItemDto)) {
            return false;
        }
        SubscriptionDeviceItemDto other = (SubscriptionDeviceItemDto) o;
        // deviceId is compared null-safely here, so two items with null ids can still be equal.
        if (!Intrinsics.areEqual(deviceId, other.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceName, other.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceModel, other.deviceModel)) {
            return false;
        }
        if (distinctAppsUsed != other.distinctAppsUsed) {
            return false;
        }
        if (remainingAppSlots != other.remainingAppSlots) {
            return false;
        }
        if (appLimit != other.appLimit) {
            return false;
        }
        if (clonesPerAppLimit != other.clonesPerAppLimit) {
            return false;
        }
        if (totalClonesOnDevice != other.totalClonesOnDevice) {
            return false;
        }
        if (clonesUsed != other.clonesUsed) {
            return false;
        }
        if (cloneLimit != other.cloneLimit) {
            return false;
        }
        if (remainingClones != other.remainingClones) {
            return false;
        }
        if (!Intrinsics.areEqual(lastActive, other.lastActive)) {
            return false;
        }
        if (!Intrinsics.areEqual(createdAt, other.createdAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // deviceId is dereferenced without a null check, so hashing an item whose deviceId is null
        // throws NullPointerException. The same happens indirectly when an enclosing list is
        // hashed.
        int result = deviceId.hashCode() * 31;
        String deviceName = this.deviceName;
        result = (result + (deviceName == null ? 0 : deviceName.hashCode())) * 31;
        String deviceModel = this.deviceModel;
        // The eight int counts are folded in declaration order, with factor 31 between each.
        result = (((((((((result + (deviceModel == null ? 0 : deviceModel.hashCode())) * 31 + distinctAppsUsed) * 31
                + remainingAppSlots) * 31 + appLimit) * 31 + clonesPerAppLimit) * 31 + totalClonesOnDevice) * 31
                + clonesUsed) * 31 + cloneLimit) * 31 + remainingClones) * 31;
        Long lastActive = this.lastActive;
        result = (result + (lastActive == null ? 0 : lastActive.hashCode())) * 31;
        Long createdAt = this.createdAt;
        // createdAt is the final term, is not multiplied, and contributes 0 when null.
        return result + (createdAt != null ? createdAt.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Names all thirteen fields in declaration order.
        return DataClassHelpers.builderOf("SubscriptionDeviceItemDto(deviceId=", deviceId, ", deviceName=", deviceName,
                        ", deviceModel=")
                .append(deviceModel).append(", distinctAppsUsed=").append(distinctAppsUsed)
                .append(", remainingAppSlots=").append(remainingAppSlots).append(", appLimit=").append(appLimit)
                .append(", clonesPerAppLimit=").append(clonesPerAppLimit).append(", totalClonesOnDevice=")
                .append(totalClonesOnDevice).append(", clonesUsed=").append(clonesUsed).append(", cloneLimit=")
                .append(cloneLimit).append(", remainingClones=").append(remainingClones).append(", lastActive=")
                .append(lastActive).append(", createdAt=").append(createdAt).append(")").toString();
    }
}
