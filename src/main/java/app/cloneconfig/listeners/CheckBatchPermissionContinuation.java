package app.cloneconfig.listeners;

import androidx.appcompat.app.AlertController;

import com.quabeno.app.di.AppContainer;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.SubscriptionInfo;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;

import subscription.CloneStateResolver;

/**
 * Runs the batch cloning permission check. onComplete runs only with an active paid subscription;
 * otherwise a dialog points to subscription settings.
 */
@I3.e_2(c = "com.quabeno.app.feature.cloneconfig.CloneConfigActivity$checkBatchCloningPermission$1", f = "CloneConfigActivity.kt", l = {}, m = "invokeSuspend")
public final class CheckBatchPermissionContinuation extends I3.i_2 implements P3.p_2 {
    public final P3.a_2<C3.j_2> onComplete;
    public final CloneConfigActivity activity;

    public CheckBatchPermissionContinuation(P3.a_2<C3.j_2> onComplete, CloneConfigActivity activity, G3.d_2<? super CheckBatchPermissionContinuation> completion) {
        super(2, (G3.d_2) completion);
        this.onComplete = onComplete;
        this.activity = activity;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object obj, G3.d_2<?> completion) {
        // Each launch gets a fresh instance carrying the same onComplete and activity.
        return (G3.d_2) new CheckBatchPermissionContinuation(onComplete, this.activity, (G3.d_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckBatchPermissionContinuation) (Object) create((Y3.z_2) obj, (G3.d_2) obj2)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        H3.a_2 coroutineSingletons = H3.a_2.COROUTINE_SUSPENDED;
        C3.f_2.b(obj);
        SubscriptionInfo subscriptionInfo = ((CloneStateResolver) AppContainer.resolverProvider.get()).facade.getSubscriptionInfo();
        // Missing subscription info counts the same as having no paid subscription.
        boolean z = false;
        if (subscriptionInfo != null && subscriptionInfo.getHasActivePaidSubscription()) {
            z = true;
        }
        // Nothing in this body suspends, so it always finishes in one pass and returns the unit
        // result.
        if (z) {
            this.onComplete.b();
        } else {
            int i = CloneConfigActivity.DEFAULT_INDEX;
            CloneConfigActivity activity = this.activity;
            activity.getClass();
            i2.b_2 alertDialogBuilder = new i2.b_2(activity);
            alertDialogBuilder.i(R.string.dialog_premium_subscription_title);
            AlertController.AlertParams alertParams = alertDialogBuilder.a;
            alertParams.mMessage = alertParams.mContext.getText(R.string.dialog_batch_cloning_requires_premium);
            alertDialogBuilder.g(R.string.button_subscription_settings, new DialogActionListener(activity, 0));
            alertDialogBuilder.d(R.string.button_cancel, null);
            alertDialogBuilder.b();
        }
        return C3.j_2.a;
    }
}
