/*
 * Summary row for an invoice list. It carries eight of InvoiceDto's fields (reference, plan,
 * billing period, double amount, asset code, status, creation time, optional paid time) and leaves
 * out the exact amount, payment link, payout address, expiry, transaction hash and white label.
 * Getters expose all eight, and the value methods cover the same eight in declaration order.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceListItemDto {
    private String reference;
    private String planSlug;
    private String billingPeriod;
    private double amountUsdt;
    private String assetCode;
    private String status;
    /**
     * createdAt is a primitive long that defaults to 0, while paidAt is a boxed Long that may be
     * null.
     */
    private long createdAt;
    private Long paidAt;

    public final String getReference() {
        return this.reference;
    }

    public final String getPlanSlug() {
        return this.planSlug;
    }

    public final String getBillingPeriod() {
        return this.billingPeriod;
    }

    public final double getAmountUsdt() {
        return this.amountUsdt;
    }

    public final String getAssetCode() {
        return this.assetCode;
    }

    public final String getStatus() {
        return this.status;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final Long getPaidAt() {
        return this.paidAt;
    }

    public String toString() {
        // The helper writes reference, planSlug and the billingPeriod label; the rest are appended
        // in declaration order.
        StringBuilder builder = DataClassHelpers.builderOf("InvoiceListItemDto(reference=", this.reference, ", planSlug=", this.planSlug, ", billingPeriod=");
        builder.append(this.billingPeriod);
        builder.append(", amountUsdt=");
        builder.append(this.amountUsdt);
        DataClassHelpers.appendAll(builder, ", assetCode=", this.assetCode, ", status=", this.status);
        return builder.append(", createdAt=").append(this.createdAt).append(", paidAt=").append(this.paidAt).append(")").toString();
    }

    public int hashCode() {
        // reference is dereferenced directly, so hashing requires it to be non-null.
        int result = DataClassHelpers.combine(DataClassHelpers.combine(this.reference.hashCode() * 31, 31, this.planSlug), 31, this.billingPeriod);
        // Same bit folding as Double.hashCode: 2.5 has bits 0x4004000000000000, which folds to
        // 0x40040000.
        long amountBits = Double.doubleToLongBits(this.amountUsdt);
        result = DataClassHelpers.combine(DataClassHelpers.combine((result + (int) (amountBits ^ (amountBits >>> 32))) * 31, 31, this.assetCode), 31, this.status);
        // createdAt is folded high XOR low as Long.hashCode does. A null paidAt adds 0.
        return (result + (int) (this.createdAt ^ (this.createdAt >>> 32))) * 31 + (this.paidAt == null ? 0 : this.paidAt.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceListItemDto)) {
            return false;
        }
        InvoiceListItemDto invoiceListItemDto = (InvoiceListItemDto) obj;
        // Double.compare makes NaN amounts equal to each other and treats 0.0 and -0.0 as
        // different, matching the hash.
        return Intrinsics.areEqual(this.reference, invoiceListItemDto.reference) && Intrinsics.areEqual(this.planSlug, invoiceListItemDto.planSlug) && Intrinsics.areEqual(this.billingPeriod, invoiceListItemDto.billingPeriod) && Double.compare(this.amountUsdt, invoiceListItemDto.amountUsdt) == 0 && Intrinsics.areEqual(this.assetCode, invoiceListItemDto.assetCode) && Intrinsics.areEqual(this.status, invoiceListItemDto.status) && this.createdAt == invoiceListItemDto.createdAt && Intrinsics.areEqual(this.paidAt, invoiceListItemDto.paidAt);
    }
}
