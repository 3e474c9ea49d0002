package com.quabeno.app.domain.model

/** Aggregate referral program stats for the current user. */
data class ReferralStats(
    val totalReferrals: Int = 0,
    val pendingReferrals: Int = 0,
    val rewardedReferrals: Int = 0,
    val totalDaysEarned: Int = 0,
    val bankedDays: Int = 0,
)
