/*
 * Shared TextWatcher whose type selects both what target is and what afterTextChanged does. Types
 * 0 to 3 clear the error on one TextInputLayout as soon as the text changes. Any other type treats
 * target as a CloneConfigActivity: it clamps the typed clone count, rewrites an entry above the
 * bound, and passes the clamped value to the CloneConfigViewModel. The before and during callbacks
 * do nothing, so every effect comes after the edit.
 */
package app.auth.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.ActivitySettingsBinding;
import app.binding.FragmentSignupBinding;
import app.binding.CloneConfigBinding;
import app.binding.ScrollFormBinding;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.jvm.internal.Intrinsics;

public final class FieldTextWatcher implements TextWatcher {

    /**
     * Selects the branch in afterTextChanged; it must match the runtime class of target, or the
     * cast there throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public FieldTextWatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int count;
        int min;
        switch (this.type) {
            case 0:
                ((TextInputLayout) ((ScrollFormBinding) this.target).inputLayout).setError(null);
                return;
            case 1:
                ((TextInputLayout) ((ActivitySettingsBinding) this.target).loadingOverlay).setError(null);
                return;
            case 2:
                // Types 2 and 3 read the fragment's binding on each change, so the view must still
                // exist; a null binding fails checkNotNull.
                ActivitySettingsBinding activitySettingsBinding = ((SignInFragment) this.target).binding;
                Intrinsics.checkNotNull(activitySettingsBinding);
                ((TextInputLayout) activitySettingsBinding.emailLayout).setError(null);
                return;
            case 3:
                FragmentSignupBinding signupBinding = ((SignupFragment) this.target).binding;
                Intrinsics.checkNotNull(signupBinding);
                signupBinding.passwordLayout.setError(null);
                return;
            default:
                CloneConfigActivity cloneConfigActivity = (CloneConfigActivity) this.target;
                // hasStarted guards against re-entry: setText below fires this watcher again, and
                // with the flag set that nested call returns at once.
                if (!cloneConfigActivity.hasStarted) {
                    // The upper bound is 99 while running and batchSize otherwise; coerceIn throws
                    // if that bound is below 1.
                    if (cloneConfigActivity.isRunning) {
                        count = 99;
                    } else {
                        count = cloneConfigActivity.batchSize;
                    }
                    String valueOf = editable != null ? editable.toString() : null;
                    Integer parsed;
                    // Blank or non-numeric text, or a number too large for an int, gives 1; any
                    // other value is clamped into 1..count. Example: with batchSize 20 and not
                    // running, the text "35" gives min 20, while "0" or "-4" gives 1.
                    if (valueOf == null || (parsed = kotlin.text.StringsKt.toIntOrNull(valueOf)) == null) {
                        min = 1;
                    } else {
                        min = kotlin.ranges.RangesKt.coerceIn(parsed.intValue(), 1, count);
                    }
                    String valueOf2 = editable != null ? editable.toString() : null;
                    Integer parsed2;
                    int intValue = (valueOf2 == null || (parsed2 = kotlin.text.StringsKt.toIntOrNull(valueOf2)) == null) ? 1 : parsed2.intValue();
                    // Only values above the bound are rewritten, so "35" becomes "20" with the
                    // cursor after it. Values below 1 stay as typed, even though the view model
                    // receives 1.
                    if (intValue > count) {
                        cloneConfigActivity.hasStarted = true;
                        CloneConfigBinding cloneConfigBinding = cloneConfigActivity.binding;
                        if (cloneConfigBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        cloneConfigBinding.countInput.setText(String.valueOf(count));
                        CloneConfigBinding cloneConfigBinding2 = cloneConfigActivity.binding;
                        if (cloneConfigBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String valueOf3 = String.valueOf(count);
                        cloneConfigBinding2.countInput.setSelection(valueOf3.length());
                        cloneConfigActivity.hasStarted = false;
                    }
                    CloneConfigViewModel cloneConfigViewModel = cloneConfigActivity.viewModel;
                    if (cloneConfigViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The outer call still reaches this line after a rewrite, while the guarded
                    // nested call does not, so the view model gets the clamped value once per
                    // edit.
                    cloneConfigViewModel.setCloneCount(min);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
        }
    }
}
