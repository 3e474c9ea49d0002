/*
 * Turns a click on the subscription screen into one of two account actions, picked by the type
 * fixed at construction: type 0 builds a Material confirmation dialog whose positive button is
 * handled by AnonymousDialogListener with the fragment and code 1, and other types start
 * PaymentActivity through its intent factory.
 */
package feature.subscription;

import android.view.View;

import com.quabeno.app.feature.payment.PaymentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.cloneconfig.listeners.AnonymousDialogListener;

/** Type 0 asks to confirm logging out; any other type opens the payment history. */
public final class AccountClickListener implements View.OnClickListener {
	public final int type;
	public final SubscriptionFragment fragment;

	public AccountClickListener(SubscriptionFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		SubscriptionFragment target = fragment;
		switch (type) {
			case 0: {
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(target.requireContext());
				builder.setTitle("Log Out");
				builder.setMessage("Are you sure you want to log out?");
				builder.setPositiveButton("Log Out", new AnonymousDialogListener(target, 1));
				// A null listener leaves Cancel to only dismiss the dialog.
				builder.setNegativeButton("Cancel", null);
				builder.show();
				return;
			}
			default:
				target.startActivity(PaymentActivity.IntentFactory.createIntent(target.requireContext(), "history"));
				return;
		}
	}
}
