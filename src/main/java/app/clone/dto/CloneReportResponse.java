/*
 * Receives the result of reporting a clone: a success flag, usage counters and limits held as
 * nullable Integers, and a message or error string. Gson's SerializedName maps the JSON keys
 * clone_id, clones_used and clone_limit onto three fields. The other fields carry no annotation,
 * so their keys come from the field name or from whatever naming policy the Gson instance uses.
 * Getters expose success, message, error and five of the counters, while cloneId, cloneLimit,
 * appClonesUsed, remainingAppSlots and appLimit are read only by equals, hashCode and toString.
 */
package app.clone.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CloneReportResponse {

    /**
     * A primitive, so it stays false when the JSON omits it. The Integer fields instead stay null,
     * which lets a missing counter be told apart from zero.
     */
    private boolean success;

    /**
     * SerializedName tells Gson to read and write this field under the key clone_id instead of the
     * field name.
     */
    @SerializedName("clone_id")
    private Integer cloneId;

    /**
     * Mapped from clones_used; getClonesUsed returns it as is, including null.
     */
    @SerializedName("clones_used")
    private Integer clonesUsed;

    @SerializedName("clone_limit")
    private Integer cloneLimit;

    private Integer remainingClones;

    private Integer deviceClonesUsed;

    private Integer appClonesUsed;

    private Integer remainingForThisApp;

    private Integer distinctAppsUsed;

    private Integer remainingAppSlots;

    private Integer appLimit;

    private String message;

    private String error;

    /**
     * Returns null when no clones_used value arrived, and unboxing that null into an int would
     * throw a NullPointerException.
     */
    public final Integer getClonesUsed() {
        return this.clonesUsed;
    }

    public final Integer getDeviceClonesUsed() {
        return this.deviceClonesUsed;
    }

    public final Integer getDistinctAppsUsed() {
        return this.distinctAppsUsed;
    }

    public final String getError() {
        return this.error;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CloneReportResponse)) {
            return false;
        }
        CloneReportResponse other = (CloneReportResponse) o;
        // The primitive flag is compared first with !=, and the Integer counters follow through
        // areEqual.
        if (this.success != other.success) {
            return false;
        }
        // areEqual compares Integer values rather than boxed identity, so 500 equals 500 even when
        // the boxes are different objects, and two nulls count as equal.
        if (!Intrinsics.areEqual(this.cloneId, other.cloneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clonesUsed, other.clonesUsed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cloneLimit, other.cloneLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remainingClones, other.remainingClones)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceClonesUsed, other.deviceClonesUsed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appClonesUsed, other.appClonesUsed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remainingForThisApp, other.remainingForThisApp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.distinctAppsUsed, other.distinctAppsUsed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remainingAppSlots, other.remainingAppSlots)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appLimit, other.appLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.error, other.error);
    }

    /**
     * Like the other counter getters, this may return null.
     */
    public final Integer getRemainingClones() {
        return this.remainingClones;
    }

    public final Integer getRemainingForThisApp() {
        return this.remainingForThisApp;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public final int hashCode() {
        // 1231 or 1237 for the flag, then each nullable field adds 0 when null. Integer.hashCode
        // is the value itself, so clonesUsed 5 contributes 5 at its step after the running value
        // is multiplied by 31.
        int result = this.success ? 1231 : 1237;
        result = (result * 31) + (this.cloneId != null ? this.cloneId.hashCode() : 0);
        result = (result * 31) + (this.clonesUsed != null ? this.clonesUsed.hashCode() : 0);
        result = (result * 31) + (this.cloneLimit != null ? this.cloneLimit.hashCode() : 0);
        result = (result * 31) + (this.remainingClones != null ? this.remainingClones.hashCode() : 0);
        result = (result * 31) + (this.deviceClonesUsed != null ? this.deviceClonesUsed.hashCode() : 0);
        result = (result * 31) + (this.appClonesUsed != null ? this.appClonesUsed.hashCode() : 0);
        result = (result * 31) + (this.remainingForThisApp != null ? this.remainingForThisApp.hashCode() : 0);
        result = (result * 31) + (this.distinctAppsUsed != null ? this.distinctAppsUsed.hashCode() : 0);
        result = (result * 31) + (this.remainingAppSlots != null ? this.remainingAppSlots.hashCode() : 0);
        result = (result * 31) + (this.appLimit != null ? this.appLimit.hashCode() : 0);
        result = (result * 31) + (this.message != null ? this.message.hashCode() : 0);
        result = (result * 31) + (this.error != null ? this.error.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        boolean success = this.success;
        Integer cloneId = this.cloneId;
        Integer clonesUsed = this.clonesUsed;
        Integer cloneLimit = this.cloneLimit;
        Integer remainingClones = this.remainingClones;
        Integer deviceClonesUsed = this.deviceClonesUsed;
        Integer appClonesUsed = this.appClonesUsed;
        Integer remainingForThisApp = this.remainingForThisApp;
        Integer distinctAppsUsed = this.distinctAppsUsed;
        Integer remainingAppSlots = this.remainingAppSlots;
        Integer appLimit = this.appLimit;
        String message = this.message;
        String error = this.error;
        // Prints fields in declaration order, with absent counters shown as null.
        StringBuilder sb = new StringBuilder("CloneReportResponse(success=");
        sb.append(success);
        sb.append(", cloneId=");
        sb.append(cloneId);
        sb.append(", clonesUsed=");
        sb.append(clonesUsed);
        sb.append(", cloneLimit=");
        sb.append(cloneLimit);
        sb.append(", remainingClones=");
        sb.append(remainingClones);
        sb.append(", deviceClonesUsed=");
        sb.append(deviceClonesUsed);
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
        sb.append(", message=");
        sb.append(message);
        sb.append(", error=");
        sb.append(error);
        sb.append(")");
        return sb.toString();
    }
}
