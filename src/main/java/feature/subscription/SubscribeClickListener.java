/*
 * Routes a click to the owning SubscriptionFragment by the type fixed at construction, either
 * asking it to show the auth sheet or building a PaymentActivity intent with the "my_subscription"
 * key.
 */
package feature.subscription;

import android.view.View;

import com.quabeno.app.feature.payment.PaymentActivity;

/** Type 0 opens the sign-up sheet; any other type opens the subscription payment screen. */
public final class SubscribeClickListener implements View.OnClickListener {
	public final int type;
	public final SubscriptionFragment fragment;

	public SubscribeClickListener(SubscriptionFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		SubscriptionFragment target = fragment;
		switch (type) {
			case 0:
				// true opens the sheet on sign-up instead of login.
				target.showAuthSheet(true);
				return;
			default:
				target.startActivity(PaymentActivity.IntentFactory.createIntent(target.requireContext(), "my_subscription"));
				return;
		}
	}
}
