/*
 * Holds a subscription plan's limits and per-period prices, and works out which billing periods
 * are offered and the discount each gives over paying monthly.
 */
package com.quabeno.app.domain.model

data class Plan(
    val id: Int,
    val slug: String,
    val name: String,
    val cloneLimit: Int,
    val deviceLimit: Int,
    val priceMonthly: Double,
    val priceQuarterly: Double = 0.0,
    val priceBiannual: Double = 0.0,
    val priceYearly: Double,
    val features: List<String>
) {
    fun getPriceForPeriod(period: BillingPeriod): Double = when (period) {
        BillingPeriod.MONTHLY -> priceMonthly
        BillingPeriod.QUARTERLY -> priceQuarterly
        BillingPeriod.BIANNUAL -> priceBiannual
        BillingPeriod.YEARLY -> priceYearly
    }

    /**
     * A period is offered only when its price is above zero, in MONTHLY, QUARTERLY, BIANNUAL,
     * YEARLY order. If none is, the result falls back to MONTHLY alone, so FREE yields just
     * MONTHLY.
     */
    fun getAvailableBillingPeriods(): List<BillingPeriod> {
        val periods = mutableListOf<BillingPeriod>()
        if (priceMonthly > 0) periods.add(BillingPeriod.MONTHLY)
        if (priceQuarterly > 0) periods.add(BillingPeriod.QUARTERLY)
        if (priceBiannual > 0) periods.add(BillingPeriod.BIANNUAL)
        if (priceYearly > 0) periods.add(BillingPeriod.YEARLY)
        return periods.ifEmpty { listOf(BillingPeriod.MONTHLY) }
    }

    /**
     * Example: for a 3-month period priced 27 with priceMonthly 10, monthlyTotal is 30 and savings
     * is (30 - 27) / 30 * 100 = 10. toInt truncates, and a period dearer than monthly is clamped
     * to 0.
     */
    fun getSavingsPercent(period: BillingPeriod): Int {
        if (priceMonthly <= 0) return 0
        val periodPrice = getPriceForPeriod(period)
        if (periodPrice <= 0) return 0
        val monthlyTotal = priceMonthly * period.months
        val savings = ((monthlyTotal - periodPrice) / monthlyTotal * 100).toInt()
        return maxOf(0, savings)
    }

    fun getYearlySavingsPercent(): Int = getSavingsPercent(BillingPeriod.YEARLY)

    /**
     * A cloneLimit of -1 marks unlimited, so FREE's cloneLimit of 0 is not unlimited.
     */
    val isUnlimited: Boolean
        get() = cloneLimit == -1

    companion object {
        /**
         * Every price here is zero, so getSavingsPercent returns 0 for any period.
         */
        val FREE = Plan(
            id = 0,
            slug = "free",
            name = "Free",
            cloneLimit = 0,
            deviceLimit = 1,
            priceMonthly = 0.0,
            priceQuarterly = 0.0,
            priceBiannual = 0.0,
            priceYearly = 0.0,
            features = listOf("1 clone per app", "1 device")
        )
    }
}
