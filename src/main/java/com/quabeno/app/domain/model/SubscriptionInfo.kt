package com.quabeno.app.domain.model

import java.util.Locale

/** Domain model for the user's current subscription status. */
data class SubscriptionInfo(
    val planName: String,
    val status: SubscriptionStatus,
    val expiryTimestamp: Long,
    val cloneLimit: Int,
    val clonesUsed: Int,
    /** Number of device seats currently bound to this subscription. */
    val deviceCount: Int = 0,
    /** Maximum device seats included in the plan. */
    val deviceLimit: Int = 1,
    /** How long (hours) this device may keep working while offline. */
    val offlineGraceHours: Int = 72,
    /** True once the user has used a free trial. */
    val hadTrial: Boolean = false,
) {
    /** True when the user can create another clone. */
    val canClone: Boolean
        get() = (status == SubscriptionStatus.ACTIVE || status == SubscriptionStatus.TRIAL) && 
                clonesUsed < cloneLimit

    /**
     * Never negative: with cloneLimit 3 and clonesUsed 5 this gives 0, not -2.
     */
    val remainingClones: Int get() = (cloneLimit - clonesUsed).coerceAtLeast(0)

    /** Whether the subscription is past its expiry timestamp. */
    val isExpired: Boolean
        get() = status == SubscriptionStatus.EXPIRED || 
                (expiryTimestamp > 0 && System.currentTimeMillis() > expiryTimestamp)

    /** Expiring within 7 days. */
    val isExpiringSoon: Boolean
        get() = (status == SubscriptionStatus.ACTIVE || status == SubscriptionStatus.TRIAL) &&
                (expiryTimestamp - System.currentTimeMillis()) < 7 * 24 * 60 * 60 * 1000L

    /**
     * Checks status only, so a trial whose expiryTimestamp has passed still counts until the
     * status changes.
     */
    val isOnTrial: Boolean get() = status == SubscriptionStatus.TRIAL

    /** True only for a genuine paid subscription (excludes the free plan and trials). */
    val hasActivePaidSubscription: Boolean
        get() = status == SubscriptionStatus.ACTIVE &&
                planName.lowercase(Locale.ROOT) != "free" &&
                !isExpired

    companion object {
        /**
         * Status NONE with cloneLimit 0 makes canClone false, and expiryTimestamp 0 keeps
         * isExpired false, so this default reads as never subscribed rather than expired.
         */
        val FREE = SubscriptionInfo(
            planName = "Free",
            status = SubscriptionStatus.NONE,
            expiryTimestamp = 0L,
            cloneLimit = 0,
            clonesUsed = 0,
        )
    }
}
