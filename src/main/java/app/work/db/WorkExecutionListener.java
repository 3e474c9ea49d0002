/*
 * Callback for each PaymentCheckoutState outcome: started, stopped or failed (each with an int
 * reason), or finished.
 */
package app.work.db;

public interface WorkExecutionListener {
    void onStarted(PaymentCheckoutState paymentCheckoutState);

    void onStopped(PaymentCheckoutState paymentCheckoutState, int reason);

    void onFailed(PaymentCheckoutState paymentCheckoutState, int reason);

    void onFinished(PaymentCheckoutState paymentCheckoutState);
}
