/*
 * Counts down an invoice's remaining time on the payment status screen. It updates the countdown
 * view about once a second as mm:ss, and shows an expiry text when time runs out. Both callbacks
 * check that the fragment still has a view before touching its binding.
 */
package app.payment.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.binding.FragmentPaymentStatusBinding;

import java.util.Arrays;

public final class PaymentCountdownTimer extends CountDownTimer {
    public final PaymentStatusFragment fragment;

    public PaymentCountdownTimer(long millisInFuture, PaymentStatusFragment paymentStatusFragment) {
        // A 1000 ms interval makes onTick fire about once per second for the given total.
        super(millisInFuture, 1000L);
        this.fragment = paymentStatusFragment;
    }

    @Override
    public final void onFinish() {
        PaymentStatusFragment paymentStatusFragment = this.fragment;
        if (paymentStatusFragment.getView() == null) {
            return;
        }
        TextView textView = ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).countdownView;
        Context context = paymentStatusFragment.getContext();
        String string = context != null ? context.getString(2131820946) : null;
        // Without a context the string lookup is skipped, and the literal is shown instead.
        if (string == null) {
            string = "Expired";
        }
        textView.setText(string);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        PaymentStatusFragment paymentStatusFragment = this.fragment;
        if (paymentStatusFragment.getView() == null) {
            // Once the fragment's view is gone, the timer cancels itself so later ticks never
            // reach a binding without a view.
            cancel();
            return;
        }
        long secondsPerMinute = 60;
        // Example: 125,400 ms gives 125 whole seconds, so 2 minutes and 5 seconds, shown as 02:05.
        // Minutes are not capped, so 3,600,000 ms shows 60:00.
        long minutes = (millisUntilFinished / 1000) / secondsPerMinute;
        long seconds = (millisUntilFinished / 1000) % secondsPerMinute;
        TextView textView = ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).countdownView;
        String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        textView.setText(format);
    }
}
