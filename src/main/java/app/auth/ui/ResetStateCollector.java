package app.auth.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.EditorFormBinding;
import app.util3.ToastHelper;

/**
 * Reset-password UI state collector. It runs once per emitted AuthUiState.
 */
@I3.e_2(
        c = "com.quabeno.app.feature.auth.ResetPasswordFragment$observeState$1",
        f = "ResetPasswordFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ResetStateCollector extends I3.i_2 implements P3.p_2 {

    public Object state;

    public final ResetPasswordFragment fragment;

    public ResetStateCollector(
            ResetPasswordFragment fragment,
            G3.d_2<? super ResetStateCollector> continuation
    ) {
        super(2, (G3.d_2) continuation);
        this.fragment = fragment;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> completion) {
        ResetStateCollector collector = new ResetStateCollector(this.fragment, (G3.d_2) completion);
        // The emitted state is stored on a fresh instance, so each emission is handled by its own
        // collector.
        collector.state = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) collector;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        return ((ResetStateCollector) this.create((AuthUiState) state, (G3.d_2) continuation)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        C3.f_2.b(result);
        AuthUiState state = (AuthUiState) this.state;
        boolean isLoading = state.isLoading;
        ResetPasswordFragment fragment = this.fragment;
        // While loading, the overlay is shown and submit disabled. When loading ends, submit is
        // recomputed from the fields rather than simply re-enabled.
        if (isLoading) {
            EditorFormBinding binding = fragment.binding;
            // binding is null after the view is destroyed, so a state handled then throws here.
            Q3.k_2.c(binding);
            View loadingOverlay = binding.loadingOverlay;
            Q3.k_2.e(loadingOverlay, "loadingOverlay");
            // 0 is View.VISIBLE.
            loadingOverlay.setVisibility(0);
            binding = fragment.binding;
            Q3.k_2.c(binding);
            binding.submit.setEnabled(false);
        } else {
            EditorFormBinding binding = fragment.binding;
            Q3.k_2.c(binding);
            View loadingOverlay = binding.loadingOverlay;
            Q3.k_2.e(loadingOverlay, "loadingOverlay");
            // 8 is View.GONE.
            loadingOverlay.setVisibility(8);
            ResetPasswordFragment.updateConfirmButton(fragment);
        }

        EditorFormBinding binding = fragment.binding;
        Q3.k_2.c(binding);
        TextInputLayout passwordLayout = binding.passwordLayout;
        String passwordError = state.passwordError;
        // A null error clears the field's error message.
        passwordLayout.setError(passwordError);
        binding = fragment.binding;
        Q3.k_2.c(binding);
        TextInputLayout confirmPasswordLayout = binding.noteLayout;
        String confirmPasswordError = state.confirmPasswordError;
        confirmPasswordLayout.setError(confirmPasswordError);
        // Errors are toasted on every emission that carries them, even when the same error is
        // already shown.
        if (passwordError != null) {
            ToastHelper.showToast(fragment, passwordError);
        }

        if (confirmPasswordError != null) {
            ToastHelper.showToast(fragment, confirmPasswordError);
        }

        return C3.j_2.a;
    }
}
