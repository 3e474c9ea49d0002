/*
 * Five-argument callback that passes sign-up form values to the owning AuthBottomSheetFragment's
 * AuthViewModel.register.
 */
package app.auth.ui;

import com.quabeno.app.feature.auth.AuthViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignUpSubmitAction extends Lambda<Unit> implements Function5<String, String, String, Boolean, String, Unit> {
    public final AuthBottomSheetFragment fragment;

    public SignUpSubmitAction(AuthBottomSheetFragment authBottomSheetFragment) {
        super(5);
        this.fragment = authBottomSheetFragment;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Unit invoke(String str, String str2, String str3, Boolean bool, String str4) {
        String firstName = str;
        String email = str2;
        String password = str3;
        // Unboxing throws NullPointerException if the flag is null; the strings are not
        // null-checked here.
        boolean booleanValue = bool.booleanValue();
        String confirmPassword = str4;
        AuthViewModel authViewModel = this.fragment.viewModel;
        // Throws UninitializedPropertyAccessException if the fragment's viewModel was never
        // assigned.
        if (authViewModel != null) {
            // The order differs from invoke: confirmPassword arrives fifth but is passed fourth,
            // and the flag arrives fourth but is passed fifth.
            authViewModel.register(firstName, email, password, confirmPassword, booleanValue);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
