/*
 * Handles each PaymentEvent that the checkout fragment collects from eventFlow, as a coroutine
 * lambda that takes the event and a continuation. observeData builds one instance with a null
 * continuation. invoke calls create to copy it with the event stored in the event field, then runs
 * invokeSuspend on that copy, which finishes without suspending.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;

import com.quabeno.app.feature.payment.PaymentActivity;
import app.util3.ToastHelper;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Handles the payment events collected by the checkout screen. */
@DebugMetadata(
    c = "com.quabeno.app.feature.payment.PaymentCheckoutFragment$observeData$2",
    f = "PaymentCheckoutFragment.kt",
    l = {},
    m = "invokeSuspend")
public final class PaymentCheckoutObserver extends SuspendLambda
    implements Function2<Object, Object, Object> {

  public Object event;
  public final PaymentCheckoutFragment fragment;

  public PaymentCheckoutObserver(
      PaymentCheckoutFragment fragment, Continuation<? super PaymentCheckoutObserver> completion) {
    // The 2 is the lambda's arity: the event and the continuation.
    super(2, (Continuation) completion);
    this.fragment = fragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Continuation<Unit> create(Object event, Continuation<?> completion) {
    PaymentCheckoutObserver i = new PaymentCheckoutObserver(fragment, (Continuation) completion);
    i.event = event;

    return (Continuation<Unit>) (Continuation) i;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object invoke(Object p1, Object p) {
    return ((PaymentCheckoutObserver) (Object) create((PaymentEvent) p1, (Continuation<Object>) p))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

    // This rethrows if value carries a failure; invoke always passes Unit.INSTANCE.
    ResultKt.throwOnFailure(value);

    final PaymentEvent event = (PaymentEvent) this.event;
    // InvoiceCreatedEvent returns to the activity's initial screen only while the fragment is
    // added and not detached, and only when its host is a PaymentActivity. ErrorEvent shows its
    // message, and every other event type is ignored.
    if (event instanceof PaymentEvent.InvoiceCreatedEvent) {
      if (fragment.isAdded() && !fragment.isDetached()) {
        FragmentActivity hostActivity = fragment.getActivity();
        PaymentActivity activity;
        if (hostActivity instanceof PaymentActivity) {
          activity = (PaymentActivity) hostActivity;
        } else {
          activity = null;
        }

        if (activity != null) {
          activity.showInitialScreen();
        }
      }
    } else if (event instanceof PaymentEvent.ErrorEvent) {
      ToastHelper.showError(fragment, ((PaymentEvent.ErrorEvent) event).message);
    }

    return Unit.INSTANCE;
  }
}
