/*
 * Holds a compact subscription summary: plan, status, clone limit and usage, and start and end
 * times, compared, hashed and printed by value over all six fields. No getters or constructor are
 * declared, so the fields are filled only through reflective access or keep their defaults.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class SubscriptionDto {
    private String plan;
    private String status;
    private int  cloneLimit;
    private int  clonesUsed;
    /**
     * Boxed, so an absent date stays null, while the int counts fall back to 0.
     */
    private Long startDate;
    private Long endDate;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionDto)) {
            return false;
        }
        SubscriptionDto other = (SubscriptionDto) o;
        if (!Intrinsics.areEqual(plan, other.plan)) {
            return false;
        }
        if (!Intrinsics.areEqual(status, other.status)) {
            return false;
        }
        if (cloneLimit != other.cloneLimit) {
            return false;
        }
        if (clonesUsed != other.clonesUsed) {
            return false;
        }
        if (!Intrinsics.areEqual(startDate, other.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(endDate, other.endDate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String plan = this.plan;
        // plan's hash (0 if null) times 31 goes to the helper together with status, and then
        // cloneLimit and clonesUsed are added, with factor 31 after each.
        int result = ((DataClassHelpers.combine((plan == null ? 0 : plan.hashCode()) * 31, 31, status)
                + cloneLimit) * 31 + clonesUsed) * 31;
        Long startDate = this.startDate;
        result = (result + (startDate == null ? 0 : startDate.hashCode())) * 31;
        Long endDate = this.endDate;
        // endDate is added last without a multiplication; null contributes 0.
        return result + (endDate != null ? endDate.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return DataClassHelpers.builderOf("SubscriptionDto(plan=", plan, ", status=", status, ", cloneLimit=")
                .append(cloneLimit).append(", clonesUsed=").append(clonesUsed).append(", startDate=")
                .append(startDate).append(", endDate=").append(endDate).append(")").toString();
    }
}
