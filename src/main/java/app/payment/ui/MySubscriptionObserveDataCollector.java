/*
 * Binds the current subscription from each emitted PaymentUiState into the subscription fragment.
 * When the state carries no subscription, it substitutes the FREE value from
 * SubscriptionInfo.Companion. create stores the emitted state in a new instance, and invoke runs
 * invokeSuspend on it; nothing suspends.
 */
package app.payment.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import com.quabeno.app.domain.model.SubscriptionInfo;
import com.quabeno.app.feature.payment.SubscriptionFragment;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.quabeno.app.feature.payment.MySubscriptionFragment$observeData$1", f = "MySubscriptionFragment.kt", l = {}, m = "invokeSuspend")
public final class MySubscriptionObserveDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // The emitted PaymentUiState, set by create before invokeSuspend casts and reads it.
    public Object state;
    public final SubscriptionFragment fragment;

    public MySubscriptionObserveDataCollector(SubscriptionFragment subscriptionFragment, Continuation<? super MySubscriptionObserveDataCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = subscriptionFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MySubscriptionObserveDataCollector mySubscriptionObserveDataCollector = new MySubscriptionObserveDataCollector(this.fragment, (Continuation) continuation);
        mySubscriptionObserveDataCollector.state = obj;
        return (Continuation<Unit>) (Continuation) mySubscriptionObserveDataCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MySubscriptionObserveDataCollector) (Object) create((PaymentUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit;
        Unit unit2 = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only currentSubscription is read, so changes to other state fields still trigger a
        // rebind with the same subscription.
        SubscriptionInfo subscriptionInfo = ((PaymentUiState) this.state).currentSubscription;
        SubscriptionFragment subscriptionFragment = this.fragment;
        // unit records whether the non-null branch ran. It is set after binding and left null
        // otherwise, so the check below binds the default exactly when currentSubscription was
        // null. Either way, bindSubscription runs once per emission.
        if (subscriptionInfo != null) {
            SubscriptionFragment.bindSubscription(subscriptionFragment, subscriptionInfo);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            SubscriptionFragment.bindSubscription(subscriptionFragment, SubscriptionInfo.Companion.getFREE());
        }
        return unit2;
    }
}
