/*
 * Runs the payment status screen against the payment view model scoped to the host activity. It
 * shows overlays for expired or cancelled invoices, and it wires the close, copy, retry and cancel
 * buttons. Status polling starts in onResume and stops in onPause. State flows from
 * readOnlyUiState into the overlay handlers, while the copy handlers read that flow's latest value
 * at click time. The countdown timer field is cancelled by both overlay handlers and in
 * onDestroyView.
 */
package app.payment.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentPaymentStatusBinding
import app.cloneconfig.listeners.DialogActionListener
import com.quabeno.app.di.AppContainer
import com.quabeno.app.ui.base.BaseFragment
import app.util3.ToastHelper
import app.util3.ToastHelper.observe as collectIn
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quabeno.app.R
import com.quabeno.app.domain.model.Invoice
import com.quabeno.app.domain.model.InvoiceStatus
import com.quabeno.app.feature.payment.PaymentActivity

/**
 * Payment status screen with expired and cancelled overlays.
 */
class PaymentStatusFragment : BaseFragment<FragmentPaymentStatusBinding>() {

    /**
     * Lateinit, so any use before onViewCreated assigns it throws. Any fragment that asks the same
     * activity owner for this class gets the same instance.
     */
    lateinit var viewModel: PaymentViewModel
    /**
     * Exposed as a plain Java field; it is nullable, so every cancel goes through a safe call.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentStatusBinding {
        return FragmentPaymentStatusBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated runs, so the base class's work that follows already
        // has the view model.
        viewModel = ViewModelProvider(
            requireActivity(),
            PaymentViewModelFactory(AppContainer.paymentRepository(), AppContainer.subscriptionFacade())
        )[PaymentViewModel::class.java]

        super.onViewCreated(view, savedInstanceState)
    }

    override fun observeData() {
        // No active invoice, or an invoice in any other status, leaves both overlays as they are.
        collectIn(viewModel.readOnlyUiState, viewLifecycleOwner) { state ->
            val invoice = state.activeInvoice ?: return@collectIn
            when (invoice.status) {
                InvoiceStatus.EXPIRED -> showExpiredState(invoice)
                InvoiceStatus.CANCELLED -> showCancelledState()
                else -> Unit
            }
        }

        @Suppress("UNCHECKED_CAST")
        collectIn(viewModel.readOnlyUiState, viewLifecycleOwner, UsdtPaymentObserveDataCollector(this, null) as suspend (PaymentUiState) -> Unit)
        @Suppress("UNCHECKED_CAST")
        collectIn(viewModel.eventFlow, viewLifecycleOwner, UsdtPaymentEventCollector(this, null) as suspend (PaymentEvent) -> Unit)
    }

    override fun setupListeners() {
        // Common header actions
        binding.btnClose.setOnClickListener {
            navigateBack()
        }
        binding.btnBottomClose.setOnClickListener {
            navigateBack()
        }

        // Awaiting payment: I've Paid + Copy actions
        binding.btnBottomIvePaid.setOnClickListener {
            // Asks for a fresh status, then waits for the confirmation on the waiting screen; any
            // EXPIRED or CANCELLED result reaches the overlays through the readOnlyUiState collector.
            viewModel.loadInvoiceStatus()
            UsdtPaymentClickListener(this, 1).onClick(it)
        }
        binding.btnCopyToAddress.setOnClickListener {
            // Reads the current state at click time, so it copies the address of whatever invoice
            // is active then; a null or empty address copies nothing and shows no toast.
            val address = viewModel.readOnlyUiState.value.activeInvoice?.payoutAddress
            if (!address.isNullOrEmpty()) {
                copyToClipboard(address, getString(R.string.address_copied))
            }
        }
        binding.btnCopyAmount.setOnClickListener {
            // Same null-or-empty guard as the address, applied to the exact amount string.
            val amount = viewModel.readOnlyUiState.value.activeInvoice?.amountUsdtExact
            if (!amount.isNullOrEmpty()) {
                copyToClipboard(amount, getString(R.string.amount_copied))
            }
        }

        // Expired: Try Again
        binding.btnBottomTryAgain.setOnClickListener {
            retryPayment()
        }

        // Awaiting payment: Cancel Payment
        binding.btnBottomCancel.setOnClickListener {
            showCancelDialog()
        }

        // Cancelled: Back to Plans
        binding.btnCancelledBackToPlans.setOnClickListener {
            (activity as? PaymentActivity)?.resetToScreen()
        }

        binding.actionButton.setOnClickListener(FragmentClickListener(this, 0))
    }

    fun copyToClipboard(text: String, successMessage: String) {
        // Returns without copying when the fragment has no context.
        val ctx = context ?: return
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("QuabeNo", text)
        clipboard.setPrimaryClip(clip)
        ToastHelper.showToast(this, successMessage)
    }

    fun navigateBack() {
        // Ignores clicks that arrive after the fragment has been removed or detached.
        if (!isAdded || isDetached) return
        // Clears the error in the shared view model before leaving, so the next screen that reads
        // it no longer sees that error.
        viewModel.clearError()
        // Pop this screen; if no back stack, close the host activity.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    fun retryPayment() {
        // Same guard as navigateBack before resetting the activity.
        if (!isAdded || isDetached) return
        (activity as? PaymentActivity)?.resetToScreen()
    }

    fun showCancelDialog() {
        if (!isAdded || isDetached) return
        // The dialog builder needs a context; without one, no dialog is shown.
        val ctx = context ?: return
        val builder = MaterialAlertDialogBuilder(ctx)
        builder.setTitle(R.string.payment_cancel)
        builder.setMessage(R.string.payment_status_cancelled)
        // Cancelling cancels the invoice on the server, stops polling and clears the active invoice before the
        // activity resets. Back does nothing but close the dialog.
        builder.setPositiveButton(R.string.action_cancel) { dialog, which ->
            DialogActionListener(this, 3).onClick(dialog, which)
            viewModel.stopStatusPolling()
            viewModel.clearActiveInvoice()
            (activity as? PaymentActivity)?.resetToScreen()
        }
        builder.setNegativeButton(R.string.action_back, null)
        builder.show()
    }

    fun showCancelledState() {
        // Checks for a view rather than detachment because binding is used below, and after
        // onDestroyView there is no view to update.
        if (!isAdded || view == null) return
        // Stops the countdown before the cancelled overlay is shown.
        countDownTimer?.cancel()
        // Shows the cancelled overlay and hides the expired one, so after this call only the
        // cancelled overlay of the two is shown.
        ToastHelper.show(binding.cancelledOverlay)
        ToastHelper.hide(binding.expiredOverlay)
    }

    /**
     * Mirrors showCancelledState: each handler toggles its own overlay and the other one, so the
     * expired and cancelled overlays are handled together.
     */
    fun showExpiredState(invoice: Invoice) {
        if (!isAdded || view == null) return
        countDownTimer?.cancel()
        // The reference text is filled before the overlay becomes visible.
        binding.expiredReference.text = invoice.reference
        ToastHelper.show(binding.expiredOverlay)
        ToastHelper.hide(binding.cancelledOverlay)
    }

    override fun onPause() {
        super.onPause()
        // Polling runs only between onResume and onPause, so a paused screen stops requesting
        // status.
        viewModel.stopStatusPolling()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startStatusPolling()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the timer once the view is gone; the field itself keeps the timer object.
        countDownTimer?.cancel()
    }
}
