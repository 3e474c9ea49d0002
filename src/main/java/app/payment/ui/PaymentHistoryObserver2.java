/*
 * Reacts to each PaymentEvent delivered for a HistoryFragment. An ErrorEvent's message goes to
 * ToastHelper.showError, and an InvoiceCreatedEvent sends the hosting PaymentActivity back to its
 * initial screen. Each call to invoke builds a fresh copy through create, which stores the event
 * in L$0 and shares the same fragment, and then runs invokeSuspend on that copy. The body never
 * suspends, so every event is handled in one call that returns Unit.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;

import com.quabeno.app.feature.payment.HistoryFragment;
import com.quabeno.app.feature.payment.PaymentActivity;
import app.util3.ToastHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.quabeno.app.feature.payment.PaymentHistoryFragment$observeData$2", f = "PaymentHistoryFragment.kt", l = {}, m = "invokeSuspend")
public final class PaymentHistoryObserver2 extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the event for this copy; only create sets it and only invokeSuspend reads it.
    public Object L$0;
    public final HistoryFragment fragment;

    public PaymentHistoryObserver2(HistoryFragment historyFragment, Continuation<? super PaymentHistoryObserver2> continuation) {
        // Arity 2 matches the two arguments of Function2: the event and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = historyFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PaymentHistoryObserver2 paymentHistoryObserver2 = new PaymentHistoryObserver2(this.fragment, (Continuation) continuation);
        paymentHistoryObserver2.L$0 = obj;
        return (Continuation<Unit>) (Continuation) paymentHistoryObserver2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to PaymentEvent, so any other type throws ClassCastException
        // before any handling.
        return ((PaymentHistoryObserver2) (Object) create((PaymentEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed result carries a failure; invoke always passes Unit.INSTANCE,
        // so this only acts on a failed resume.
        ResultKt.throwOnFailure(obj);
        PaymentEvent paymentEvent = (PaymentEvent) this.L$0;
        if (paymentEvent instanceof PaymentEvent.ErrorEvent) {
            ToastHelper.showError(this.fragment, ((PaymentEvent.ErrorEvent) paymentEvent).message);
        } else if ((paymentEvent instanceof PaymentEvent.InvoiceCreatedEvent) && this.fragment.isAdded() && !this.fragment.isRemoving()) {
            FragmentActivity activity = this.fragment.getActivity();
            PaymentActivity paymentActivity;
            // A host of any other type, or no host at all, leaves paymentActivity null and the
            // event has no effect.
            if (activity instanceof PaymentActivity) {
                paymentActivity = (PaymentActivity) activity;
            } else {
                paymentActivity = null;
            }
            if (paymentActivity != null) {
                paymentActivity.showInitialScreen();
            }
        }
        return Unit.INSTANCE;
    }
}
