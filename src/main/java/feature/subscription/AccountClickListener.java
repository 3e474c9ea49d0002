package feature.subscription;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.quabeno.app.feature.payment.PaymentActivity;

import dialog.AlertDialogBuilder;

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
				AlertDialogBuilder builder = new AlertDialogBuilder(target.requireContext());
				AlertController.b_2 params = builder.params;
				params.d = "Log Out";
				params.f = "Are you sure you want to log out?";
				// Logging out only follows a press on the positive button. The null Cancel
				// listener just dismisses the dialog.
				builder.setPositiveButton("Log Out", new AnonymousDialogListener(target, 1));
				builder.setNegativeButton("Cancel", null);
				builder.show();
				return;
			}
			default:
				// Uses the same factory as the subscribe button. Only the string argument differs.
				target.startActivity(PaymentActivity.IntentFactory.createIntent(target.requireContext(), "history"));
				return;
		}
	}
}
