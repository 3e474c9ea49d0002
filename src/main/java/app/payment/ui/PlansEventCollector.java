/*
 * Handles one-off payment events for SubscriptionPlansFragment as a Kotlin suspend lambda taking
 * an event and a continuation. Each invoke builds a fresh instance through create, stores the
 * event in state, and runs invokeSuspend on it, which finishes without suspending. Error events
 * show their message as a toast, and invoice-created events send the host PaymentActivity back to
 * its initial screen. Every other event is ignored.
 */
package app.payment.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.quabeno.app.feature.payment.PaymentActivity;

import app.util3.ToastHelper;

public final class PlansEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final SubscriptionPlansFragment fragment;

    public PlansEventCollector(SubscriptionPlansFragment subscriptionPlansFragment, Continuation<? super PlansEventCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = subscriptionPlansFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PlansEventCollector plansEventCollector = new PlansEventCollector(this.fragment, (Continuation) continuation);
        plansEventCollector.state = obj;
        return (Continuation<Unit>) (Continuation) plansEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PlansEventCollector) (Object) create((PaymentEvent) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any event is looked at.
        ResultKt.throwOnFailure(obj);
        PaymentEvent paymentEvent = (PaymentEvent) this.state;
        if (paymentEvent instanceof PaymentEvent.ErrorEvent) {
            ToastHelper.showToast(this.fragment, ((PaymentEvent.ErrorEvent) paymentEvent).message);
        } else if ((paymentEvent instanceof PaymentEvent.InvoiceCreatedEvent) && this.fragment.isAdded() && !this.fragment.isRemoving()) {
            androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
            PaymentActivity paymentActivity = activity instanceof PaymentActivity ? (PaymentActivity) activity : null;
            if (paymentActivity != null) {
                paymentActivity.showInitialScreen();
            }
        }
        return Unit.INSTANCE;
    }
}
