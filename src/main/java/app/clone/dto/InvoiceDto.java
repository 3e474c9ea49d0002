/*
 * Represents one invoice: its reference, plan and billing period, the amount as a double and as a
 * separate string, the asset code, status, payment link and payout address, two required long
 * timestamps, and an optional paid time, transaction hash and white-label block. Getters expose
 * all fourteen fields. toString, hashCode and equals walk the same fourteen fields in declaration
 * order.
 */
package app.clone.dto;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceDto {
    private String reference;
    private String planSlug;
    private String billingPeriod;
    /**
     * A double cannot store every decimal exactly (0.1, for instance, is approximated).
     * amountUsdtExact keeps a separate text form alongside it.
     */
    private double amountUsdt;
    private String amountUsdtExact;
    private String assetCode;
    private String status;
    private String paymentUrl;
    private String payoutAddress;
    /**
     * expiresAt and createdAt are primitive longs, so they default to 0 rather than null.
     */
    private long expiresAt;
    private long createdAt;
    /**
     * paidAt is boxed and may be null, unlike the two primitive timestamps above it.
     */
    private Long paidAt;
    private String txHash;
    private WhiteLabelDto whiteLabel;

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

    public final String getAmountUsdtExact() {
        return this.amountUsdtExact;
    }

    public final String getAssetCode() {
        return this.assetCode;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getPaymentUrl() {
        return this.paymentUrl;
    }

    public final String getPayoutAddress() {
        return this.payoutAddress;
    }

    public final long getExpiresAt() {
        return this.expiresAt;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final Long getPaidAt() {
        return this.paidAt;
    }

    public final String getTxHash() {
        return this.txHash;
    }

    public final WhiteLabelDto getWhiteLabel() {
        return this.whiteLabel;
    }

    public String toString() {
        // The helper writes the first labels and values; the remaining fields are appended in
        // declaration order, ending with the nested whiteLabel's own toString.
        StringBuilder builder = DataClassHelpers.builderOf("InvoiceDto(reference=", this.reference, ", planSlug=", this.planSlug, ", billingPeriod=");
        builder.append(this.billingPeriod);
        builder.append(", amountUsdt=");
        builder.append(this.amountUsdt);
        DataClassHelpers.appendAll(builder, ", amountUsdtExact=", this.amountUsdtExact, ", assetCode=", this.assetCode);
        DataClassHelpers.appendAll(builder, ", status=", this.status, ", paymentUrl=", this.paymentUrl);
        return builder.append(", payoutAddress=").append(this.payoutAddress).append(", expiresAt=").append(this.expiresAt).append(", createdAt=").append(this.createdAt).append(", paidAt=").append(this.paidAt).append(", txHash=").append(this.txHash).append(", whiteLabel=").append(this.whiteLabel).append(")").toString();
    }

    public int hashCode() {
        // reference is dereferenced directly, so it must be non-null. planSlug and billingPeriod
        // go through the helper.
        int result = DataClassHelpers.combine(DataClassHelpers.combine(this.reference.hashCode() * 31, 31, this.planSlug), 31, this.billingPeriod);
        // The double is hashed through its IEEE bit pattern, with the upper 32 bits XORed into the
        // lower 32, just as Double.hashCode does. For 1.0 the bits are 0x3FF0000000000000, which
        // folds to 0x3FF00000.
        long amountBits = Double.doubleToLongBits(this.amountUsdt);
        result = DataClassHelpers.combine(DataClassHelpers.combine(((result + (int) (amountBits ^ (amountBits >>> 32))) * 31 + (this.amountUsdtExact == null ? 0 : this.amountUsdtExact.hashCode())) * 31, 31, this.assetCode), 31, this.status);
        result = (result + (this.paymentUrl == null ? 0 : this.paymentUrl.hashCode())) * 31;
        result = (result + (this.payoutAddress == null ? 0 : this.payoutAddress.hashCode())) * 31;
        // Each primitive long is folded high XOR low, the same way Long.hashCode does it. The
        // boxed paidAt uses its own hashCode, or 0 when null.
        result = (((result + (int) (this.expiresAt ^ (this.expiresAt >>> 32))) * 31 + (int) (this.createdAt ^ (this.createdAt >>> 32))) * 31 + (this.paidAt == null ? 0 : this.paidAt.hashCode())) * 31;
        result = (result + (this.txHash == null ? 0 : this.txHash.hashCode())) * 31;
        return result + (this.whiteLabel != null ? this.whiteLabel.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceDto)) {
            return false;
        }
        InvoiceDto invoiceDto = (InvoiceDto) obj;
        // Double.compare(...) == 0 is used instead of ==, so NaN equals NaN and 0.0 differs from
        // -0.0. This keeps equals consistent with the bit-pattern hash above.
        return Intrinsics.areEqual(this.reference, invoiceDto.reference) && Intrinsics.areEqual(this.planSlug, invoiceDto.planSlug) && Intrinsics.areEqual(this.billingPeriod, invoiceDto.billingPeriod) && Double.compare(this.amountUsdt, invoiceDto.amountUsdt) == 0 && Intrinsics.areEqual(this.amountUsdtExact, invoiceDto.amountUsdtExact) && Intrinsics.areEqual(this.assetCode, invoiceDto.assetCode) && Intrinsics.areEqual(this.status, invoiceDto.status) && Intrinsics.areEqual(this.paymentUrl, invoiceDto.paymentUrl) && Intrinsics.areEqual(this.payoutAddress, invoiceDto.payoutAddress) && this.expiresAt == invoiceDto.expiresAt && this.createdAt == invoiceDto.createdAt && Intrinsics.areEqual(this.paidAt, invoiceDto.paidAt) && Intrinsics.areEqual(this.txHash, invoiceDto.txHash) && Intrinsics.areEqual(this.whiteLabel, invoiceDto.whiteLabel);
    }
}
