/*
 * Text watcher for one box of a six-digit code entry, shared by the reset-password screen (kind 0)
 * and the verify-email screen (any other kind). After each edit it moves focus forward when the
 * box holds exactly one character, then refreshes that screen's submit button. It reads the
 * fragment's codeInputs list, so that list must be set before any edit fires.
 */
package app.auth.ui;

import androidx.fragment.app.Fragment;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.VerifyEmailBinding;

public final class CodeDigitWatcher implements TextWatcher {

    public final int kind;
    public final int index;
    public final Fragment fragment;

    public CodeDigitWatcher(int index, Fragment fragment, int kind) {
        this.kind = kind;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                ResetPasswordFragment fragment = (ResetPasswordFragment) this.fragment;

                /* INFO: Focus next field only if digit was entered (not deleted) */
                if (s != null && s.length() == 1) {
                    // Focus advances only below the last index: with six boxes, typing in index 2
                    // focuses index 3, while typing in index 5 leaves focus where it is.
                    if (index < fragment.codeInputs.size() - 1) {
                        fragment.codeInputs.get(index + 1).requestFocus();
                    }
                }

                ResetPasswordFragment.updateConfirmButton(fragment);
                return;
            }
            default: {
                // Verify_Email_fragment

                VerifyEmailFragment fragment = (VerifyEmailFragment) this.fragment;

                /* INFO: Focus next field only if digit was entered (not deleted) */
                if (s != null && s.length() == 1) {
                    if (index < fragment.codeInputs.size() - 1) {
                        fragment.codeInputs.get(index + 1).requestFocus();
                    }
                }

                VerifyEmailBinding binding = fragment.binding;

                Intrinsics.checkNotNull(binding);

                //INFO:  Enable verify button only if all fields are filled
                String allText = CollectionsKt.joinToString(fragment.codeInputs, "", "", "", -1, "...", EditTextToString.SECOND_TEXT);

                // joinToString with an empty separator, prefix and postfix and a limit of -1
                // concatenates every box, so digits in only five boxes give a length of 5 and keep
                // the button disabled.
                boolean allFilled = allText.length() == 6;

                binding.submitButton.setEnabled(allFilled);
                return;
            }
        }
    }
}
