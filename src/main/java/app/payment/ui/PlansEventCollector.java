package app.payment.ui;

import com.quabeno.app.feature.payment.PaymentActivity;

import app.util3.ToastHelper;

/**
 * Handles one-shot PaymentEvents from eventFlow. Event types other than the two below are ignored.
 */
public final class PlansEventCollector extends I3.i_2 implements P3.p_2 {
    public Object state;
    public final SubscriptionPlansFragment fragment;

    public PlansEventCollector(SubscriptionPlansFragment subscriptionPlansFragment, G3.d_2<? super PlansEventCollector> continuation) {
        super(2, (G3.d_2) continuation);
        this.fragment = subscriptionPlansFragment;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object obj, G3.d_2<?> continuation) {
        PlansEventCollector plansEventCollector = new PlansEventCollector(this.fragment, (G3.d_2) continuation);
        plansEventCollector.state = obj;
        return (G3.d_2<C3.j_2>) (G3.d_2) plansEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PlansEventCollector) (Object) create((PaymentEvent) obj, (G3.d_2) continuation)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        C3.f_2.b(obj);
        PaymentEvent paymentEvent = (PaymentEvent) this.state;
        if (paymentEvent instanceof PaymentEvent.ErrorEvent) {
            ToastHelper.showToast(this.fragment, ((PaymentEvent.ErrorEvent) paymentEvent).message);
        } else if ((paymentEvent instanceof PaymentEvent.InvoiceCreatedEvent) && this.fragment.u() && !this.fragment.z) {
            n0.s_2 activity = this.fragment.f();
            PaymentActivity paymentActivity = activity instanceof PaymentActivity ? (PaymentActivity) activity : null;
            if (paymentActivity != null) {
                paymentActivity.showInitialScreen();
            }
        }
        return C3.j_2.a;
    }
}
