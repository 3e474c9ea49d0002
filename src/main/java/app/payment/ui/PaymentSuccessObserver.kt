package app.payment.ui

import com.quabeno.app.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Populates success state with activated plan and limits.
 */
class PaymentSuccessObserver(private val fragment: PaymentSuccessFragment) {

    fun onValue(state: PaymentUiState) {
        val invoice = state.activeInvoice
        // With no active invoice, the plan, period and reference fields keep whatever they showed
        // before.
        if (invoice != null) {
            fragment.binding.planText.text = invoice.planSlug.replaceFirstChar { it.uppercase() }
            fragment.binding.periodText.text = invoice.billingPeriod.displayName
            fragment.binding.referenceText.text = invoice.reference
        }

        // Subscription limits display
        state.currentSubscription?.let { sub ->
            fragment.binding.cloneLimitText.text =
                if (sub.cloneLimit == -1) fragment.getString(R.string.plan_unlimited)
                else "${sub.cloneLimit} clones"
            fragment.binding.deviceLimitText.text = "${sub.deviceLimit} devices"
            // Same bound as the history list: only positive timestamps below it are formatted,
            // otherwise "-".
            if (sub.expiryTimestamp > 0 && sub.expiryTimestamp < 32503680000000L) {
                val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                fragment.binding.expiryText.text = dateFormat.format(java.util.Date(sub.expiryTimestamp))
            } else {
                fragment.binding.expiryText.text = "-"
            }
        }
    }
}
