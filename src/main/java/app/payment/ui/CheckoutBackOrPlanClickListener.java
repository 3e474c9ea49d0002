/*
 * Routes a click on the checkout screen to one of four fragment actions, chosen by the action code
 * fixed at construction. Code 0 goes back, 1 selects the USDT_BSC payment method, 2 selects the
 * monthly billing period, and any other value selects USDT_TRC20. One class can therefore serve
 * several views, each built with a different code.
 */
package app.payment.ui;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.quabeno.app.domain.model.BillingPeriod;

public final class CheckoutBackOrPlanClickListener implements android.view.View.OnClickListener {

    /**
     * Picks the onClick branch. Codes outside 0–2 are not rejected; they all take the default
     * branch.
     */
    public final int action;
    public final PaymentCheckoutFragment fragment;

    public CheckoutBackOrPlanClickListener(PaymentCheckoutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                androidx.fragment.app.Fragment screenFragment = this.fragment;
                // Each branch null-checks the captured fragment first, so a listener built with a
                // null fragment fails when clicked, not when constructed.
                Intrinsics.checkNotNullParameter(screenFragment, "this$0");
                // Pops the parent back stack when it holds an entry. With an empty stack there is
                // nothing to return to inside the host, so the activity itself is finished. A
                // fragment with no activity makes the click do nothing.
                if (screenFragment.getParentFragmentManager().getBackStackEntryCount() > 0) {
                    screenFragment.getParentFragmentManager().popBackStack();
                }
                else {
                    Activity activity = screenFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            }
            case 1: {
                PaymentCheckoutFragment paymentCheckoutFragment = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment, "this$0");
                paymentCheckoutFragment.selectMethodByCode("USDT_BSC");
                break;
            }
            case 2: {
                PaymentCheckoutFragment paymentCheckoutFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment2, "this$0");
                paymentCheckoutFragment2.selectPeriod(BillingPeriod.MONTHLY);
                break;
            }
            default: {
                PaymentCheckoutFragment paymentCheckoutFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentCheckoutFragment3, "this$0");
                paymentCheckoutFragment3.selectMethodByCode("USDT_TRC20");
                break;
            }
        }
    }
}
