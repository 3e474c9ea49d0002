/*
 * Reacts to one-off PaymentEvent values sent to the payment status fragment. Cancellation shows
 * the cancelled state, and confirmation shows an info toast and then calls retryPayment. Expiry
 * shows the expired state for the invoice carried by the event, and an error event shows its
 * message as an error toast. Any other event type, such as PaymentSentEvent, falls through every
 * check and is ignored.
 */
package app.payment.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import app.util3.ToastHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.quabeno.app.feature.payment.UsdtPaymentFragment$observeData$2", f = "UsdtPaymentFragment.kt", l = {}, m = "invokeSuspend")
public final class UsdtPaymentEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set by create to the emitted value. invokeSuspend casts it to PaymentEvent, so only that
    // type may be delivered here.
    public Object event;
    public final PaymentStatusFragment fragment;

    public UsdtPaymentEventCollector(PaymentStatusFragment paymentStatusFragment, Continuation<? super UsdtPaymentEventCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = paymentStatusFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        UsdtPaymentEventCollector usdtPaymentEventCollector = new UsdtPaymentEventCollector(this.fragment, (Continuation) continuation);
        usdtPaymentEventCollector.event = obj;
        return (Continuation<Unit>) (Continuation) usdtPaymentEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UsdtPaymentEventCollector) (Object) create((PaymentEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result. The body then runs straight through and returns Unit
        // without suspending.
        ResultKt.throwOnFailure(obj);
        PaymentEvent paymentEvent = (PaymentEvent) this.event;
        if (paymentEvent instanceof PaymentEvent.InvoiceCancelledEvent) {
            this.fragment.showCancelledState();
        } else if (paymentEvent instanceof PaymentEvent.PaymentConfirmedEvent) {
            PaymentStatusFragment paymentStatusFragment = this.fragment;
            String string = paymentStatusFragment.getString(2131821139);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // A CONFIRMED invoice in the state collector also calls retryPayment, so one
            // confirmation can reach retryPayment both from this event and from the next state
            // emission.
            ToastHelper.showInfo(paymentStatusFragment, string);
            this.fragment.retryPayment();
        } else if (paymentEvent instanceof PaymentEvent.PaymentExpiredEvent) {
            // The expired event carries its own invoice, which showExpiredState receives instead
            // of the state's activeInvoice.
            this.fragment.showExpiredState(((PaymentEvent.PaymentExpiredEvent) paymentEvent).invoice);
        } else if (paymentEvent instanceof PaymentEvent.ErrorEvent) {
            ToastHelper.showError(this.fragment, ((PaymentEvent.ErrorEvent) paymentEvent).message);
        }
        return unit;
    }
}
