/*
 * Fills the payment success layout from a PaymentUiState. Plan, period and reference come from the
 * active invoice; clone, device and expiry limits come from the current subscription. Each block
 * is skipped when its source is null, leaving those fields unchanged. A clone limit of -1 shows
 * the unlimited string, and any other value, such as 5, shows "5 clones".
 */
package app.payment.ui

import app.binding.FragmentPaymentSuccessBinding
import com.quabeno.app.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Populates success state with activated plan and limits.
 */
class PaymentSuccessObserver(private val fragment: PaymentStatusFragment2) {

    /**
     * The getter reads and casts the fragment's binding on every access, so it throws a
     * ClassCastException if that binding is of another type.
     */
    private val binding get() = fragment.binding as FragmentPaymentSuccessBinding


    fun onValue(state: PaymentUiState) {
        val invoice = state.activeInvoice
        if (invoice != null) {
            binding.planText.text = invoice.planSlug.replaceFirstChar { it.uppercase() }
            binding.periodText.text = invoice.billingPeriod.displayName
            binding.referenceText.text = invoice.reference
        }

        // Subscription limits display
        state.currentSubscription?.let { sub ->
            binding.cloneLimitText.text =
                if (sub.cloneLimit == -1) fragment.getString(R.string.plan_unlimited)
                else "${sub.cloneLimit} clones"
            binding.deviceLimitText.text = "${sub.deviceLimit} devices"
            // Same bounds as the invoice list: only expiry times above zero and below the fixed
            // bound get a date; all others show a dash.
            if (sub.expiryTimestamp > 0 && sub.expiryTimestamp < 32503680000000L) {
                // The formatter is built on each call, using the default locale.
                val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                binding.expiryText.text = dateFormat.format(java.util.Date(sub.expiryTimestamp))
            } else {
                binding.expiryText.text = "-"
            }
        }
    }
}
