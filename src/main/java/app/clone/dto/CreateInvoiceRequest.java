/*
 * Immutable request to create an invoice for a plan, naming a plan slug, an optional user id, an
 * asset code and a period. The constructor rejects null for every argument except userId, and
 * hashCode relies on that by hashing the three checked fields directly.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;

public final class CreateInvoiceRequest {

    private final String planSlug;

    private final String userId;

    private final String assetCode;

    private final String period;

    public CreateInvoiceRequest(String planSlug, String userId, String assetCode, String period) {
        // These checks run before any assignment, so a null planSlug, assetCode or period throws
        // and no instance is created.
        Intrinsics.checkNotNullParameter(planSlug, "planSlug");
        Intrinsics.checkNotNullParameter(assetCode, "assetCode");
        Intrinsics.checkNotNullParameter(period, "period");
        this.planSlug = planSlug;
        this.userId = userId;
        this.assetCode = assetCode;
        this.period = period;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CreateInvoiceRequest)) {
            return false;
        }
        CreateInvoiceRequest other = (CreateInvoiceRequest) o;
        // All four fields take part in equality, and a null userId equals only another null
        // userId.
        if (!Intrinsics.areEqual(this.planSlug, other.planSlug)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, other.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assetCode, other.assetCode)) {
            return false;
        }
        return Intrinsics.areEqual(this.period, other.period);
    }

    @Override
    public final int hashCode() {
        int result = this.planSlug.hashCode();
        // userId is the only field that may be null, so it alone falls back to 0. It is mixed in
        // second, in constructor-argument order.
        result = (result * 31) + (this.userId == null ? 0 : this.userId.hashCode());
        result = (result * 31) + this.assetCode.hashCode();
        result = (result * 31) + this.period.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String planSlug = this.planSlug;
        String userId = this.userId;
        String assetCode = this.assetCode;
        String period = this.period;
        // All four fields are printed, with a null userId shown as null.
        StringBuilder sb = new StringBuilder("CreateInvoiceRequest(planSlug=");
        sb.append(planSlug);
        sb.append(", userId=");
        sb.append(userId);
        sb.append(", assetCode=");
        sb.append(assetCode);
        sb.append(", period=");
        sb.append(period);
        sb.append(")");
        return sb.toString();
    }
}
