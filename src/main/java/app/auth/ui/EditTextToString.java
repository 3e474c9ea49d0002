/*
 * Kotlin function object that maps an EditText to its current text as a String, used as the
 * transform when the code boxes are joined into one string. Both kinds behave the same; FIRST_TEXT
 * serves the reset-password button check and SECOND_TEXT the verify-email watcher.
 */
package app.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.widget.EditText;

public final class EditTextToString extends Lambda implements Function1 {
    public static final EditTextToString FIRST_TEXT = new EditTextToString(1, 0);
    public static final EditTextToString SECOND_TEXT = new EditTextToString(1, 1);

    public final int kind;

    public EditTextToString(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        EditText editText = (EditText) value;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(editText, "it");
                return editText.getText().toString();

            default:
                Intrinsics.checkNotNullParameter(editText, "it");
                return editText.getText().toString();
        }
    }
}
