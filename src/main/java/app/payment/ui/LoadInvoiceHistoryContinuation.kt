package app.payment.ui

import kotlinx.coroutines.flow.update

internal suspend fun PaymentViewModel.loadInvoiceHistory(page: Int) {
    uiState.update { it.copy(isLoadingHistory = true, historyError = null) }

    paymentRepository.getInvoiceHistory(page, 20).fold(
        onSuccess = { result ->
            uiState.update {
                // Page 1 replaces the list so a refresh drops old rows; later pages append.
                // historyPage is taken from the response, not the requested page.
                it.copy(
                    isLoadingHistory = false,
                    invoiceHistory = if (page == 1) result.invoices else it.invoiceHistory + result.invoices,
                    historyTotalPages = result.totalPages,
                    historyPage = result.page
                )
            }
        },
        onFailure = { e ->
            uiState.update { it.copy(isLoadingHistory = false, historyError = e.message ?: "Failed to load history") }
        }
    )
}
