/*
 * Coroutine block that renders each AuthUiState emitted to the reset-password screen. create makes
 * a fresh instance holding the emitted value in state, invoke runs that instance at once, and
 * invokeSuspend applies it. While loading, the overlay is shown and submit is locked; otherwise
 * the overlay is hidden and the submit rule is re-applied, and then field errors are set and
 * toasted. Every step reads the fragment's binding, so it must only run while the view exists.
 */
package app.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.EditorFormBinding;
import app.util3.ToastHelper;

@DebugMetadata(
        c = "com.quabeno.app.feature.auth.ResetPasswordFragment$observeState$1",
        f = "ResetPasswordFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ResetStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object state;

    public final ResetPasswordFragment fragment;

    public ResetStateCollector(
            ResetPasswordFragment fragment,
            Continuation<? super ResetStateCollector> continuation
    ) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ResetStateCollector collector = new ResetStateCollector(this.fragment, (Continuation) completion);
        // The value is stored here because invokeSuspend receives only Unit and reads the state
        // back from this field.
        collector.state = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        return ((ResetStateCollector) (Object) this.create((AuthUiState) state, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failure rather than a value.
        ResultKt.throwOnFailure(result);
        AuthUiState state = (AuthUiState) this.state;
        boolean isLoading = state.isLoading;
        ResetPasswordFragment fragment = this.fragment;
        if (isLoading) {
            EditorFormBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            View loadingOverlay = binding.loadingOverlay;
            Intrinsics.checkNotNullExpressionValue(loadingOverlay, "loadingOverlay");
            loadingOverlay.setVisibility(0);
            binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            // Submit is forced off while loading, whatever the fields hold; updateConfirmButton
            // restores it once loading ends.
            binding.submit.setEnabled(false);
        } else {
            EditorFormBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            View loadingOverlay = binding.loadingOverlay;
            Intrinsics.checkNotNullExpressionValue(loadingOverlay, "loadingOverlay");
            loadingOverlay.setVisibility(8);
            ResetPasswordFragment.updateConfirmButton(fragment);
        }

        EditorFormBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        TextInputLayout passwordLayout = binding.passwordLayout;
        String passwordError = state.passwordError;
        // A null error clears any message the layout already shows, so a state without errors
        // resets both fields.
        passwordLayout.setError(passwordError);
        binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        TextInputLayout confirmPasswordLayout = binding.confirmPasswordLayout;
        String confirmPasswordError = state.confirmPasswordError;
        confirmPasswordLayout.setError(confirmPasswordError);
        // A toast appears on every emitted state that still carries an error, not only when the
        // error first appears.
        if (passwordError != null) {
            ToastHelper.showToast(fragment, passwordError);
        }

        if (confirmPasswordError != null) {
            ToastHelper.showToast(fragment, confirmPasswordError);
        }

        return Unit.INSTANCE;
    }
}
