/*
 * No-argument callback that, for type 0, resets an AuthBottomSheetFragment onto its
 * forgot-password step. The switcher shows its second child and the panel root is passed to
 * ToastHelper.hide. The view model's error is cleared, and any form input and field error are
 * emptied.
 */
package app.auth.ui;

import android.text.Editable;
import android.widget.ScrollView;

import app.binding.ScrollFormBinding;
import app.binding.TabHostBinding;
import app.util3.ToastHelper;
import com.quabeno.app.feature.auth.AuthViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Type 0 moves an AuthBottomSheetFragment to the forgot-password step. Any other type does nothing.
 */
public final class ForgotPasswordAction extends Lambda<Unit> implements Function0<Unit> {
    public final int type;
    public final Object target;

    public ForgotPasswordAction(Object obj, int i) {
        super(0);
        this.type = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AuthBottomSheetFragment authBottomSheetFragment = (AuthBottomSheetFragment) obj;
                // getClass fails with NullPointerException on a null target before any state
                // changes.
                authBottomSheetFragment.getClass();
                // step is set before any view work, so it is updated even if a later null binding
                // throws.
                authBottomSheetFragment.step = AuthBottomSheetFragment.AuthStep.FORGOT_PASSWORD;
                TabHostBinding tabHostBinding = authBottomSheetFragment.binding;
                Intrinsics.checkNotNull(tabHostBinding);
                // The fragment's binding must be non-null, so this has to run while its view
                // exists.
                tabHostBinding.switcher.setDisplayedChild(1);
                TabHostBinding tabHostBinding2 = authBottomSheetFragment.binding;
                Intrinsics.checkNotNull(tabHostBinding2);
                ScrollView root = (ScrollView) tabHostBinding2.panel.root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                ToastHelper.hide(root);
                AuthViewModel authViewModel = authBottomSheetFragment.viewModel;
                if (authViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                authViewModel.clearError();
                // formBinding may be null, in which case clearing the input and its error is
                // skipped.
                ScrollFormBinding scrollFormBinding = authBottomSheetFragment.formBinding;
                if (scrollFormBinding != null) {
                    Editable text = ((TextInputEditText) scrollFormBinding.input).getText();
                    if (text != null) {
                        // Editable.clear empties the text in place; a null getText result is
                        // skipped.
                        text.clear();
                    }
                    ((TextInputLayout) scrollFormBinding.inputLayout).setError(null);
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
