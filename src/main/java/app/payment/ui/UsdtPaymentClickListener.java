/*
 * Handles clicks on the payment status screen by action code. Code 0 copies the payout address.
 * Code 1 marks the payment as sent in the view model state, emits PaymentSentEvent and opens
 * CheckoutFragment. Any other code clears the error and goes back.
 */
package app.payment.ui;

import android.view.View;

import app.binding.FragmentPaymentStatusBinding;
import kotlin.jvm.internal.Intrinsics;
import com.quabeno.app.R;
import com.quabeno.app.feature.payment.PaymentActivity;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

public final class UsdtPaymentClickListener implements View.OnClickListener {

    public final PaymentStatusFragment fragment;
    public final int action;

    public UsdtPaymentClickListener(PaymentStatusFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Copies the address as displayed. The collector writes an empty string when the
                // invoice has none, so an empty text can be copied.
                String addressText = ((FragmentPaymentStatusBinding) this.fragment.getBinding()).payoutAddressView.getText().toString();
                String string = this.fragment.getString(2131820593);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                this.fragment.copyToClipboard(addressText, string);
                break;
            }
            case 1: {
                PaymentStatusFragment paymentStatusFragment = this.fragment;
                Intrinsics.checkNotNullParameter(paymentStatusFragment, "this$0");
                PaymentViewModel paymentViewModel = paymentStatusFragment.viewModel;
                if (paymentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Retry until the state flow accepts the copied state
                MutableStateFlow uiState;
                Object value;
                // If another writer changes uiState between getValue and compareAndSet, the set
                // fails. The loop then rebuilds the copy from the fresh value, so that concurrent
                // change is not overwritten.
                do {
                    uiState = paymentViewModel.uiState;
                } while (!uiState.compareAndSet(value = uiState.getValue(),
                        PaymentUiState.copy((PaymentUiState) value, null, false, null, null, null, null, null, null, null, false, false,
                        null, true, false, null, false, null, 0, 0, 520191)));
                // The result of tryEmit is not checked, and tryEmit never suspends, so an event
                // the flow cannot take at once is lost while the state update above stays in
                // place.
                paymentViewModel.events.tryEmit(PaymentEvent.PaymentSentEvent.INSTANCE);
                // State and event are already updated at this point. Navigation is skipped when
                // the view is gone or the fragment is being removed, so a late click starts no
                // transaction.
                if (paymentStatusFragment.getView() == null || paymentStatusFragment.isRemoving()) {
                    return;
                }
                FragmentActivity hostActivity = paymentStatusFragment.getActivity();
                PaymentActivity paymentActivity = hostActivity instanceof PaymentActivity ? (PaymentActivity) hostActivity : null;
                if (paymentActivity != null) {
                    FragmentManager supportFragmentManager = paymentActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.setReorderingAllowed(true);
                    // Replaces the status screen inside the PaymentActivity container and records
                    // it on the back stack, so back returns here. Hosts other than PaymentActivity
                    // get no navigation.
                    fragmentTransaction.replace(R.id.fragmentContainer, new CheckoutFragment(), null);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    break;
                } else {
                    return;
                }
            }
            default: {
                PaymentStatusFragment paymentStatusFragment = this.fragment;
                Intrinsics.checkNotNullParameter(paymentStatusFragment, "this$0");
                PaymentViewModel paymentViewModel = paymentStatusFragment.viewModel;
                if (paymentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Same clear-then-back order as in UsdtCopyClickListener; an uninitialized
                // viewModel throws before either call.
                paymentViewModel.clearError();
                paymentStatusFragment.navigateBack();
                break;
            }
        }
    }
}
