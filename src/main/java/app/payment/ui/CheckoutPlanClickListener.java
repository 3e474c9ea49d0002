/*
 * Dispatches checkout clicks by a fixed action code. Code 0 selects the USDT_BSC payment method, 1
 * the monthly billing period, 2 the yearly billing period, and any other code the USDT_ERC20
 * method.
 */
package app.payment.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.quabeno.app.domain.model.BillingPeriod;

public final class CheckoutPlanClickListener implements android.view.View.OnClickListener {

    /**
     * Set once in the constructor. It selects the onClick branch, and every value outside 0–2
     * takes the default branch.
     */
    public final int action;
    public final PaymentCheckoutFragment fragment;

    public CheckoutPlanClickListener(PaymentCheckoutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                PaymentCheckoutFragment paymentCheckoutFragment = this.fragment;
                // The captured fragment is null-checked on each click, so a listener built with a
                // null fragment fails only when it is clicked.
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment, "this$0");
                paymentCheckoutFragment.selectMethodByCode("USDT_BSC");
                break;
            }
            case 1: {
                PaymentCheckoutFragment paymentCheckoutFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment2, "this$0");
                paymentCheckoutFragment2.selectPeriod(BillingPeriod.MONTHLY);
                break;
            }
            case 2: {
                PaymentCheckoutFragment paymentCheckoutFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment3, "this$0");
                paymentCheckoutFragment3.selectPeriod(BillingPeriod.YEARLY);
                break;
            }
            // Codes 3 and above, and negative codes, all select USDT_ERC20 here.
            default: {
                PaymentCheckoutFragment paymentCheckoutFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment4, "this$0");
                paymentCheckoutFragment4.selectMethodByCode("USDT_ERC20");
                break;
            }
        }
    }
}
