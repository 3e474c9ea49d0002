/*
 * Applies each sign-up UI state to the fragment's views. For every AuthUiState it gets, it shows
 * the loading overlay and disables save while loading, or does the reverse when idle. It then sets
 * the name, email and password field errors from the state. As in the other observers, invoke
 * makes a new instance through create that holds the state, and invokeSuspend does the work
 * without suspending.
 */
package app.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import app.util3.ToastHelper;

/** @noinspection ALL*/
@DebugMetadata(c = "com.quabeno.app.feature.auth.SignupFragment$observeState$1", f = "SignupFragment.kt", l = {}, m = "invokeSuspend")
public final class SignupStateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create and read once in invokeSuspend.
    public Object state;
    // Views are reached through fragment.binding on each call, so the binding must be non-null
    // whenever a state arrives.
    public final SignupFragment fragment;

    public SignupStateObserver(SignupFragment signupFragment, Continuation<? super SignupStateObserver> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = signupFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SignupStateObserver observer = new SignupStateObserver(this.fragment, (Continuation) continuation);
        observer.state = value;
        return (Continuation<Unit>) (Continuation) observer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an AuthUiState, because invokeSuspend casts state back to
        // that type.
        return ((SignupStateObserver) (Object) create((AuthUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AuthUiState authState = (AuthUiState) this.state;

        // Loading and the save button's enabled state always move in opposite directions, so save
        // cannot be pressed while a request is running.
        if (authState.isLoading) {
            ToastHelper.show(fragment.binding.loadingOverlay);
            fragment.binding.save.setEnabled(false);
        } else {
            ToastHelper.hide(fragment.binding.loadingOverlay);
            fragment.binding.save.setEnabled(true);
        }

        // All three errors are set on every state, so a state whose error fields are null removes
        // messages left from an earlier state.
        fragment.binding.nameLayout.setError(authState.nameError);
        fragment.binding.emailLayout.setError(authState.emailError);
        fragment.binding.passwordLayout.setError(authState.passwordError);

        return Unit.INSTANCE;
    }

}
