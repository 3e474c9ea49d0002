/*
 * Reply about referrals: an enabled flag, a reward-day count, a referral code, aggregate stats,
 * the list of referral entries and an optional error. Every field is read through a getter, and
 * equals and hashCode cover all six, descending into ReferralStatsDto and each ReferralItemDto.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReferralsResponse {
    private boolean enabled = false;
    private int rewardDays = 0;
    /**
     * These four final fields start null and the constructor sets nothing, so each getter may
     * return null; callers must check before reading stats or iterating over referrals.
     */
    private final java.lang.String referralCode = null;
    private final app.clone.dto.ReferralStatsDto stats = null;
    private final List<app.clone.dto.ReferralItemDto> referrals = null;
    private final java.lang.String error = null;
    
    public final boolean getEnabled() {
        return enabled;
    }
    
    public final int getRewardDays() {
        return rewardDays;
    }
    
    public final java.lang.String getReferralCode() {
        return referralCode;
    }
    
    public final app.clone.dto.ReferralStatsDto getStats() {
        return stats;
    }
    
    public final List<app.clone.dto.ReferralItemDto> getReferrals() {
        return referrals;
    }
    
    public final java.lang.String getError() {
        return error;
    }
    
    public ReferralsResponse() {
        super();
    }
    
    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReferralsResponse)) {
            return false;
        }
        ReferralsResponse response = (ReferralsResponse) other;
        if (enabled != response.enabled) {
            return false;
        }
        if (rewardDays != response.rewardDays) {
            return false;
        }
        if (!Intrinsics.areEqual(referralCode, response.referralCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(stats, response.stats)) {
            return false;
        }
        if (!Intrinsics.areEqual(referrals, response.referrals)) {
            return false;
        }
        if (!Intrinsics.areEqual(error, response.error)) {
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        // enabled contributes 1231 or 1237, and rewardDays is added before the multiply: for
        // enabled true and 7 days this start is (1231*31+7)*31 = 1183208.
        int result = ((enabled ? 1231 : 1237) * 31 + rewardDays) * 31;
        result = (result + (referralCode == null ? 0 : referralCode.hashCode())) * 31;
        result = (result + (stats == null ? 0 : stats.hashCode())) * 31;
        // Null stats or a null list add 0; otherwise each entry's hash feeds in, so the order of
        // referrals changes the result.
        result = (result + (referrals == null ? 0 : referrals.hashCode())) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }
    
    @java.lang.Override
    public java.lang.String toString() {
        return "ReferralsResponse(enabled=" + enabled + ", rewardDays=" + rewardDays + ", referralCode=" + referralCode
                + ", stats=" + stats + ", referrals=" + referrals + ", error=" + error + ")";
    }
}
