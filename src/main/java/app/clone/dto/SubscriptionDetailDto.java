/*
 * Describes one user's subscription as read from JSON: plan, status, start and expiry times,
 * billing period, clone and device quotas, an expiry flag and trial state. Gson maps the
 * snake_case JSON keys onto the fields through @SerializedName. Only five fields have getters; the
 * rest are reachable only through equals, hashCode and toString, which all cover all fourteen
 * fields.
 */
package app.clone.dto;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class SubscriptionDetailDto {
    @SerializedName("plan_slug")       private String planSlug;
    @SerializedName("plan_name")       private String planName;
    /**
     * Has no annotation, so Gson's default naming matches it by its field name, status.
     */
    private String status;
    /**
     * Boxed Long, so an absent or null JSON value stays null instead of becoming 0. The same holds
     * for the other Long fields and for the Boolean trial fields.
     */
    @SerializedName("started_at")      private Long   startedAt;
    @SerializedName("expires_at")      private Long   expiresAt;
    @SerializedName("billing_period")  private String billingPeriod;
    /**
     * The primitive ints and the boolean fall back to 0 or false when their key is absent, so a
     * missing quota cannot be told apart from a real zero.
     */
    @SerializedName("clones_used")     private int    clonesUsed;
    @SerializedName("clone_limit")     private int    cloneLimit;
    @SerializedName("device_limit")    private int    deviceLimit;
    @SerializedName("is_expired")      private boolean isExpired;
    @SerializedName("trial_active")    private Boolean trialActive;
    @SerializedName("trial_started_at") private Long  trialStartedAt;
    @SerializedName("trial_expires_at") private Long  trialExpiresAt;
    @SerializedName("had_trial")       private Boolean hadTrial;

    public final int getCloneLimit() {
        return cloneLimit;
    }

    /**
     * May return null when the JSON carried no expiry, so callers must check for null before
     * unboxing.
     */
    public final Long getExpiresAt() {
        return expiresAt;
    }

    /**
     * Boxed, so null means the value was absent or null in the JSON, which is distinct from false.
     */
    public final Boolean getHadTrial() {
        return hadTrial;
    }

    public final String getPlanName() {
        return planName;
    }

    public final String getStatus() {
        return status;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionDetailDto)) {
            return false;
        }
        SubscriptionDetailDto other = (SubscriptionDetailDto) o;
        // Reference fields use null-safe comparison and primitives use plain !=, both in
        // declaration order.
        if (!Intrinsics.areEqual(planSlug, other.planSlug)) {
            return false;
        }
        if (!Intrinsics.areEqual(planName, other.planName)) {
            return false;
        }
        if (!Intrinsics.areEqual(status, other.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(startedAt, other.startedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(expiresAt, other.expiresAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(billingPeriod, other.billingPeriod)) {
            return false;
        }
        if (clonesUsed != other.clonesUsed) {
            return false;
        }
        if (cloneLimit != other.cloneLimit) {
            return false;
        }
        if (deviceLimit != other.deviceLimit) {
            return false;
        }
        if (isExpired != other.isExpired) {
            return false;
        }
        if (!Intrinsics.areEqual(trialActive, other.trialActive)) {
            return false;
        }
        if (!Intrinsics.areEqual(trialStartedAt, other.trialStartedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(trialExpiresAt, other.trialExpiresAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(hadTrial, other.hadTrial)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String planSlug = this.planSlug;
        // Starts from planSlug's hash (0 if null) times 31, then passes planName and then status
        // to the helper.
        int result = DataClassHelpers.combine(
                DataClassHelpers.combine((planSlug == null ? 0 : planSlug.hashCode()) * 31, 31, planName),
                31, status);
        Long startedAt = this.startedAt;
        // Each nullable Long adds its hash, or 0 when null, and is followed by a multiplication by
        // 31.
        result = (result + (startedAt == null ? 0 : startedAt.hashCode())) * 31;
        Long expiresAt = this.expiresAt;
        result = (result + (expiresAt == null ? 0 : expiresAt.hashCode())) * 31;
        String billingPeriod = this.billingPeriod;
        // The int counts are added directly and isExpired contributes 1231 or 1237, with factor 31
        // between each term.
        result = (((((result + (billingPeriod == null ? 0 : billingPeriod.hashCode())) * 31 + clonesUsed) * 31
                + cloneLimit) * 31 + deviceLimit) * 31 + (isExpired ? 1231 : 1237)) * 31;
        Boolean trialActive = this.trialActive;
        result = (result + (trialActive == null ? 0 : trialActive.hashCode())) * 31;
        Long trialStartedAt = this.trialStartedAt;
        result = (result + (trialStartedAt == null ? 0 : trialStartedAt.hashCode())) * 31;
        Long trialExpiresAt = this.trialExpiresAt;
        result = (result + (trialExpiresAt == null ? 0 : trialExpiresAt.hashCode())) * 31;
        Boolean hadTrial = this.hadTrial;
        // hadTrial is the final term and is added without the trailing multiplication.
        return result + (hadTrial != null ? hadTrial.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Names every field in declaration order, from planSlug through hadTrial, closing with a
        // parenthesis.
        return DataClassHelpers.builderOf("SubscriptionDetailDto(planSlug=", planSlug, ", planName=", planName, ", status=")
                .append(status).append(", startedAt=").append(startedAt).append(", expiresAt=").append(expiresAt)
                .append(", billingPeriod=").append(billingPeriod).append(", clonesUsed=").append(clonesUsed)
                .append(", cloneLimit=").append(cloneLimit).append(", deviceLimit=").append(deviceLimit)
                .append(", isExpired=").append(isExpired).append(", trialActive=").append(trialActive)
                .append(", trialStartedAt=").append(trialStartedAt).append(", trialExpiresAt=").append(trialExpiresAt)
                .append(", hadTrial=").append(hadTrial).append(")").toString();
    }
}
