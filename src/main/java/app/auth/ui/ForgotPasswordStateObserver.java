/*
 * Coroutine callback run for each AuthUiState on the forgot-password screen, which mirrors the
 * state onto the fragment's views. While loading, the overlay is shown and the action button
 * disabled; otherwise the reverse happens, and the email field always shows the state's
 * emailError. It never suspends, so each call finishes its view updates before returning.
 */
package app.auth.ui;

import android.widget.FrameLayout;

import app.binding.CardBinding;
import app.util3.ToastHelper;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.quabeno.app.feature.auth.ForgotPasswordFragment$observeState$1", f = "ForgotPasswordFragment.kt", l = {}, m = "invokeSuspend")
public final class ForgotPasswordStateObserver extends SuspendLambda implements Function2<AuthUiState, Continuation<? super Unit>, Object> {
    // Holds the emitted AuthUiState; create sets it on the fresh copy, never on the instance
    // handed to the collector.
    public Object state;
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordStateObserver(ForgotPasswordFragment forgotPasswordFragment, Continuation<? super ForgotPasswordStateObserver> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = forgotPasswordFragment;
    }

    // A new instance is made for each emission, so calls never share a state field.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ForgotPasswordStateObserver forgotPasswordStateObserver = new ForgotPasswordStateObserver(this.fragment, (Continuation) continuation);
        forgotPasswordStateObserver.state = obj;
        return (Continuation<Unit>) (Continuation) forgotPasswordStateObserver;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(AuthUiState authUiState, Continuation<? super Unit> continuation) {
        // Wraps the state in a fresh instance and runs it at once with Unit as the result value.
        return ((ForgotPasswordStateObserver) (Object) create(authUiState, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure; with the Unit passed by invoke it returns
        // normally.
        ResultKt.throwOnFailure(obj);
        AuthUiState authUiState = (AuthUiState) this.state;
        boolean z = authUiState.isLoading;
        ForgotPasswordFragment forgotPasswordFragment = this.fragment;
        // Overlay visibility and button enablement always move in opposite directions, so the
        // action cannot be triggered while loading.
        if (z) {
            CardBinding cardBinding = forgotPasswordFragment.binding;
            Intrinsics.checkNotNull(cardBinding);
            FrameLayout loadingOverlay = (FrameLayout) cardBinding.extra;
            Intrinsics.checkNotNullExpressionValue(loadingOverlay, "loadingOverlay");
            ToastHelper.show(loadingOverlay);
            CardBinding cardBinding2 = forgotPasswordFragment.binding;
            Intrinsics.checkNotNull(cardBinding2);
            cardBinding2.action.setEnabled(false);
        } else {
            CardBinding cardBinding3 = forgotPasswordFragment.binding;
            Intrinsics.checkNotNull(cardBinding3);
            FrameLayout loadingOverlay2 = (FrameLayout) cardBinding3.extra;
            Intrinsics.checkNotNullExpressionValue(loadingOverlay2, "loadingOverlay");
            ToastHelper.hide(loadingOverlay2);
            CardBinding cardBinding4 = forgotPasswordFragment.binding;
            Intrinsics.checkNotNull(cardBinding4);
            cardBinding4.action.setEnabled(true);
        }
        // This runs in both cases, and a null emailError clears any shown error. Example:
        // isLoading true with emailError null shows the overlay, disables the button and clears
        // the field error. The binding must still exist.
        CardBinding cardBinding5 = forgotPasswordFragment.binding;
        Intrinsics.checkNotNull(cardBinding5);
        ((TextInputLayout) cardBinding5.progress).setError(authUiState.emailError);
        return Unit.INSTANCE;
    }
}
