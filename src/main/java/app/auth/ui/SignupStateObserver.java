package app.auth.ui;

import app.util3.ToastHelper;

/** @noinspection ALL*/
@I3.e_2(c = "com.quabeno.app.feature.auth.SignupFragment$observeState$1", f = "SignupFragment.kt", l = {}, m = "invokeSuspend")
public final class SignupStateObserver extends I3.i_2 implements P3.p_2 {
    // Holds the AuthUiState for this run; only create sets it, and invokeSuspend casts it without
    // a check.
    public Object state;
    public final SignupFragment fragment;

    public SignupStateObserver(SignupFragment signupFragment, G3.d_2<? super SignupStateObserver> continuation) {
        super(2, (G3.d_2) continuation);
        this.fragment = signupFragment;
    }

    // Each emitted state gets a new observer holding it, so state is never shared between
    // emissions.
    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> continuation) {
        SignupStateObserver observer = new SignupStateObserver(this.fragment, (G3.d_2) continuation);
        observer.state = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) observer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignupStateObserver) (Object) create((AuthUiState) obj, (G3.d_2) obj2)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        H3.a_2 coroutinesState = H3.a_2.COROUTINE_SUSPENDED;
        C3.f_2.b(obj);
        AuthUiState authState = (AuthUiState) this.state;

        // Save is disabled only while isLoading holds and is re-enabled by the first state that is
        // not loading.
        if (authState.isLoading) {
            ToastHelper.show(fragment.binding.loadingOverlay);
            fragment.binding.save.setEnabled(false);
        } else {
            ToastHelper.hide(fragment.binding.loadingOverlay);
            fragment.binding.save.setEnabled(true);
        }

        // Errors are applied on every emission, so a later state's value replaces any earlier
        // error on the same layout.
        fragment.binding.nameLayout.setError(authState.nameError);
        fragment.binding.emailLayout.setError(authState.emailError);
        fragment.binding.phoneLayout.setError(authState.passwordError);

        return C3.j_2.a;
    }

}
