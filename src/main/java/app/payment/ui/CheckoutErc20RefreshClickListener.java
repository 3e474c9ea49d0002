/*
 * Maps a checkout click to a fragment action by a fixed code. Code 0 selects USDT_ERC20, 1 asks
 * the fragment's view model to create an invoice, 2 selects the yearly billing period, and any
 * other code selects USDT_TRC20.
 */
package app.payment.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.quabeno.app.domain.model.BillingPeriod;

public final class CheckoutErc20RefreshClickListener implements android.view.View.OnClickListener {

    /**
     * Fixed at construction and read on every click; values other than 0, 1 and 2 share the
     * default branch.
     */
    public final int action;
    public final PaymentCheckoutFragment fragment;

    public CheckoutErc20RefreshClickListener(PaymentCheckoutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                PaymentCheckoutFragment paymentCheckoutFragment = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment, "this$0");
                paymentCheckoutFragment.selectMethodByCode("USDT_ERC20");
                break;
            }
            case 1: {
                PaymentCheckoutFragment paymentCheckoutFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment2, "this$0");
                PaymentViewModel paymentViewModel = paymentCheckoutFragment2.viewModel;
                // viewModel is a late-initialized field. A click that arrives before it is set
                // throws an uninitialized-property error naming viewModel, and no invoice is
                // requested. The throw null below is never reached, because the helper always
                // throws.
                if (paymentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                paymentViewModel.createInvoice();
                break;
            }
            case 2: {
                PaymentCheckoutFragment paymentCheckoutFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment3, "this$0");
                paymentCheckoutFragment3.selectPeriod(BillingPeriod.YEARLY);
                break;
            }
            // Code 3 and any unexpected code both land here, so both select USDT_TRC20.
            default: {
                PaymentCheckoutFragment paymentCheckoutFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment4, "this$0");
                paymentCheckoutFragment4.selectMethodByCode("USDT_TRC20");
                break;
            }
        }
    }
}
