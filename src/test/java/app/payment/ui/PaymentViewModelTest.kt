/*
 * Exercises PaymentViewModel and AppContainer's payment repository directly, without any screens.
 * viewModelWithPlans builds a view model, keeps it for tearDown, collects its eventFlow into the
 * events list and waits for plans to load. createdInvoice then selects Pro, creates an invoice and
 * waits for the InvoiceCreatedEvent. Tests assert on readOnlyUiState, on the collected events and,
 * where the server side matters, on the repository itself.
 */
package app.payment.ui

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.BillingPeriod
import com.quabeno.app.domain.model.Invoice
import com.quabeno.app.domain.model.InvoiceStatus
import com.quabeno.app.domain.model.PaymentNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.quabeno.app.TestBackend
import java.time.Duration

/** The payment jobs through PaymentViewModel and the payment repository, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    companion object {
        private val backend = TestBackend.backend
    }

    /**
     * Shared by every view model one test creates. JUnit builds a new test instance for each test,
     * so each test starts with an empty list.
     */
    private val events = mutableListOf<PaymentEvent>()
    private val viewModels = mutableListOf<PaymentViewModel>()

    @Before
    fun setUp() {
        TestBackend.connect()
    }

    /** Ends the view models' work, so nothing of it is left waiting on the main looper for the next test. */
    @After
    fun tearDown() {
        viewModels.forEach { it.viewModelScope.cancel() }
        // Fifty passes of idle plus a 20 ms sleep, about one second, give cancelled work and late
        // replies time to post and drain.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper, letting network calls on the IO dispatcher finish, until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun viewModelWithPlans(): PaymentViewModel {
        val vm = PaymentViewModel(AppContainer.paymentRepository, AppContainer.subscriptionFacade).also { viewModels += it }
        // Dispatchers.Unconfined starts the collector at once on the calling thread, so no event
        // sent after this line is missed.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.eventFlow.collect { events += it } }
        awaitUntil { vm.readOnlyUiState.value.plans.isNotEmpty() }
        return vm
    }

    private fun createdInvoice(vm: PaymentViewModel): Invoice {
        // Always picks the Pro plan and keeps whatever billing period was selected before the
        // call.
        vm.setSelectedPlan(vm.readOnlyUiState.value.plans.first { it.slug == "pro" })
        vm.createInvoice()
        // Any InvoiceCreatedEvent in the list ends the wait, after which the !! requires an active
        // invoice in state.
        awaitUntil { events.any { it is PaymentEvent.InvoiceCreatedEvent } }
        return vm.readOnlyUiState.value.activeInvoice!!
    }

    @Test
    fun plansAreListedWithMonthlyAndYearlyPricesAndTheYearlySaving() {
        val vm = viewModelWithPlans()
        val state = vm.readOnlyUiState.value
        val pro = state.plans.first { it.slug == "pro" }
        assertEquals(listOf(BillingPeriod.MONTHLY, BillingPeriod.YEARLY), pro.getAvailableBillingPeriods())
        // Prices are doubles, so they are compared within 0.001.
        assertEquals(95.90, pro.getPriceForPeriod(BillingPeriod.YEARLY), 0.001)
        assertEquals(20, pro.getSavingsPercent(BillingPeriod.YEARLY))
        // Before the user makes any choice, USDT_TRC20 is already the selected payment method.
        assertEquals(PaymentNetwork.USDT_TRC20.code, state.selectedPaymentMethod!!.code)

        vm.selectPeriod(BillingPeriod.YEARLY)
        assertEquals(BillingPeriod.YEARLY, vm.readOnlyUiState.value.selectedBillingPeriod)
    }

    @Test
    fun choosingAPlanWhenSignedInCreatesAPendingInvoice() {
        TestBackend.signIn("buyer@example.com")
        val vm = viewModelWithPlans()
        vm.selectPeriod(BillingPeriod.YEARLY)
        val invoice = createdInvoice(vm)
        assertEquals(InvoiceStatus.PENDING, invoice.status)
        assertEquals("pro", invoice.planSlug)
        assertEquals(BillingPeriod.YEARLY, invoice.billingPeriod)
        assertEquals(95.90, invoice.amountUsdt, 0.001)
        assertTrue(invoice.payoutAddress!!.isNotEmpty())
        assertFalse(vm.readOnlyUiState.value.isCreatingInvoice)
    }

    @Test
    fun choosingAPlanSignedOutCreatesNoInvoice() {
        // Ensures no user is signed in before the view model is built.
        runBlocking { AppContainer.authManager.logout(false) }
        val vm = viewModelWithPlans()
        vm.setSelectedPlan(vm.readOnlyUiState.value.plans.first { it.slug == "pro" })
        vm.createInvoice()
        // Without a user, the view model emits an ErrorEvent instead of creating an invoice, and
        // sets the error text checked below.
        awaitUntil { events.any { it is PaymentEvent.ErrorEvent } }
        assertNull(vm.readOnlyUiState.value.activeInvoice)
        assertEquals("User not logged in", vm.readOnlyUiState.value.invoiceError)
    }

    @Test
    fun pollingStaysPendingUntilTheInvoiceIsPaidThenConfirms() {
        TestBackend.signIn("poller@example.com")
        val vm = viewModelWithPlans()
        val invoice = createdInvoice(vm)
        vm.startStatusPolling()
        // Polling is flagged in state as soon as it starts.
        assertTrue(vm.readOnlyUiState.value.isPolling)

        // Advances the looper 5 s to run any delayed poll, sleeps so its reply can arrive, then
        // idles again to apply it. The invoice is still unpaid, so its status must stay PENDING
        // and polling must continue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(InvoiceStatus.PENDING, vm.readOnlyUiState.value.activeInvoice!!.status)
        assertTrue(vm.readOnlyUiState.value.isPolling)

        backend.markPaid(invoice.reference)
        // After markPaid, the next 5 s lets a poll see the payment. Confirmation is expected to
        // end polling as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        awaitUntil { events.any { it is PaymentEvent.PaymentConfirmedEvent } }
        assertEquals(InvoiceStatus.CONFIRMED, vm.readOnlyUiState.value.activeInvoice!!.status)
        assertFalse(vm.readOnlyUiState.value.isPolling)
    }

    @Test
    fun cancellingAnInvoiceCancelsItOnTheServer() {
        TestBackend.signIn("canceller@example.com")
        val vm = viewModelWithPlans()
        val invoice = createdInvoice(vm)
        vm.cancelInvoice(invoice)
        awaitUntil { events.any { it is PaymentEvent.InvoiceCancelledEvent } }
        assertNull(vm.readOnlyUiState.value.activeInvoice)
        // Reads the status straight from the repository, so the server side is checked and not
        // just the cleared local state.
        val onServer = runBlocking { AppContainer.paymentRepository.getInvoiceStatus(invoice.reference) }
        assertEquals(InvoiceStatus.CANCELLED, onServer.getOrThrow().status)
    }

    @Test
    fun historyListsTheUsersInvoices() {
        TestBackend.signIn("historian@example.com")
        val vm = viewModelWithPlans()
        val invoice = createdInvoice(vm)
        vm.loadInvoiceHistory()
        awaitUntil { vm.readOnlyUiState.value.invoiceHistory.isNotEmpty() }
        val state = vm.readOnlyUiState.value
        assertEquals(listOf(invoice.reference), state.invoiceHistory.map { it.reference })
        assertEquals(InvoiceStatus.PENDING, state.invoiceHistory.single().status)
        // A single invoice gives exactly one page of history.
        assertEquals(1, state.historyTotalPages)
    }

    @Test
    fun theCountdownEndsAtTheExpiryAndNeverGoesNegative() {
        val now = System.currentTimeMillis()
        // Built by hand with no backend call, expiring 60,000 ms after now. By the time of the
        // check a little time has passed, so the remaining time falls within 1..60,000.
        val open = Invoice("INV-1", "pro", BillingPeriod.MONTHLY, 9.99, "9.99", PaymentNetwork.USDT_TRC20,
            InvoiceStatus.PENDING, null, "Taddress", now + 60_000, now, null, null, null, null)
        assertFalse(open.isExpired)
        assertTrue(open.remainingTimeMs in 1..60_000)
        // An expiry 5,000 ms in the past yields a remaining time of 0 rather than −5,000.
        val past = open.copy(expiresAt = now - 5_000)
        assertTrue(past.isExpired)
        assertEquals(0, past.remainingTimeMs)
    }

    @Test
    fun referralsShowTheUsersOwnCode() {
        TestBackend.signIn("referrer@example.com")
        val referrals = ReferralsViewModel(AppContainer.subscriptionFacade)
        // Runs the load to completion inside runBlocking, so the state is already Success when
        // read. If it is not, the cast fails the test.
        runBlocking { LoadReferralsCoroutine(referrals).run() }
        val state = referrals.state.value as ReferralsState.Success
        assertEquals(state.data.referralCode, referrals.referralCode)
        assertTrue(state.data.referralCode.isNotEmpty())
    }
}
