/*
 * Routes clicks from PaymentStatusFragment views back to that fragment, with the int action chosen
 * at construction selecting the response. Actions 0 and 1 both open the cancel dialog, and any
 * other value clears the view model's error and then navigates back.
 */
package app.payment.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentStatusFragment owner;

    public FragmentClickListener(PaymentStatusFragment paymentStatusFragment, int action) {
        this.action = action;
        this.owner = paymentStatusFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                PaymentStatusFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showCancelDialog();
                return;
            }
            case 1: {
                PaymentStatusFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showCancelDialog();
                return;
            }
            default: {
                // Only this branch needs the view model, so it must already be assigned on the
                // fragment. If it is still null, the access throws before any error is cleared or
                // navigation happens.
                PaymentStatusFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PaymentViewModel paymentViewModel = fragment.viewModel;
                if (paymentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                paymentViewModel.clearError();
                fragment.navigateBack();
                return;
            }
        }
    }
}
