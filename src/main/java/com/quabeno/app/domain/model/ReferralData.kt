/*
 * Bundles a user's referral settings, code, stats and referred entries.
 */
package com.quabeno.app.domain.model

data class ReferralData(
    val enabled: Boolean,
    val rewardDays: Int,
    val referralCode: String,
    val stats: ReferralStats,
    val referrals: List<ReferralItem>
)
