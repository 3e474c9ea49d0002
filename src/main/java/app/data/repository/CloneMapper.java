/*
 * Converts invoice DTOs from the network layer into the domain Invoice, with a full mapping for
 * detailed invoice responses and a reduced one for list items. Billing period, asset code and
 * status arrive as raw values and are resolved through the companion lookups of BillingPeriod,
 * PaymentNetwork and InvoiceStatus. All other fields are copied unchanged.
 */
package app.data.repository;

import com.quabeno.app.domain.model.BillingPeriod;
import com.quabeno.app.domain.model.Invoice;
import com.quabeno.app.domain.model.InvoiceStatus;
import com.quabeno.app.domain.model.PaymentNetwork;

import app.clone.dto.InvoiceDto;
import app.clone.dto.InvoiceListItemDto;
import app.clone.dto.WhiteLabelDto;

public final class CloneMapper {
  /**
   * Positional arguments must stay in the exact order of the fifteen-parameter Invoice
   * constructor, since several neighbours share a type (two longs, many Strings) and a swap would
   * still compile.
   */
  public static final Invoice toDomainClone(InvoiceDto $this$toDomainClone) {
    WhiteLabelDto whiteLabel;
    WhiteLabelDto whiteLabel2;
    String reference = $this$toDomainClone.getReference();
    String planSlug = $this$toDomainClone.getPlanSlug();
    BillingPeriod billingPeriod = BillingPeriod.Companion.fromValue($this$toDomainClone.getBillingPeriod());
    double amountUsdt = $this$toDomainClone.getAmountUsdt();
    String amountUsdtExact = $this$toDomainClone.getAmountUsdtExact();
    PaymentNetwork fromCode = PaymentNetwork.Companion.fromCode($this$toDomainClone.getAssetCode());
    InvoiceStatus status = InvoiceStatus.Companion.fromValue($this$toDomainClone.getStatus());
    String paymentUrl = $this$toDomainClone.getPaymentUrl();
    String payoutAddress = $this$toDomainClone.getPayoutAddress();
    long expiresAt = $this$toDomainClone.getExpiresAt();
    long createdAt = $this$toDomainClone.getCreatedAt();
    Long paidAt = $this$toDomainClone.getPaidAt();
    String txHash = $this$toDomainClone.getTxHash();
    // The white-label block is optional: when getWhiteLabel() returns null, qrData here and
    // instructions on the next line both become null instead of throwing.
    String qrData = (whiteLabel = $this$toDomainClone.getWhiteLabel()) != null ? whiteLabel.getQrData() : null;
    String instructions = (whiteLabel2 = $this$toDomainClone.getWhiteLabel()) != null ? whiteLabel2.getInstructions() : null;
    return new Invoice(reference, planSlug, billingPeriod, amountUsdt, amountUsdtExact, fromCode, status, paymentUrl, payoutAddress, expiresAt, createdAt, paidAt, txHash, qrData, instructions);
  }

  /**
   * List items carry no exact amount, payment URL, payout address, expiry, tx hash or white-label
   * data. So these are passed as null, and expiresAt as 0L, which therefore means "not known" on
   * invoices built here.
   */
  public static final Invoice toDomainSummary(InvoiceListItemDto $this$toDomainSummary) {
    return new Invoice($this$toDomainSummary.getReference(), $this$toDomainSummary.getPlanSlug(), BillingPeriod.Companion.fromValue($this$toDomainSummary.getBillingPeriod()), $this$toDomainSummary.getAmountUsdt(), null, PaymentNetwork.Companion.fromCode($this$toDomainSummary.getAssetCode()), InvoiceStatus.Companion.fromValue($this$toDomainSummary.getStatus()), null, null, 0L, $this$toDomainSummary.getCreatedAt(), $this$toDomainSummary.getPaidAt(), null, null, null);
  }
}
