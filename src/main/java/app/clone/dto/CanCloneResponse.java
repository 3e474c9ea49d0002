/*
 * Holds the outcome of a clone-permission check: an allowed flag, a reason and a message, nullable
 * counters for device clones, per-app clones and distinct app slots against their limits, and the
 * package concerned. Only the flag, message, reason and the two remaining counts have getters.
 * equals, hashCode and toString walk the same twelve fields in the same order, so a field added to
 * one of them must be added to all three to keep equal objects hashing alike.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CanCloneResponse {
    /**
     * Counters are boxed Integer rather than int, so an absent value stays null instead of reading
     * as 0; equals treats null as its own value and hashCode counts it as 0.
     */
    private Integer appClonesUsed;
    private Integer appLimit;
    private Integer cloneLimit;
    private Integer deviceClonesUsed;
    private Integer distinctAppsUsed;
    private String message;
    private String originalPackage;
    private String reason;
    private Integer remainingAppSlots;
    private Integer remainingClones;
    private Integer remainingForThisApp;

    /**
     * Returns the primitive flag, which reads false on any instance where it was never assigned.
     */
    public final boolean isAllowed() {
        return this.allowed;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getReason() {
        return this.reason;
    }

    public final Integer getRemainingClones() {
        return this.remainingClones;
    }

    public final Integer getRemainingForThisApp() {
        return this.remainingForThisApp;
    }

    /**
     * Declared after the getters, but it is still the first field compared in equals, hashed in
     * hashCode and printed in toString.
     */
    private boolean allowed;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CanCloneResponse)) {
            return false;
        }
        CanCloneResponse canCloneResponse = (CanCloneResponse) other;
        // The primitive flag is checked first as a cheap comparison, before the null-safe
        // Intrinsics.areEqual checks of the boxed and string fields, which treat two nulls as
        // equal.
        if (this.allowed != canCloneResponse.allowed) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, canCloneResponse.reason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, canCloneResponse.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remainingClones, canCloneResponse.remainingClones)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceClonesUsed, canCloneResponse.deviceClonesUsed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cloneLimit, canCloneResponse.cloneLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appClonesUsed, canCloneResponse.appClonesUsed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remainingForThisApp, canCloneResponse.remainingForThisApp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distinctAppsUsed, canCloneResponse.distinctAppsUsed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remainingAppSlots, canCloneResponse.remainingAppSlots)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appLimit, canCloneResponse.appLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalPackage, canCloneResponse.originalPackage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode for true and false. Each later step adds the next
        // field's hash, or 0 for null, and multiplies by 31; for example, allowed false gives
        // 1237*31 = 38347 before reason is added.
        int allowedHash = (this.allowed ? 1231 : 1237) * 31;
        String reason = this.reason;
        // lastHash stays 0 when originalPackage is null. The last field is added after the final
        // *31 without another multiply.
        int lastHash = 0;
        int reasonHash = (allowedHash + (reason == null ? 0 : reason.hashCode())) * 31;
        String message = this.message;
        int messageHash = (reasonHash + (message == null ? 0 : message.hashCode())) * 31;
        Integer remainingClones = this.remainingClones;
        int remainingClonesHash = (messageHash + (remainingClones == null ? 0 : remainingClones.hashCode())) * 31;
        Integer deviceClonesUsed = this.deviceClonesUsed;
        int deviceClonesUsedHash = (remainingClonesHash + (deviceClonesUsed == null ? 0 : deviceClonesUsed.hashCode())) * 31;
        Integer cloneLimit = this.cloneLimit;
        int cloneLimitHash = (deviceClonesUsedHash + (cloneLimit == null ? 0 : cloneLimit.hashCode())) * 31;
        Integer appClonesUsed = this.appClonesUsed;
        int appClonesUsedHash = (cloneLimitHash + (appClonesUsed == null ? 0 : appClonesUsed.hashCode())) * 31;
        Integer remainingForThisApp = this.remainingForThisApp;
        int remainingForThisAppHash = (appClonesUsedHash + (remainingForThisApp == null ? 0 : remainingForThisApp.hashCode())) * 31;
        Integer distinctAppsUsed = this.distinctAppsUsed;
        int distinctAppsUsedHash = (remainingForThisAppHash + (distinctAppsUsed == null ? 0 : distinctAppsUsed.hashCode())) * 31;
        Integer remainingAppSlots = this.remainingAppSlots;
        int remainingAppSlotsHash = (distinctAppsUsedHash + (remainingAppSlots == null ? 0 : remainingAppSlots.hashCode())) * 31;
        Integer appLimit = this.appLimit;
        int appLimitHash = (remainingAppSlotsHash + (appLimit == null ? 0 : appLimit.hashCode())) * 31;
        String originalPackage = this.originalPackage;
        if (originalPackage != null) {
            lastHash = originalPackage.hashCode();
        }
        return appLimitHash + lastHash;
    }

    @Override
    public final String toString() {
        // Copies the fields into locals and prints them as name=value pairs in the same order
        // equals uses. StringBuilder.append writes a null field as the text null.
        boolean allowed = this.allowed;
        String reason = this.reason;
        String message = this.message;
        Integer remainingClones = this.remainingClones;
        Integer deviceClonesUsed = this.deviceClonesUsed;
        Integer cloneLimit = this.cloneLimit;
        Integer appClonesUsed = this.appClonesUsed;
        Integer remainingForThisApp = this.remainingForThisApp;
        Integer distinctAppsUsed = this.distinctAppsUsed;
        Integer remainingAppSlots = this.remainingAppSlots;
        Integer appLimit = this.appLimit;
        String originalPackage = this.originalPackage;
        StringBuilder sb = new StringBuilder();
        sb.append("CanCloneResponse(allowed=");
        sb.append(allowed);
        sb.append(", reason=");
        sb.append(reason);
        sb.append(", message=");
        sb.append(message);
        sb.append(", remainingClones=");
        sb.append(remainingClones);
        sb.append(", deviceClonesUsed=");
        sb.append(deviceClonesUsed);
        sb.append(", cloneLimit=");
        sb.append(cloneLimit);
        sb.append(", appClonesUsed=");
        sb.append(appClonesUsed);
        sb.append(", remainingForThisApp=");
        sb.append(remainingForThisApp);
        sb.append(", distinctAppsUsed=");
        sb.append(distinctAppsUsed);
        sb.append(", remainingAppSlots=");
        sb.append(remainingAppSlots);
        sb.append(", appLimit=");
        sb.append(appLimit);
        sb.append(", originalPackage=");
        sb.append(originalPackage);
        sb.append(')');
        return sb.toString();
    }
}
