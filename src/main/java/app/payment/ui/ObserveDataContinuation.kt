package app.payment.ui

/**
 * With no active invoice nothing is written, so the views keep whatever text they showed before.
 */
internal fun CheckoutFragment.observeData(state: PaymentUiState) {
    // Populate invoice details
    state.activeInvoice?.let { invoice ->
        binding.tvReference.text = invoice.reference
        // Display exact amount if available, otherwise fall back to amountUsdt
        val displayAmount = invoice.amountUsdtExact ?: invoice.amountUsdt
        binding.tvAmount.text = "$displayAmount USDT"
        // Plan name — prefer selectedPlan if available, otherwise use the capitalized planSlug
        val planDisplayName = state.selectedPlan?.name
            ?: invoice.planSlug.replaceFirstChar { it.uppercase() }
        val periodDisplay = invoice.billingPeriod.displayName
        binding.tvDuration.text = "$planDisplayName ($periodDisplay)"
    }
}
