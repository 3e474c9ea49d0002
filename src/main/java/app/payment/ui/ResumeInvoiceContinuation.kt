package app.payment.ui

import com.quabeno.app.domain.model.Invoice
import kotlinx.coroutines.flow.update

internal suspend fun PaymentViewModel.resumeInvoice(invoice: Invoice) {
    // Only the reference of the passed invoice is used; the full invoice is fetched again.
    paymentRepository.getInvoice(invoice.reference).fold(
        onSuccess = { fullInvoice ->
            uiState.update {
                // Matched by code against methods already in state; selectedPaymentMethod becomes null if
                // none match, such as when methods were never loaded.
                it.copy(
                    activeInvoice = fullInvoice,
                    selectedPaymentMethod = it.paymentMethods.find { m -> m.code == fullInvoice.assetCode.code }
                )
            }
            events.emit(PaymentEvent.InvoiceCreatedEvent(fullInvoice))
        },
        onFailure = { e ->
            val msg = e.message ?: "Failed to load invoice"
            events.emit(PaymentEvent.ErrorEvent(msg))
        }
    )
}
