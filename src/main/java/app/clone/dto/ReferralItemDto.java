/*
 * One referral entry: id, referee, status text, bonus days, an applied flag and two nullable
 * timestamps. The no-argument constructor fills in defaults, getters expose every field except
 * applied, and equals, hashCode and toString use all seven fields.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class ReferralItemDto {
    private final int id;
    private final app.clone.dto.RefereeDto referee;
    private final java.lang.String status;
    private final int bonusDays;
    private final boolean applied;
    /**
     * Boxed Long, so a missing time is null rather than 0; rewardedAt follows the same rule.
     */
    private final java.lang.Long createdAt;
    private final java.lang.Long rewardedAt;
    
    public final int getId() {
        return id;
    }
    
    public final app.clone.dto.RefereeDto getReferee() {
        return referee;
    }
    
    public final java.lang.String getStatus() {
        return status;
    }
    
    public final int getBonusDays() {
        return bonusDays;
    }
    
    public final java.lang.Long getCreatedAt() {
        return createdAt;
    }
    
    public final java.lang.Long getRewardedAt() {
        return rewardedAt;
    }
    
    /**
     * Gives every final field a default: id 0, no referee, status "pending", zero bonus days, not
     * applied and no timestamps.
     */
    public ReferralItemDto() {
        super();
        id = 0;
        referee = null;
        status = "pending";
        bonusDays = 0;
        applied = false;
        createdAt = null;
        rewardedAt = null;
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReferralItemDto)) {
            return false;
        }
        ReferralItemDto item = (ReferralItemDto) other;
        if (id != item.id) {
            return false;
        }
        if (!Intrinsics.areEqual(referee, item.referee)) {
            return false;
        }
        if (!Intrinsics.areEqual(status, item.status)) {
            return false;
        }
        if (bonusDays != item.bonusDays) {
            return false;
        }
        if (applied != item.applied) {
            return false;
        }
        if (!Intrinsics.areEqual(createdAt, item.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(rewardedAt, item.rewardedAt)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Starts from id times 31; a null referee, createdAt or rewardedAt adds 0, and applied
        // adds 1231 or 1237.
        int result = id * 31;
        // referee's own hash covers its email and name, and status and bonusDays are folded in
        // with factor 31 in field order.
        result = ((((result + (referee == null ? 0 : referee.hashCode())) * 31 + status.hashCode()) * 31 + bonusDays) * 31
                + (applied ? 1231 : 1237)) * 31;
        result = (result + (createdAt == null ? 0 : createdAt.hashCode())) * 31;
        return result + (rewardedAt != null ? rewardedAt.hashCode() : 0);
    }
    
    @Override
    public java.lang.String toString() {
        return "ReferralItemDto(id=" + id + ", referee=" + referee + ", status=" + status + ", bonusDays=" + bonusDays
                + ", applied=" + applied + ", createdAt=" + createdAt + ", rewardedAt=" + rewardedAt + ")";
    }
}
