/*
 * Callback that receives an email and a password and forwards them unchanged to the owning
 * AuthBottomSheetFragment's AuthViewModel.login.
 */
package app.auth.ui;

import com.quabeno.app.feature.auth.AuthViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailPasswordSubmitAction extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final AuthBottomSheetFragment fragment;

    public EmailPasswordSubmitAction(AuthBottomSheetFragment authBottomSheetFragment) {
        super(2);
        this.fragment = authBottomSheetFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(String str, String str2) {
        String email = str;
        String password = str2;
        // Both values must be non-null; a null fails here, before the view model is touched.
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        AuthViewModel authViewModel = this.fragment.viewModel;
        // The fragment's viewModel must be assigned before this runs; otherwise Kotlin's
        // uninitialized-property exception is thrown, and the throw null below is never reached.
        if (authViewModel != null) {
            authViewModel.login(email, password);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
