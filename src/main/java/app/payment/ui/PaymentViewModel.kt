package app.payment.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quabeno.app.domain.model.BillingPeriod
import com.quabeno.app.domain.model.Invoice
import com.quabeno.app.domain.model.InvoiceStatus
import com.quabeno.app.domain.model.Plan
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import repository.PaymentRepository
import subscription.SubscriptionFacade

class PaymentViewModel(
    private val paymentRepository: PaymentRepository,
    private val subscriptionFacade: SubscriptionFacade
) : ViewModel() {

    private val _uiState = MutableStateFlow(PaymentUiState())
    val uiState: StateFlow<PaymentUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<PaymentEvent>()
    val events = _events.asSharedFlow()

    private var pollingJob: Job? = null

    init {
        viewModelScope.launch {
            loadPlans()
        }
        // loadSubscription launches its own coroutine, so it does not wait for loadPlans.
        loadSubscription()
    }

    override fun onCleared() {
        stopStatusPolling()
    }

    /**
     * Load current subscription.
     */
    fun loadSubscription() {
        viewModelScope.launch {
            // On failure the previous subscription in state is kept unchanged.
            subscriptionFacade.fetchSubscription().onSuccess { subscription ->
                _uiState.update { it.copy(currentSubscription = subscription) }
            }
        }
    }


    fun setSelectedPlan(plan: Plan) {
        _uiState.update { it.copy(selectedPlan = plan) }
    }

    fun selectPeriod(period: BillingPeriod) {
        _uiState.update { it.copy(selectedBillingPeriod = period) }
    }

    /**
     * Create a new invoice for the selected plan, billing period and payment method.
     * Emits InvoiceCreatedEvent on success, ErrorEvent on failure.
     */
    fun createInvoice() {
        // Selection is read once here, so later changes do not affect this request. Nothing
        // happens if no plan or method is selected.
        val state = _uiState.value
        val selectedPlan = state.selectedPlan ?: return
        val selectedMethod = state.selectedPaymentMethod ?: return

        viewModelScope.launch {
            // A new attempt clears the previous error.
            _uiState.update { it.copy(isCreatingInvoice = true, invoiceError = null) }

            paymentRepository.createInvoice(
                planSlug = selectedPlan.slug,
                billingPeriod = state.selectedBillingPeriod.value,
                paymentMethodCode = selectedMethod.code
            )
                .onSuccess { invoice ->
                    _uiState.update {
                        it.copy(
                            isCreatingInvoice = false,
                            activeInvoice = invoice
                        )
                    }
                    // With no replay or buffer, events emitted while nothing collects are dropped.
                    _events.emit(PaymentEvent.InvoiceCreatedEvent(invoice))
                }
                .onFailure { error ->
                    val errorMessage = error.message ?: "Failed to create invoice"
                    // The failure goes both into state and out as a one-off event.
                    _uiState.update {
                        it.copy(
                            isCreatingInvoice = false,
                            invoiceError = errorMessage
                        )
                    }
                    _events.emit(PaymentEvent.ErrorEvent(errorMessage))
                }
        }
    }

    fun cancelInvoice(invoice: Invoice) {
        viewModelScope.launch {
            _uiState.update { it.copy(isCancellingInvoice = true) }

            paymentRepository.cancelInvoice(invoice.reference)
                .onSuccess {
                    // Cancelling also resets paymentSent, the same reset clearInvoice does.
                    _uiState.update {
                        it.copy(
                            isCancellingInvoice = false,
                            activeInvoice = null,
                            paymentSent = false
                        )
                    }
                    _events.emit(PaymentEvent.InvoiceCancelledEvent)
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isCancellingInvoice = false) }
                    _events.emit(PaymentEvent.ErrorEvent(error.message ?: "Failed to cancel invoice"))
                }
        }
    }

    /**
     * Forget the active invoice and reset the payment-sent flag.
     */
    fun clearInvoice() {
        _uiState.update { it.copy(activeInvoice = null, paymentSent = false) }
    }

    /**
     * Start polling for invoice status until confirmed, expired or cancelled.
     * Only starts if invoice is in PENDING state.
     * Emits PaymentConfirmedEvent when the invoice is confirmed.
     */
    fun startStatusPolling() {
        val invoice = _uiState.value.activeInvoice ?: return

        // Only poll for pending invoices
        if (invoice.status != InvoiceStatus.PENDING) {
            Log.d("PaymentViewModel", "Not starting polling - invoice already in terminal state: ${invoice.status}")
            return
        }

        // Cancels any earlier loop so only one poll runs per view model.
        stopStatusPolling()

        Log.d("PaymentViewModel", "Starting invoice status polling for: ${invoice.reference}")
        _uiState.update { it.copy(isPollingActive = true) }

        pollingJob = viewModelScope.launch {
            while (isActive) {
                // The first request goes out 5 s after start. delay is also where a
                // stopStatusPolling call takes effect.
                delay(5000L)

                // Polling ends once the active invoice has been cleared, e.g. by clearInvoice or a
                // successful cancelInvoice.
                val currentInvoice = _uiState.value.activeInvoice ?: break
                // The reference is re-read from state each cycle, not taken from the invoice seen
                // at start.
                val reference = currentInvoice.reference

                Log.d("PaymentViewModel", "Polling invoice status: $reference")

                paymentRepository.getInvoiceStatus(reference)
                    .onSuccess { updatedInvoice ->
                        Log.d("PaymentViewModel", "Poll result: ${updatedInvoice.status}")

                        // The fetched invoice is stored before the status check, so non-terminal
                        // updates also reach the UI.
                        _uiState.update { it.copy(activeInvoice = updatedInvoice) }

                        when (updatedInvoice.status) {
                            InvoiceStatus.CONFIRMED -> {
                                Log.d("PaymentViewModel", "Invoice confirmed! Stopping polling.")
                                // This cancels the job running this very loop. Cancellation is
                                // cooperative, so the rest of this branch still runs, and the
                                // while check then ends the loop.
                                stopStatusPolling()
                                // A confirmed payment changes the subscription, so it is fetched
                                // again.
                                loadSubscription()
                                _events.emit(PaymentEvent.PaymentConfirmedEvent(updatedInvoice))
                            }

                            InvoiceStatus.EXPIRED -> {
                                Log.d("PaymentViewModel", "Invoice expired. Stopping polling.")
                                stopStatusPolling()
                                _events.emit(PaymentEvent.PaymentExpiredEvent(updatedInvoice))
                            }

                            InvoiceStatus.CANCELLED -> {
                                Log.d("PaymentViewModel", "Invoice cancelled. Stopping polling.")
                                stopStatusPolling()
                                _events.emit(PaymentEvent.InvoiceCancelledEvent)
                            }

                            else -> {
                                // Keep polling
                            }
                        }
                    }
                    .onFailure { error ->
                        Log.e("PaymentViewModel", "Polling error: ${error.message}")
                    }
            }
        }
    }

    fun stopStatusPolling() {
        // Safe to call when nothing runs; the flag is still reset to false.
        if (pollingJob?.isActive == true) {
            Log.d("PaymentViewModel", "Stopping invoice status polling")
            pollingJob?.cancel()
        }
        pollingJob = null
        _uiState.update { it.copy(isPollingActive = false) }
    }

}
