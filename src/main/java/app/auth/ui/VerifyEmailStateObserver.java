/*
 * Applies each verify-email UI state to the fragment's views. While loading, it shows the overlay
 * and disables verify. When idle, it hides the overlay and enables verify only if the six code
 * fields together hold exactly six characters. The resend control is then set from three cases, in
 * priority order: resend in progress, cooldown still running, or ready. Each state gets a fresh
 * instance built by create, and invokeSuspend does the work without suspending.
 */
package app.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import android.view.View;

/** @noinspection ALL*/
@DebugMetadata(c = "com.quabeno.app.feature.auth.VerifyEmailFragment$observeState$1", f = "VerifyEmailFragment.kt", l = {}, m = "invokeSuspend")
public final class VerifyEmailStateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // The AuthUiState for this run. It is set by create.
    public Object state;
    // Both binding and codeInputs are read through this reference, so they must already be set
    // when the first state arrives.
    public final VerifyEmailFragment fragment;

    public VerifyEmailStateObserver(VerifyEmailFragment verifyEmailFragment, Continuation<? super VerifyEmailStateObserver> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = verifyEmailFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        VerifyEmailStateObserver observer = new VerifyEmailStateObserver(this.fragment, (Continuation) continuation);
        observer.state = value;
        return (Continuation<Unit>) (Continuation) observer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast requires the stream to carry AuthUiState values.
        return ((VerifyEmailStateObserver) (Object) create((AuthUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AuthUiState authState = (AuthUiState) this.state;

        // Verify stays disabled while loading, whatever the code fields hold.
        if (authState.isLoading) {
            fragment.binding.loadingOverlay.setVisibility(View.VISIBLE);
            fragment.binding.verify.setEnabled(false);
        } else {
            fragment.binding.loadingOverlay.setVisibility(View.GONE);
            fragment.binding
                    .verify
                    .setEnabled(CollectionsKt.joinToString(fragment.codeInputs, "", "", "", -1, "...", EditTextToString.SECOND_TEXT).length() == 6);
        }

        // isResending is checked first, so a cooldown value is not shown while a resend is
        // running.
        if (authState.isResending) {
            fragment.binding.resend.setEnabled(false);
            fragment.binding.resend.setText(fragment.getString(2131820726));
        } else if (authState.resendCooldown > 0) {
            fragment.binding.resend.setEnabled(false);
            // The second argument to getString fills a format placeholder in that string resource
            // with the remaining cooldown.
            fragment.binding.resend.setText(fragment.getString(2131820725, authState.resendCooldown));
        } else {
            // Reached only when no resend is running and the cooldown is not positive. The control
            // is enabled and shows the plain label.
            fragment.binding.resend.setEnabled(true);
            fragment.binding.resend.setText(fragment.getString(2131820724));
        }

        return Unit.INSTANCE;
    }

}
