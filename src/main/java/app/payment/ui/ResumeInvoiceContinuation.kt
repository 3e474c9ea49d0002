package app.payment.ui

import com.quabeno.app.domain.model.Invoice
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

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

/** A history row's tap on a pending invoice: resumes it in the view model's scope. */
class ResumeInvoiceContinuation(private val viewModel: PaymentViewModel, private val invoice: Invoice) {
    fun start(): Job = viewModel.viewModelScope.launch { viewModel.resumeInvoice(invoice) }
}
