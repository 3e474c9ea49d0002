/*
 * Holds one payment invoice; its computed properties read status or compare expiresAt with the
 * system clock on each access, so their results change over time.
 */
package com.quabeno.app.domain.model

/**
 * Invoice Model
 *
 * Represents payment invoice with blockchain details.
 */
data class Invoice(
    val reference: String,
    val planSlug: String,
    val billingPeriod: BillingPeriod,
    val amountUsdt: Double,
    val amountUsdtExact: String?,
    val assetCode: PaymentNetwork,
    val status: InvoiceStatus,
    val paymentUrl: String?,
    val payoutAddress: String?,
    val expiresAt: Long, // Epoch milliseconds
    val createdAt: Long,
    val paidAt: Long?,
    val txHash: String?,
    val qrData: String?,
    val instructions: String?
) {
    val isExpired: Boolean
        get() = System.currentTimeMillis() > expiresAt

    val isPending: Boolean
        get() = status == InvoiceStatus.PENDING

    val isConfirmed: Boolean
        get() = status == InvoiceStatus.CONFIRMED

    /**
     * Clamped at zero: an expiresAt 1000 ms in the past gives 0 rather than -1000.
     */
    val remainingTimeMs: Long
        get() = maxOf(0, expiresAt - System.currentTimeMillis())
}
