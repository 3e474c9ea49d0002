/*
 * Coroutine callback that applies each AuthUiState to a SignInFragment's views. The loading
 * overlay and submit button follow isLoading, and the email and password layouts show emailError
 * and passwordError. A fresh instance is created for every emission, and it has no suspension
 * points, so all updates happen before it returns.
 */
package app.auth.ui;

import android.widget.FrameLayout;

import app.binding.ActivitySettingsBinding;
import app.util3.ToastHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.quabeno.app.feature.auth.LoginFragment$observeState$1", f = "LoginFragment.kt", l = {}, m = "invokeSuspend")
public final class LoginStateObserver extends SuspendLambda implements Function2<AuthUiState, Continuation<? super Unit>, Object> {
    // The emitted AuthUiState, assigned by create on the new instance.
    public Object state;
    public final SignInFragment fragment;

    public LoginStateObserver(SignInFragment signInFragment, Continuation<? super LoginStateObserver> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = signInFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LoginStateObserver loginStateObserver = new LoginStateObserver(this.fragment, (Continuation) continuation);
        loginStateObserver.state = obj;
        return (Continuation<Unit>) (Continuation) loginStateObserver;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(AuthUiState authUiState, Continuation<? super Unit> continuation) {
        // Each call goes through create, so the instance given to the collector only serves as a
        // template and is never run itself.
        return ((LoginStateObserver) (Object) create(authUiState, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; invoke always passes Unit, so this returns normally on that
        // path.
        ResultKt.throwOnFailure(obj);
        AuthUiState authUiState = (AuthUiState) this.state;
        boolean z = authUiState.isLoading;
        SignInFragment signInFragment = this.fragment;
        // Loading shows the overlay and disables submit, while not loading hides it and re-enables
        // submit, so the two always change together.
        if (z) {
            // binding must be non-null when an emission arrives, or checkNotNull throws
            // NullPointerException.
            ActivitySettingsBinding activitySettingsBinding = signInFragment.binding;
            Intrinsics.checkNotNull(activitySettingsBinding);
            FrameLayout loadingOverlay = (FrameLayout) activitySettingsBinding.loadingOverlay;
            Intrinsics.checkNotNullExpressionValue(loadingOverlay, "loadingOverlay");
            ToastHelper.show(loadingOverlay);
            ActivitySettingsBinding activitySettingsBinding2 = signInFragment.binding;
            Intrinsics.checkNotNull(activitySettingsBinding2);
            ((MaterialButton) activitySettingsBinding2.submitButton).setEnabled(false);
        } else {
            ActivitySettingsBinding activitySettingsBinding3 = signInFragment.binding;
            Intrinsics.checkNotNull(activitySettingsBinding3);
            FrameLayout loadingOverlay2 = (FrameLayout) activitySettingsBinding3.loadingOverlay;
            Intrinsics.checkNotNullExpressionValue(loadingOverlay2, "loadingOverlay");
            ToastHelper.hide(loadingOverlay2);
            ActivitySettingsBinding activitySettingsBinding4 = signInFragment.binding;
            Intrinsics.checkNotNull(activitySettingsBinding4);
            ((MaterialButton) activitySettingsBinding4.submitButton).setEnabled(true);
        }
        // Both errors are set on every emission, not only when they change, and null clears a
        // field's error. Example: isLoading false with emailError set and passwordError null hides
        // the overlay, enables submit, shows the email error and clears the password one.
        ActivitySettingsBinding activitySettingsBinding5 = signInFragment.binding;
        Intrinsics.checkNotNull(activitySettingsBinding5);
        ((TextInputLayout) activitySettingsBinding5.emailLayout).setError(authUiState.emailError);
        ActivitySettingsBinding activitySettingsBinding6 = signInFragment.binding;
        Intrinsics.checkNotNull(activitySettingsBinding6);
        ((TextInputLayout) activitySettingsBinding6.passwordLayout).setError(authUiState.passwordError);
        return Unit.INSTANCE;
    }
}
