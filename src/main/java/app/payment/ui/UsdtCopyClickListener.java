/*
 * Handles two clicks on the payment status screen. Code 0 copies the displayed amount text to the
 * clipboard under a label string, and any other code clears the view model's error and navigates
 * back.
 */
package app.payment.ui;

import android.view.View;

import app.binding.FragmentPaymentStatusBinding;
import kotlin.jvm.internal.Intrinsics;

public final class UsdtCopyClickListener implements View.OnClickListener {

    public final PaymentStatusFragment fragment;
    /**
     * Fixed at construction; only 0 copies, every other value takes the clear-and-back branch.
     */
    public final int action;

    public UsdtCopyClickListener(PaymentStatusFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // The amount is read back from amountView, so the copied text is whatever the
                // state collector last rendered, including the USDT suffix it appends.
                String amountText = ((FragmentPaymentStatusBinding) this.fragment.getBinding()).amountView.getText().toString();
                String string = this.fragment.getString(2131820596);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                this.fragment.copyToClipboard(amountText, string);
                break;
            }
            default: {
                PaymentStatusFragment paymentStatusFragment = this.fragment;
                Intrinsics.checkNotNullParameter(paymentStatusFragment, "this$0");
                PaymentViewModel paymentViewModel = paymentStatusFragment.viewModel;
                // clearError runs before navigateBack, so the error is removed from the state
                // before the screen is left. If viewModel is uninitialized, the call throws and
                // neither step happens.
                if (paymentViewModel != null) {
                    paymentViewModel.clearError();
                    paymentStatusFragment.navigateBack();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }
}
