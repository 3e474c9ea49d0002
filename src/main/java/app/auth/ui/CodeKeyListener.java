/*
 * Key listener that lets backspace walk backwards through a six-box code entry on the
 * reset-password screen (kind 0) or the verify-email screen (any other kind). Both branches do the
 * same work against their fragment's codeInputs list. A delete press in an empty box that has an
 * earlier neighbour moves focus to that neighbour, clears it and consumes the event. Any other
 * key, or a delete in a non-empty box, falls through to normal editing.
 */
package app.auth.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

public final class CodeKeyListener implements View.OnKeyListener {

    public final int kind;
    public final EditText editText;
    public final int index;
    public final Fragment fragment;

    public CodeKeyListener(EditText editText, int index, Fragment fragment, int kind) {
        this.kind = kind;
        this.editText = editText;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                EditText editText = this.editText;
                Intrinsics.checkNotNullParameter(editText, "$editText");

                ResetPasswordFragment fragment = (ResetPasswordFragment) this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Only ACTION_DOWN is handled, so one press, which also sends an ACTION_UP, acts
                // only once.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

                    CharSequence text = editText.getText();
                    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");

                    // A non-empty box is left to default handling, which deletes its own character
                    // first: with box 3 holding "7", the first delete clears it and only the
                    // second moves to box 2.
                    if (text.length() == 0) {
                        int index = this.index;

                        if (index > 0) {
                            List<? extends EditText> codeInputs = fragment.codeInputs;

                            // A null list means the fragment has not built its box list yet, and
                            // that is reported as an uninitialised property.
                            if (codeInputs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("codeInputs");
                                throw null;
                            }

                            // Move Focus to previous input and clear it
                            EditText prevInput = codeInputs.get(index - 1);
                            prevInput.requestFocus();
                            // Clearing the previous box also notifies the text watcher on that
                            // box, which re-evaluates the submit button with one digit fewer.
                            prevInput.getText().clear();
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                EditText editText = this.editText;
                Intrinsics.checkNotNullParameter(editText, "$editText");

                VerifyEmailFragment fragment = (VerifyEmailFragment) this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

                    CharSequence text = editText.getText();
                    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");

                    if (text.length() == 0) {
                        int index = this.index;

                        if (index > 0) {
                            List<? extends EditText> codeInputs = fragment.codeInputs;

                            if (codeInputs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("codeInputs");
                                throw null;
                            }

                            // Move Focus to previous input and clear it
                            EditText prevInput = codeInputs.get(index - 1);
                            prevInput.requestFocus();
                            prevInput.getText().clear();
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }
}
