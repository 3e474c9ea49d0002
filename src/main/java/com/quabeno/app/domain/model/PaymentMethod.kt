/*
 * Describes a payment option with display text, a chain name, recommended and enabled flags, and
 * an optional icon, plus a fixed default list.
 */
package com.quabeno.app.domain.model

/**
 * PaymentMethod Model
 *
 * Represents a supported payment method.
 */
data class PaymentMethod(
    val code: String,
    val name: String,
    val displayName: String,
    val chainName: String,
    val isRecommended: Boolean = false,
    val isEnabled: Boolean = true,
    val icon: String? = null
) {
    companion object {
        /**
         * Three USDT options, all enabled and without an icon; only the TRC20 entry is
         * recommended, and each has code equal to name.
         */
        val DEFAULTS = listOf(
            PaymentMethod("USDT_TRC20", "USDT_TRC20", "USDT (TRC20)", "Tron Network", isRecommended = true),
            PaymentMethod("USDT_ERC20", "USDT_ERC20", "USDT (ERC20)", "Ethereum Network", isRecommended = false),
            PaymentMethod("USDT_BSC", "USDT_BSC", "USDT (BEP20)", "BNB Smart Chain", isRecommended = false)
        )
    }
}
