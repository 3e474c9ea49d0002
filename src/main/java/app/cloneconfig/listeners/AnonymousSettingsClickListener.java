/*
 * Handles clicks on the anonymous settings screen. One listener class serves two buttons, and its
 * kind field tells them apart. Kind 0 saves the options and closes the activity. Any other kind
 * opens a dialog for editing the disguise app name, but only while the disguise icon is on. The
 * dialog hands the edited text to EditTextConfirmListener and the reset choice to
 * AnonymousDialogListener. Both branches rely on the host's anonymousOptions being set before any
 * click.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quabeno.app.R;
import com.quabeno.app.domain.model.AnonymousOptions;
import com.quabeno.app.feature.cloneconfig.AnonymousSettingsActivity;

public final class AnonymousSettingsClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 saves and finishes, and every other value opens the disguise
     * name editor.
     */
    public final int kind;
    public final AnonymousSettingsActivity activity;

    public AnonymousSettingsClickListener(AnonymousSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnonymousSettingsActivity host = this.activity;
        switch (this.kind) {
            case 0:
                int i = AnonymousSettingsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.saveAndFinish();
                return;
            default:
                int i2 = AnonymousSettingsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(host, "this$0");
                AnonymousOptions anonymousOptions = host.anonymousOptions;
                // anonymousOptions is a late-initialized property of the host, so reading it
                // before it is set throws instead of yielding null.
                if (anonymousOptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("anonymousOptions");
                    throw null;
                }
                // With the disguise icon turned off, the click does nothing.
                if (anonymousOptions.getDisguiseIconEnabled()) {
                    AnonymousOptions anonymousOptions2 = host.anonymousOptions;
                    if (anonymousOptions2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("anonymousOptions");
                        throw null;
                    }
                    String name = anonymousOptions2.getDisguiseAppName();
                    // When no name has been saved, the field starts with the default name for the
                    // current icon type.
                    if (name == null) {
                        AnonymousOptions.Companion companion = AnonymousOptions.Companion;
                        AnonymousOptions anonymousOptions3 = host.anonymousOptions;
                        if (anonymousOptions3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("anonymousOptions");
                            throw null;
                        }
                        name = companion.defaultAppName(anonymousOptions3.getDisguiseIconType());
                    }
                    EditText editText = new EditText(host);
                    editText.setText(name);
                    // Moves the cursor past the last character, so typing appends to the prefilled
                    // name instead of landing at the start.
                    editText.setSelection(editText.getText().length());
                    editText.setPadding(48, 32, 48, 32);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host);
                    builder.setTitle(R.string.prompt_disguise_app_name);
                    builder.setView(editText);
                    // OK receives the EditText itself, not its text, so the listener reads
                    // whatever is in the field at the moment OK is tapped.
                    builder.setPositiveButton(R.string.button_ok, new EditTextConfirmListener(editText, host, 0));
                    builder.setNegativeButton(R.string.button_cancel, null);
                    // Reset goes to AnonymousDialogListener with kind 0, while Cancel has no
                    // listener and only dismisses.
                    builder.setNeutralButton(R.string.button_reset, new AnonymousDialogListener(host, 0));
                    builder.show();
                    return;
                }
                return;
        }
    }
}
