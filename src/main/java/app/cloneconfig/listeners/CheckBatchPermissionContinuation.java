/*
 * A coroutine body that checks for an active paid subscription before running a batch action. It
 * reads the subscription info once from the app container. If the user has an active paid
 * subscription, it runs the onComplete callback. Otherwise it shows a dialog explaining that
 * premium is required, with a button handled by DialogActionListener. It never returns the
 * suspended marker, so the whole check finishes in one step.
 */
package app.cloneconfig.listeners;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.quabeno.app.di.AppContainer;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.SubscriptionInfo;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;


@DebugMetadata(c = "com.quabeno.app.feature.cloneconfig.CloneConfigActivity$checkBatchCloningPermission$1", f = "CloneConfigActivity.kt", l = {}, m = "invokeSuspend")
public final class CheckBatchPermissionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<Unit> onComplete;
    public final CloneConfigActivity activity;

    // The callback and activity are kept so that create can build a fresh, identical coroutine
    // from them.
    public CheckBatchPermissionContinuation(Function0<Unit> onComplete, CloneConfigActivity activity, Continuation<? super CheckBatchPermissionContinuation> completion) {
        super(2, (Continuation) completion);
        this.onComplete = onComplete;
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation) new CheckBatchPermissionContinuation(onComplete, this.activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckBatchPermissionContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure passed in as the resume value before doing any work.
        ResultKt.throwOnFailure(obj);
        SubscriptionInfo subscriptionInfo = AppContainer.getSubscriptionGate().subscriptionFacade.getSubscriptionInfo();
        boolean z = false;
        // Missing subscription info counts the same as having no paid subscription, so the premium
        // dialog is shown.
        if (subscriptionInfo != null && subscriptionInfo.getHasActivePaidSubscription()) {
            z = true;
        }
        if (z) {
            // onComplete runs only on this path; the dialog path never calls it.
            this.onComplete.invoke();
        } else {
            int i = CloneConfigActivity.DEFAULT_INDEX;
            CloneConfigActivity activity = this.activity;
            activity.getClass();
            // The positive button goes to DialogActionListener with kind 0, and Cancel only closes
            // the dialog.
            new MaterialAlertDialogBuilder(activity).setTitle(R.string.dialog_premium_subscription_title)
                    .setMessage(R.string.dialog_batch_cloning_requires_premium)
                    .setPositiveButton(R.string.button_subscription_settings, new DialogActionListener(activity, 0))
                    .setNegativeButton(R.string.button_cancel, null)
                    .show();
        }
        // Returns Unit rather than COROUTINE_SUSPENDED, which completes the coroutine at once.
        return Unit.INSTANCE;
    }
}
