package app.payment.ui

import kotlinx.coroutines.flow.update

internal suspend fun PaymentViewModel.loadPlans() {
    // Clears any earlier error so a retry does not keep showing it.
    uiState.update { it.copy(isLoading = true, error = null) }

    paymentRepository.getPlans().fold(
        onSuccess = { plans ->
            // Prefer the payment method flagged as recommended,
            // fall back to last-in-list.
            val recommended = plans.paymentMethods.find { it.isRecommended }
                ?: plans.paymentMethods.lastOrNull()
            uiState.update {
                // With an empty method list, selectedAsset becomes null, replacing any earlier
                // selection.
                it.copy(
                    plans = plans.plans,
                    isLoading = false,
                    paymentMethods = plans.paymentMethods,
                    selectedAsset = recommended
                )
            }
        },
        onFailure = { e ->
            uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load plans") }
        }
    )
}
