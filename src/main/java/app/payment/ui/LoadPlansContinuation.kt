package app.payment.ui

import kotlinx.coroutines.flow.update

internal suspend fun PaymentViewModel.loadPlans() {
    // Clears any earlier error so a retry does not keep showing it.
    uiState.update { it.copy(isLoadingPlans = true, plansError = null) }

    paymentRepository.getPlans().fold(
        onSuccess = { plans ->
            // Prefer the payment method flagged as recommended,
            // fall back to last-in-list.
            val recommended = plans.paymentMethods.find { it.isRecommended }
                ?: plans.paymentMethods.lastOrNull()
            uiState.update {
                // With an empty method list, selectedPaymentMethod becomes null, replacing any earlier
                // selection.
                it.copy(
                    plans = plans.plans,
                    isLoadingPlans = false,
                    paymentMethods = plans.paymentMethods,
                    selectedPaymentMethod = recommended
                )
            }
        },
        onFailure = { e ->
            uiState.update { it.copy(isLoadingPlans = false, plansError = e.message ?: "Failed to load plans") }
        }
    )
}
