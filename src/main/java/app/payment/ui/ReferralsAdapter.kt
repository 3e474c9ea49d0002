/*
 * Binds referral items into list rows. Each row shows a display name, a one-letter avatar, a
 * join-date line and a status badge whose text, chip background and text color follow the reward
 * status. Which rows count as the same, and when a row is rebound, comes from the item callback
 * passed to the constructor. The nested ReferralDiffCallback matches rows by id and rebinds them
 * when the items are unequal.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemReferralBinding
import com.quabeno.app.R
import com.quabeno.app.domain.model.ReferralItem
import com.quabeno.app.domain.model.RewardStatus
import com.quabeno.app.ui.resources.ErrorColorResolver
import com.quabeno.app.ui.resources.WarningColorResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReferralsAdapter(diffCallback: DiffUtil.ItemCallback<ReferralItem>) : ListAdapter<ReferralItem, ReferralsAdapter.ReferralViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
        val binding = holder.binding
        val referral = getItem(position)

        // Referee name, falling back to email
        val displayName = referral.refereeName ?: referral.refereeEmail ?: "Unknown"
        // The elvis chain only catches null, so an empty refereeName is shown as is instead of
        // falling back to the email, and the avatar then shows "?". For "alice" the avatar is "A".
        binding.button.text = displayName

        // Avatar text (first letter)
        binding.input.text = if (displayName.isNotEmpty()) displayName[0].toString().uppercase() else "?"

        // Join date
        val createdAt = referral.createdAt
        // A null createdAt gives "Joined recently". A value outside the accepted range, such as 0
        // or a negative number, gives "Joined Unknown date" because both bounds are exclusive.
        val joinedText = if (createdAt != null) {
            // Validate date is reasonable (after the epoch, before the year 3000)
            var dateText = "Unknown date"
            if (createdAt > 0L && createdAt < 32503680000000L) {
                try {
                    // A new formatter is built on every bind with the device's default locale, so
                    // month names follow that locale. Date reads createdAt as epoch milliseconds.
                    dateText = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                        .format(Date(createdAt))
                } catch (e: Exception) {
                    // Keep the fallback text
                }
            }
            "Joined $dateText"
        } else {
            "Joined recently"
        }
        binding.title.text = joinedText

        // Status badge
        val context = binding.root.context
        // Every branch sets the text, background and text color together. Rows are recycled, so
        // leaving one out would carry over the previous row's badge styling.
        when (referral.status) {
            RewardStatus.REWARDED -> {
                binding.inputLayout.text = context.getString(R.string.referrals_status_rewarded)
                binding.inputLayout.setBackgroundResource(R.drawable.glass_chip_success)
                binding.inputLayout.setTextColor(
                    PaymentLayoutHelper.colorFromContext(context)
                )
            }
            RewardStatus.PENDING -> {
                binding.inputLayout.text = context.getString(R.string.referrals_status_pending)
                binding.inputLayout.setBackgroundResource(R.drawable.glass_chip_warning)
                binding.inputLayout.setTextColor(
                    WarningColorResolver.resolve(context)
                )
            }
            RewardStatus.EXPIRED -> {
                binding.inputLayout.text = context.getString(R.string.referrals_status_expired)
                binding.inputLayout.setBackgroundResource(R.drawable.glass_chip_error)
                binding.inputLayout.setTextColor(
                    ErrorColorResolver.resolve(context)
                )
            }
            RewardStatus.UNKNOWN -> {
                // Default to Pending if status is unknown
                binding.inputLayout.text = context.getString(R.string.referrals_status_pending)
                binding.inputLayout.setBackgroundResource(R.drawable.glass_chip_warning)
                binding.inputLayout.setTextColor(
                    WarningColorResolver.resolve(context)
                )
            }
        }
    }

    /**
     * attachToParent is false because the RecyclerView adds the row itself. The parent is still
     * passed so the item layout's parameters are applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder {
        val binding = ItemReferralBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReferralViewHolder(binding)
    }

    class ReferralViewHolder(val binding: ItemReferralBinding) : RecyclerView.ViewHolder(binding.root)

    class ReferralDiffCallback : DiffUtil.ItemCallback<ReferralItem>() {
        override fun areItemsTheSame(oldItem: ReferralItem, newItem: ReferralItem): Boolean {
            // A matching id marks the same row even when its fields changed. areContentsTheSame
            // then decides whether that row is rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ReferralItem, newItem: ReferralItem): Boolean {
            return oldItem == newItem
        }
    }
}
