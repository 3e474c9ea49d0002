/*
 * Handles PaymentEvents for a CheckoutFragment. A confirmed payment shows a string resource
 * through ToastHelper.showToast and, if the fragment is still attached, calls resetToScreen on the
 * hosting PaymentActivity. An expired payment shows a different string and calls finishFlow, and a
 * cancelled invoice calls finishFlow with no message. Any other event is ignored. Each call to
 * invoke builds a fresh copy through create, holding the event in L$0, and runs invokeSuspend on
 * it, which never suspends.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;

import com.quabeno.app.feature.payment.PaymentActivity;
import app.util3.ToastHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.quabeno.app.feature.payment.PaymentWaitingFragment$observeData$2", f = "PaymentWaitingFragment.kt", l = {}, m = "invokeSuspend")
public final class PaymentWaitingObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the event for this copy; only create sets it and only invokeSuspend reads it.
    public Object L$0;
    public final CheckoutFragment fragment;

    public PaymentWaitingObserver(CheckoutFragment checkoutFragment, Continuation<? super PaymentWaitingObserver> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = checkoutFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PaymentWaitingObserver paymentWaitingObserver = new PaymentWaitingObserver(this.fragment, (Continuation) continuation);
        paymentWaitingObserver.L$0 = obj;
        return (Continuation<Unit>) (Continuation) paymentWaitingObserver;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to PaymentEvent, so any other type throws ClassCastException.
        return ((PaymentWaitingObserver) (Object) create((PaymentEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when the resumed result carries a failure; invoke always passes
        // Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        PaymentEvent paymentEvent = (PaymentEvent) this.L$0;
        if (paymentEvent instanceof PaymentEvent.PaymentConfirmedEvent) {
            CheckoutFragment checkoutFragment = this.fragment;
            String string = checkoutFragment.getString(2131821139);
            // Throws with the label "getString(...)" if the lookup gives null.
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ToastHelper.showToast(checkoutFragment, string);
            // The message above is shown whether or not the fragment is still attached; only the
            // activity reset waits for this check.
            if (this.fragment.isAdded() && !this.fragment.isRemoving()) {
                FragmentActivity activity = this.fragment.getActivity();
                PaymentActivity paymentActivity;
                // A host of any other type, or no host, leaves paymentActivity null, so no reset
                // happens.
                if (activity instanceof PaymentActivity) {
                    paymentActivity = (PaymentActivity) activity;
                } else {
                    paymentActivity = null;
                }
                if (paymentActivity != null) {
                    paymentActivity.resetToScreen();
                }
            }
        } else if (paymentEvent instanceof PaymentEvent.PaymentExpiredEvent) {
            CheckoutFragment checkoutFragment3 = this.fragment;
            String string2 = checkoutFragment3.getString(2131821142);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            ToastHelper.showToast(checkoutFragment3, string2);
            // This branch and the cancelled branch call finishFlow without the isAdded check used
            // in the confirmed branch.
            this.fragment.finishFlow();
        } else if (paymentEvent instanceof PaymentEvent.InvoiceCancelledEvent) {
            this.fragment.finishFlow();
        }
        return Unit.INSTANCE;
    }
}
