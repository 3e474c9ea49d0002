package app.auth.ui;

import android.view.View;

/** @noinspection ALL*/
@I3.e_2(c = "com.quabeno.app.feature.auth.VerifyEmailFragment$observeState$1", f = "VerifyEmailFragment.kt", l = {}, m = "invokeSuspend")
public final class VerifyEmailStateObserver extends I3.i_2 implements P3.p_2 {
    // Holds the AuthUiState for this run; only create sets it.
    public Object state;
    public final VerifyEmailFragment fragment;

    public VerifyEmailStateObserver(VerifyEmailFragment verifyEmailFragment, G3.d_2<? super VerifyEmailStateObserver> continuation) {
        super(2, (G3.d_2) continuation);
        this.fragment = verifyEmailFragment;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> continuation) {
        VerifyEmailStateObserver observer = new VerifyEmailStateObserver(this.fragment, (G3.d_2) continuation);
        observer.state = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) observer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VerifyEmailStateObserver) (Object) create((AuthUiState) obj, (G3.d_2) obj2)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        H3.a_2 coroutinesState = H3.a_2.COROUTINE_SUSPENDED;
        C3.f_2.b(obj);
        AuthUiState authState = (AuthUiState) this.state;

        // While loading, verify stays disabled no matter how much code has been entered.
        if (authState.isLoading) {
            fragment.binding.loadingOverlay.setVisibility(View.VISIBLE);
            fragment.binding.verify.setEnabled(false);
        } else {
            fragment.binding.loadingOverlay.setVisibility(View.GONE);
            // Outside loading, verify is enabled only when the text built from codeInputs is
            // exactly 6 characters long, matching the six code boxes. codeInputs must already be
            // set.
            fragment.binding
                    .verify
                    .setEnabled(D3.s_2.p(
                            fragment.codeInputs, 
                            "", 
                            null, 
                            null, 
                            AppsUiState.textTransform, 
                            30
                    ).length() == 6);
        }

        // isResending takes precedence over the cooldown. A cooldown of 0 or less counts as
        // finished and re-enables resend.
        if (authState.isResending) {
            fragment.binding.resend.setEnabled(false);
            fragment.binding.resend.setText(fragment.n(2131820726));
        } else if (authState.resendCooldown > 0) {
            fragment.binding.resend.setEnabled(false);
            // resendCooldown goes in as the only element of the argument array.
            fragment.binding.resend.setText(fragment.o(2131820725, new Object[]{authState.resendCooldown}));
        } else {
            fragment.binding.resend.setEnabled(true);
            fragment.binding.resend.setText(fragment.n(2131820724));
        }

        return C3.j_2.a;
    }

}
