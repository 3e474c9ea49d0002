/*
 * Holds the payment flow's state as one immutable PaymentUiState in a StateFlow, and sends one-off
 * outcomes through a shared event flow. The screen picks a plan and billing period, then
 * createInvoice asks the repository for an invoice and stores it as the active one.
 * startStatusPolling then checks that invoice's status every five seconds until it is confirmed,
 * expired or cancelled, or until it leaves the state. Every state change goes through update with
 * the copy extension at the end of the file, which rebuilds the state from its nineteen
 * constructor arguments in order, so a new state field must be added there in the same position.
 * All work runs in viewModelScope, and only the polling job is kept.
 */
package app.payment.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quabeno.app.domain.model.BillingPeriod
import com.quabeno.app.domain.model.Invoice
import com.quabeno.app.domain.model.InvoiceStatus
import com.quabeno.app.domain.model.PaymentMethod
import com.quabeno.app.domain.model.Plan
import com.quabeno.app.domain.model.SubscriptionInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.quabeno.app.domain.repository.PaymentRepository
import subscription.SubscriptionFacade

/**
 * Invoice creation, cancellation and status checks go through the repository, and the current
 * subscription comes from the facade; the repository is internal, not private, so code in the same
 * module can reach it.
 */
class PaymentViewModel(
    internal val paymentRepository: PaymentRepository,
    private val subscriptionFacade: SubscriptionFacade
) : ViewModel() {

    private val _uiState = MutableStateFlow(PaymentUiState())
    @JvmField
    val uiState: MutableStateFlow<PaymentUiState> = _uiState
    @JvmField
    val readOnlyUiState: StateFlow<PaymentUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is not kept; the one buffer slot
     * lets emit return at once when a collector is slow, and a second pending event suspends.
     */
    private val _events = MutableSharedFlow<PaymentEvent>(extraBufferCapacity = 1)
    @JvmField
    val events: MutableSharedFlow<PaymentEvent> = _events
    @JvmField
    val eventFlow: SharedFlow<PaymentEvent> = _events.asSharedFlow()

    /**
     * The running poll loop, if any; startStatusPolling replaces it and stopStatusPolling cancels
     * and clears it.
     */
    private var pollingJob: Job? = null

    init {
        // loadPlans runs in its own coroutine next to the one loadSubscription starts, so neither
        // waits for the other.
        viewModelScope.launch {
            loadPlans()
        }
        loadSubscription()
    }

    override fun onCleared() {
        // Cancels the poll loop and sets isPolling back to false.
        stopStatusPolling()
    }

    /**
     * Load current subscription.
     */
    fun loadSubscription() {
        viewModelScope.launch {
            // On failure the current subscription stays as it was and no event is sent.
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
        // State is read once before launching, so the plan, method and period sent are those at
        // call time, even if they change while the request runs.
        val state = _uiState.value
        // Without a plan or a payment method the call does nothing: no loading flag and no event.
        val selectedPlan = state.selectedPlan ?: return
        val selectedMethod = state.selectedPaymentMethod ?: return

        viewModelScope.launch {
            // An earlier invoiceError is cleared as the new request starts.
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
                    // Emitted after the state update, so a collector reacting to the event already
                    // sees activeInvoice set.
                    _events.emit(PaymentEvent.InvoiceCreatedEvent(invoice))
                }
                .onFailure { error ->
                    val errorMessage = error.message ?: "Failed to create invoice"
                    // isCreatingInvoice is cleared on both paths; a null message falls back to the
                    // fixed text, which is both stored and emitted.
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
            // No earlier error is cleared here, and a failure is reported only as an event, not in
            // invoiceError.
            _uiState.update { it.copy(isCancellingInvoice = true) }

            paymentRepository.cancelInvoice(invoice.reference)
                .onSuccess {
                    // Setting activeInvoice to null also ends a running poll loop, which exits
                    // after its current delay when it finds no invoice.
                    _uiState.update {
                        it.copy(
                            isCancellingInvoice = false,
                            activeInvoice = null,
                            paymentSent = false
                        )
                    }
                    // The same single InvoiceCancelledEvent instance that polling sends for a
                    // cancelled status.
                    _events.emit(PaymentEvent.InvoiceCancelledEvent.INSTANCE)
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
        // Polling is not cancelled here; a running loop sees the null invoice after its current
        // delay and exits.
        _uiState.update { it.copy(activeInvoice = null, paymentSent = false) }
    }

    /**
     * Start polling for invoice status until confirmed, expired or cancelled.
     * Only starts if invoice is in PENDING state.
     * Emits PaymentConfirmedEvent when the invoice is confirmed.
     */
    fun startStatusPolling() {
        // With no active invoice there is nothing to poll, and the call returns without changing
        // state.
        val invoice = _uiState.value.activeInvoice ?: return

        // Only poll for pending invoices
        if (invoice.status != InvoiceStatus.PENDING) {
            Log.d("PaymentViewModel", "Not starting polling - invoice already in terminal state: ${invoice.status}")
            return
        }

        // An earlier loop is cancelled first, so at most one poll job runs; this sets isPolling to
        // false just before the next step sets it to true.
        stopStatusPolling()

        Log.d("PaymentViewModel", "Starting invoice status polling for: ${invoice.reference}")
        _uiState.update { it.copy(isPolling = true) }

        pollingJob = viewModelScope.launch {
            while (isActive) {
                // The wait comes before each request, so the first check is 5 s after starting and
                // each later one is 5 s after the previous request finished.
                delay(5000L)

                // The invoice is read from state on every pass, so a cleared or replaced
                // activeInvoice takes effect at the next tick; null ends the loop.
                val currentInvoice = _uiState.value.activeInvoice ?: break
                val reference = currentInvoice.reference

                Log.d("PaymentViewModel", "Polling invoice status: $reference")

                // A failed request is only logged, and the loop tries again after the next delay;
                // any status other than the three handled below also keeps it polling.
                paymentRepository.getInvoiceStatus(reference)
                    .onSuccess { updatedInvoice ->
                        Log.d("PaymentViewModel", "Poll result: ${updatedInvoice.status}")

                        // Every result is stored, whatever its status, so the state holds the
                        // latest invoice.
                        _uiState.update { it.copy(activeInvoice = updatedInvoice) }

                        when (updatedInvoice.status) {
                            InvoiceStatus.CONFIRMED -> {
                                Log.d("PaymentViewModel", "Invoice confirmed! Stopping polling.")
                                // Cancels the very job this loop runs in, so it does not poll
                                // again after this status.
                                stopStatusPolling()
                                // Refreshes currentSubscription once the payment is confirmed.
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
                                _events.emit(PaymentEvent.InvoiceCancelledEvent.INSTANCE)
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
        // Cancelling only an active job makes the call harmless with no job or a finished one; the
        // field and isPolling are reset in every case.
        if (pollingJob?.isActive == true) {
            Log.d("PaymentViewModel", "Stopping invoice status polling")
            pollingJob?.cancel()
        }
        pollingJob = null
        _uiState.update { it.copy(isPolling = false) }
    }

    /**
     * Same as clearInvoice, under another name.
     */
    fun clearActiveInvoice() = clearInvoice()

    /** Drops the errors the screens show, so a screen that is left and re-entered starts clean. */
    fun clearError() {
        // Only the three error fields change; the invoice and loading flags keep their values.
        _uiState.update { it.copy(invoiceError = null, plansError = null, historyError = null) }
    }

    /** One status check of the active invoice now, with the same outcomes as a poll. */
    fun loadInvoiceStatus() {
        // Like a poll, but run once and at once; with no active invoice it does nothing.
        val invoice = _uiState.value.activeInvoice ?: return
        viewModelScope.launch {
            // Unlike polling, which only logs, a failed request here sends an ErrorEvent.
            paymentRepository.getInvoiceStatus(invoice.reference).onSuccess { updated ->
                _uiState.update { it.copy(activeInvoice = updated) }
                // Only CONFIRMED stops polling here; EXPIRED and CANCELLED send their events, and
                // a running loop stops itself on its next poll.
                when (updated.status) {
                    InvoiceStatus.CONFIRMED -> {
                        stopStatusPolling()
                        loadSubscription()
                        _events.emit(PaymentEvent.PaymentConfirmedEvent(updated))
                    }
                    InvoiceStatus.EXPIRED -> _events.emit(PaymentEvent.PaymentExpiredEvent(updated))
                    InvoiceStatus.CANCELLED -> _events.emit(PaymentEvent.InvoiceCancelledEvent.INSTANCE)
                    else -> Unit
                }
            }.onFailure { error -> _events.emit(PaymentEvent.ErrorEvent(error.message ?: "Failed to get invoice status")) }
        }
    }

    /** Ends the payment flow: no polling, no invoice, no selection and no errors. */
    fun reset() {
        // Polling stops first, which also resets isPolling; otherwise the loop would run until its
        // next tick found no invoice.
        stopStatusPolling()
        _uiState.update {
            // Billing period, payment method, plans, subscription and history keep their values,
            // so a new flow starts with the same period and method.
            it.copy(activeInvoice = null, paymentSent = false, selectedPlan = null, invoiceError = null, plansError = null, historyError = null)
        }
    }

    fun loadInvoiceHistory() {
        // Calls the overload that takes an Int, with 1 as the argument, inside viewModelScope.
        viewModelScope.launch { loadInvoiceHistory(1) }
    }

}

/** Kotlin's copy of the Java state: every field not named keeps its value. */
fun PaymentUiState.copy(
    plans: List<Plan> = this.plans,
    isLoadingPlans: Boolean = this.isLoadingPlans,
    plansError: String? = this.plansError,
    paymentMethods: List<PaymentMethod> = this.paymentMethods,
    currentSubscription: SubscriptionInfo? = this.currentSubscription,
    selectedPlan: Plan? = this.selectedPlan,
    selectedBillingPeriod: BillingPeriod = this.selectedBillingPeriod,
    selectedPaymentMethod: PaymentMethod? = this.selectedPaymentMethod,
    activeInvoice: Invoice? = this.activeInvoice,
    isCreatingInvoice: Boolean = this.isCreatingInvoice,
    isCancellingInvoice: Boolean = this.isCancellingInvoice,
    invoiceError: String? = this.invoiceError,
    paymentSent: Boolean = this.paymentSent,
    isPolling: Boolean = this.isPolling,
    invoiceHistory: List<Invoice> = this.invoiceHistory,
    isLoadingHistory: Boolean = this.isLoadingHistory,
    historyError: String? = this.historyError,
    historyPage: Int = this.historyPage,
    historyTotalPages: Int = this.historyTotalPages
): PaymentUiState = PaymentUiState(
    plans, isLoadingPlans, plansError, paymentMethods, currentSubscription, selectedPlan, selectedBillingPeriod,
    selectedPaymentMethod, activeInvoice, isCreatingInvoice, isCancellingInvoice, invoiceError, paymentSent, isPolling,
    invoiceHistory, isLoadingHistory, historyError, historyPage, historyTotalPages
)
