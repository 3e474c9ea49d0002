/*
 * Counters summarising referrals: total, pending and rewarded counts, days earned, and banked
 * days. All start at 0 and are exposed through getters, and equality and hash compare all five
 * ints.
 */
package app.clone.dto;

public final class ReferralStatsDto {
    /**
     * Each counter starts at 0, and nothing in this class changes it afterwards.
     */
    private int totalReferrals = 0;
    private int pendingReferrals = 0;
    private int rewardedReferrals = 0;
    private int totalDaysEarned = 0;
    private int bankedDays = 0;
    
    public final int getTotalReferrals() {
        return totalReferrals;
    }
    
    public final int getPendingReferrals() {
        return pendingReferrals;
    }
    
    public final int getRewardedReferrals() {
        return rewardedReferrals;
    }
    
    public final int getTotalDaysEarned() {
        return totalDaysEarned;
    }
    
    public final int getBankedDays() {
        return bankedDays;
    }
    
    public ReferralStatsDto() {
        super();
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReferralStatsDto)) {
            return false;
        }
        ReferralStatsDto stats = (ReferralStatsDto) other;
        if (totalReferrals != stats.totalReferrals) {
            return false;
        }
        if (pendingReferrals != stats.pendingReferrals) {
            return false;
        }
        if (rewardedReferrals != stats.rewardedReferrals) {
            return false;
        }
        if (totalDaysEarned != stats.totalDaysEarned) {
            return false;
        }
        // bankedDays is compared last, and any single counter that differs makes two stats
        // unequal.
        return bankedDays == stats.bankedDays;
    }
    
    @Override
    public int hashCode() {
        // Factor-31 polynomial in field order: counts 5, 2, 3, 30, 10 give
        // (((5*31+2)*31+3)*31+30)*31+10 = 4681010.
        return (((totalReferrals * 31 + pendingReferrals) * 31 + rewardedReferrals) * 31 + totalDaysEarned) * 31
                + bankedDays;
    }
    
    @Override
    public java.lang.String toString() {
        return "ReferralStatsDto(totalReferrals=" + totalReferrals + ", pendingReferrals=" + pendingReferrals
                + ", rewardedReferrals=" + rewardedReferrals + ", totalDaysEarned=" + totalDaysEarned
                + ", bankedDays=" + bankedDays + ")";
    }
}
