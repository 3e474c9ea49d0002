package com.quabeno.app.domain.model

/** A single referral as seen by the referrer. */
data class ReferralItem(
    val id: Int,
    val refereeEmail: String?,
    val refereeName: String?,
    val status: RewardStatus,
    val bonusDays: Int,
    val createdAt: Long?,
    val rewardedAt: Long?,
)
