/*
 * One click listener for two kinds of taps on the subscription plans screen, told apart by action
 * and acting on the owning fragment.
 */
package app.payment.ui;

import android.view.View;

import com.quabeno.app.domain.model.BillingPeriod;
import com.quabeno.app.domain.model.Plan;

public final class CheckoutClickHandler implements View.OnClickListener {
    /**
     * 0 stores the payload as the selected plan and then requests an invoice; every other value
     * hands the payload to selectPeriod.
     */
    public final int action;
    public final SubscriptionPlansFragment owner;
    /**
     * A Plan when action is 0 and a BillingPeriod otherwise; the casts in onClick throw
     * ClassCastException on any other pairing.
     */
    public final Object payload;

    public CheckoutClickHandler(SubscriptionPlansFragment subscriptionPlansFragment, Object payload, int action) {
        this.action = action;
        owner = subscriptionPlansFragment;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                SubscriptionPlansFragment fragment = this.owner;
                Plan plan = (Plan) this.payload;
                fragment.viewModel.setSelectedPlan(plan);
                fragment.viewModel.createInvoice();
                return;
            }
            default: {
                SubscriptionPlansFragment fragment = this.owner;
                BillingPeriod billingPeriod = (BillingPeriod) this.payload;
                fragment.selectPeriod(billingPeriod);
                return;
            }
        }
    }
}
