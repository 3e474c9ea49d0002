/*
 * Shows a list of invoices in a RecyclerView. submitList swaps in a whole new list and redraws it,
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder passes the invoice
 * at that position plus the two callbacks to the holder's bind. The holder fills the row's text
 * fields and picks a badge drawable and text colour from the invoice status. It wires a tap to
 * onItemClick, and both the copy button and a long press to onCopyReference with the invoice
 * reference. The adapter keeps no per-row state beyond the list it was last given.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quabeno.app.R
import com.quabeno.app.domain.model.Invoice
import com.quabeno.app.domain.model.InvoiceStatus
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Adapter for invoice history.
 */
class InvoiceAdapter(
    private val onItemClick: (Invoice) -> Unit,
    private val onCopyReference: (String) -> Unit
) : RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder>() {

    /**
     * Replaced as a whole by submitList; it starts empty, so getItemCount is zero until the first
     * submit.
     */
    private var invoices: List<Invoice> = emptyList()

    fun submitList(newInvoices: List<Invoice>) {
        // Stores the given list reference as is, and the full-change notification makes every
        // visible row rebind from it.
        invoices = newInvoices
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = app.binding.ItemInvoiceBinding.inflate(inflater, parent, false)
        return InvoiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        holder.bind(
            invoice = invoices[position],
            onItemClick = onItemClick,
            onCopyReference = onCopyReference
        )
    }

    override fun getItemCount(): Int = invoices.size

    /**
     * ViewHolder for invoice items.
     */
    class InvoiceViewHolder(
        private val binding: app.binding.ItemInvoiceBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One formatter per holder, built with the default locale when the holder is created and
         * reused on every bind; it gives a month abbreviation, a two-digit day and a four-digit
         * year.
         */
        private val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())

        fun bind(
            invoice: Invoice,
            onItemClick: (Invoice) -> Unit,
            onCopyReference: (String) -> Unit
        ) {
            binding.referenceText.text = invoice.reference

            // Only the first character of the slug is uppercased, so a slug "pro" reads "Pro - "
            // followed by the billing period's display name.
            val capitalizedPlan = invoice.planSlug.replaceFirstChar { it.uppercase() }
            ("$capitalizedPlan - ${invoice.billingPeriod.displayName}").also {
                binding.planText.text = it
            }

            binding.amountText.text = itemView.context.getString(
                R.string.payment_amount_value,
                invoice.amountUsdt
            )
            // Only timestamps above zero and below the fixed upper bound are formatted as a date;
            // zero, negative values and anything at or past the bound show a dash.
            if (invoice.createdAt > 0 && invoice.createdAt < 32503680000000L) {
                binding.dateText.text = dateFormat.format(java.util.Date(invoice.createdAt))
            } else {
                binding.dateText.text = "-"
            }
            binding.assetText.text = invoice.assetCode.displayName

            binding.statusText.text = invoice.status.displayName
            // Used as an expression without else, so the compiler requires every InvoiceStatus
            // value to be covered; expired and cancelled share one badge, as they share one colour
            // below.
            binding.statusText.setBackgroundResource(
                when (invoice.status) {
                    InvoiceStatus.CONFIRMED -> R.drawable.badge_status_confirmed
                    InvoiceStatus.PENDING -> R.drawable.badge_status_pending
                    InvoiceStatus.EXPIRED, InvoiceStatus.CANCELLED -> R.drawable.badge_status_expired
                }
            )
            binding.statusText.setTextColor(
                itemView.context.getColor(
                    when (invoice.status) {
                        InvoiceStatus.CONFIRMED -> R.color.status_confirmed
                        InvoiceStatus.PENDING -> R.color.status_pending
                        InvoiceStatus.EXPIRED, InvoiceStatus.CANCELLED -> R.color.status_expired
                    }
                )
            )

            if (invoice.status == InvoiceStatus.PENDING) {
                binding.card.isClickable = true
                binding.card.isFocusable = true
            }
            // Listeners are replaced on each bind, so a reused holder always reports the invoice
            // it now shows.
            binding.card.setOnClickListener { onItemClick(invoice) }
            binding.copyButton.setOnClickListener { onCopyReference(invoice.reference) }
            // Returning true marks the long press as handled.
            binding.card.setOnLongClickListener {
                onCopyReference(invoice.reference)
                true
            }
        }
    }
}
