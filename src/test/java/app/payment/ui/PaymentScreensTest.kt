/*
 * Opens PaymentActivity on a chosen start screen through its IntentFactory and drives each payment
 * screen by clicks. After every step it reads the activity's PaymentViewModel and the fragment in
 * R.id.fragmentContainer. Each test signs in first if it needs to, then calls open, then uses
 * awaitUntil to run main-looper work until the expected fragment and its bound text appear.
 * subscribeToPro is the shared route from the plans list to the awaiting-payment screen, used by
 * the paying, cancelling, checkout and history tests.
 */
package app.payment.ui

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.CheckoutBinding
import app.binding.FragmentPaymentStatusBinding
import app.binding.FragmentPaymentSuccessBinding
import app.binding.FragmentSubscriptionPlansBinding
import app.binding.HistoryBinding
import app.binding.ReferralsBinding
import app.binding.SubscriptionBinding
import com.quabeno.app.R
import com.quabeno.app.TestBackend
import com.quabeno.app.domain.model.BillingPeriod
import com.quabeno.app.domain.model.InvoiceStatus
import com.quabeno.app.feature.payment.HistoryFragment
import com.quabeno.app.feature.payment.PaymentActivity
import com.quabeno.app.feature.payment.SubscriptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Each payment screen opened from PaymentActivity's "start_screen", driven by clicks, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {
    private val backend = TestBackend.backend
    private lateinit var controller: ActivityController<PaymentActivity>
    /**
     * These are getters, not stored values. Each read looks up the current activity, its
     * activity-scoped PaymentViewModel and the fragment now in the container, so they follow
     * screen changes and a reopened controller.
     */
    private val activity get() = controller.get()
    private val viewModel get() = ViewModelProvider(activity)[PaymentViewModel::class.java]
    private val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Before
    fun setUp() {
        TestBackend.connect()
    }

    private fun open(startScreen: String) {
        val intent = PaymentActivity.IntentFactory.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), startScreen)
        // setup() takes the new activity through create, start, resume and visible before open
        // returns.
        controller = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup()
    }

    private fun awaitUntil(done: () -> Boolean) {
        // Polls for up to 10 s by wall clock, idling the main looper and sleeping 10 ms per pass.
        // On timeout, the failure message names the fragment then on screen.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out on ${screen?.javaClass?.simpleName}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun plansBinding() = (screen as SubscriptionPlansFragment).binding as FragmentSubscriptionPlansBinding

    /** Opens the plans signed in and subscribes to the Pro plan, which opens the awaiting-payment screen. */
    private fun subscribeToPro(email: String): FragmentPaymentStatusBinding {
        TestBackend.signIn(email)
        open("plans")
        // The two children of plansContainer are the two plan cards, and the test takes the one at
        // index 1 as the Pro card.
        awaitUntil { screen is SubscriptionPlansFragment && plansBinding().plansContainer.childCount == 2 }
        val proCard = plansBinding().plansContainer.getChildAt(1)
        proCard.findViewById<View>(R.id.subscribe_button).performClick()
        // Waits for the reference text, so the invoice is already bound to the screen before the
        // caller reads the binding.
        awaitUntil { screen is PaymentStatusFragment && (screen as PaymentStatusFragment).binding.referenceView.text.isNotEmpty() }
        return (screen as PaymentStatusFragment).binding
    }

    @Test
    fun plansShowThePaidPlansAndTheYearlyToggleShowsTheSaving() {
        open("plans")
        awaitUntil { screen is SubscriptionPlansFragment && plansBinding().plansContainer.childCount > 0 }
        assertEquals(2, plansBinding().plansContainer.childCount)
        (plansBinding().billingContainer.getChildAt(1)).performClick()
        assertEquals(BillingPeriod.YEARLY, viewModel.readOnlyUiState.value.selectedBillingPeriod)
        assertEquals(View.VISIBLE, plansBinding().saveBadge.visibility)
    }

    @Test
    fun awaitingPaymentShowsTheInvoiceAndConfirmsOnlyOnceItIsPaid() {
        val status = subscribeToPro("awaiting@example.com")
        // The invoice held in view-model state is the reference for every value checked on screen
        // below.
        val invoice = viewModel.readOnlyUiState.value.activeInvoice!!
        assertEquals(invoice.payoutAddress, status.payoutAddressView.text.toString())
        assertEquals(View.VISIBLE, status.qrCodeImage.visibility)
        assertTrue(status.countdownView.text.isNotEmpty())
        status.btnCopyToAddress.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying places the payout address as the first item of the clipboard's primary clip.
        assertEquals(invoice.payoutAddress, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // "I've paid" on an unpaid invoice: the waiting screen, still pending.
        status.btnBottomIvePaid.performClick()
        awaitUntil { screen is CheckoutFragment }
        val waiting = (screen as CheckoutFragment).binding as CheckoutBinding
        // The waiting screen fills in its reference later, so the test waits on the text instead
        // of reading it at once.
        awaitUntil { waiting.tvReference.text.toString() == invoice.reference }
        assertEquals(InvoiceStatus.PENDING, viewModel.readOnlyUiState.value.activeInvoice!!.status)

        // Marks the invoice paid on the server. Advancing the looper's clock by 5 s then runs any
        // main-looper work delayed by up to that much, so a status check can see the payment.
        backend.markPaid(invoice.reference)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        awaitUntil { screen is PaymentStatusFragment2 }
        val success = (screen as PaymentStatusFragment2).binding as FragmentPaymentSuccessBinding
        awaitUntil { success.referenceText.text.toString() == invoice.reference }
        assertEquals("Pro", success.planText.text.toString())
    }

    @Test
    fun cancellingAnInvoiceCancelsItOnTheServerAndReturnsToThePlans() {
        val status = subscribeToPro("cancel-screen@example.com")
        val reference = viewModel.readOnlyUiState.value.activeInvoice!!.reference
        status.btnBottomCancel.performClick()
        // Cancelling first asks for confirmation, and pressing the dialog's positive button
        // carries it out.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil { screen is SubscriptionPlansFragment }
        // Queries the repository on each pass until the server reports CANCELLED, since the cancel
        // call may still be running when the plans screen appears.
        awaitUntil { kotlinx.coroutines.runBlocking { com.quabeno.app.di.AppContainer.paymentRepository.getInvoiceStatus(reference) }.getOrThrow().status == InvoiceStatus.CANCELLED }
    }

    @Test
    fun checkoutCreatesAnInvoiceOnTheChosenNetwork() {
        subscribeToPro("checkout@example.com")
        (screen as PaymentStatusFragment).binding.btnBottomIvePaid.performClick()
        awaitUntil { screen is CheckoutFragment }
        ((screen as CheckoutFragment).binding as CheckoutBinding).secondaryButton.performClick()
        awaitUntil { screen is PaymentCheckoutFragment }
        val checkout = (screen as PaymentCheckoutFragment).binding as app.binding.OptionsBinding
        // card2 picks the USDT_ERC20 network, as the assert confirms. action then creates an
        // invoice on that network, which the next wait checks through the active invoice's asset
        // code.
        checkout.card2.performClick()
        assertEquals("USDT_ERC20", viewModel.readOnlyUiState.value.selectedPaymentMethod!!.code)
        checkout.action.performClick()
        awaitUntil { screen is PaymentStatusFragment && viewModel.readOnlyUiState.value.activeInvoice!!.assetCode.code == "USDT_ERC20" }
    }

    @Test
    fun historyListsTheInvoicesAndResumesAPendingOne() {
        subscribeToPro("history-screen@example.com")
        val reference = viewModel.readOnlyUiState.value.activeInvoice!!.reference
        // Closes the first activity fully, so the history screen opens in a new activity with a
        // new view model that must load the invoice through history.
        controller.pause().stop().destroy()
        open("history")
        val history = (screen as HistoryFragment).binding as HistoryBinding
        awaitUntil { history.invoiceList.adapter!!.itemCount == 1 }
        // Measures and lays out the list by hand so that its first item exists as a child view
        // that can be clicked.
        history.invoiceList.measure(0, 0); history.invoiceList.layout(0, 0, 1000, 2000)
        history.invoiceList.getChildAt(0).findViewById<View>(R.id.card).performClick()
        awaitUntil { screen is PaymentStatusFragment }
        assertEquals(reference, viewModel.readOnlyUiState.value.activeInvoice!!.reference)
    }

    @Test
    fun mySubscriptionShowsTheFreePlanAndOpensReferrals() {
        val user = TestBackend.signIn("mine@example.com")
        open("my_subscription")
        val mine = (screen as SubscriptionFragment).binding as SubscriptionBinding
        awaitUntil { viewModel.readOnlyUiState.value.currentSubscription != null && mine.planName.text.isNotEmpty() }
        mine.renewCard.performClick()
        // The renew card starts another PaymentActivity, identified here by the class of the next
        // started activity.
        assertEquals(PaymentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // changePlanCard leads to ReferralsFragment, whose code must match the referralCode on the
        // user returned by TestBackend.signIn.
        mine.changePlanCard.performClick()
        awaitUntil { screen is ReferralsFragment }
        val referrals = (screen as ReferralsFragment).binding as ReferralsBinding
        awaitUntil { referrals.referralCode.text.isNotEmpty() }
        assertEquals(user.referralCode, referrals.referralCode.text.toString())
    }
}
