/*
 * Opens single-choice pickers for two anonymous options, chosen by kind. Kind 0 picks the fake
 * crash type, and any other kind picks the disguise icon type. Each branch runs only while its
 * feature is enabled in the host's anonymousOptions. It builds labels from the enum entries in
 * their stored order and marks the current value. Taps go to DisguiseChoiceListener, which gets
 * the same array and labels, so index i in the dialog maps back to entry i. Both branches read the
 * host's late-initialized anonymousOptions, which must be set before a click.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.AnonymousOptions;
import com.quabeno.app.feature.cloneconfig.AnonymousSettingsActivity;

import java.util.ArrayList;

public final class AnonymousSettingsDialogListener implements View.OnClickListener {
    public final int kind;
    public final AnonymousSettingsActivity activity;

    public AnonymousSettingsDialogListener(AnonymousSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This is the checked index used when the stored value is not found among the entries, so
        // the first entry is marked.
        int defaultChoice = 0;
        AnonymousSettingsActivity host = this.activity;
        switch (this.kind) {
            case 0: {
                int i = AnonymousSettingsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(host, "this$0");
                AnonymousOptions anonymousOptions = host.anonymousOptions;
                if (anonymousOptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("anonymousOptions");
                    throw null;
                }
                // With fake crash turned off, the click shows nothing.
                if (anonymousOptions.getFakeCrashEnabled()) {
                    kotlin.enums.EnumEntries<AnonymousOptions.CrashType> crashTypeEntries = AnonymousSettingsActivity.OptionEntries.crashTypeEntries;
                    // Copies the entries into an array, so the labels, the checked index and the
                    // listener all share one fixed order.
                    AnonymousOptions.CrashType[] crashTypes = crashTypeEntries.toArray(new AnonymousOptions.CrashType[0]);
                    ArrayList<String> labelList = new ArrayList<>(crashTypes.length);
                    for (AnonymousOptions.CrashType crashType : crashTypes) {
                        // Labels are added in the same loop order as crashTypes, so labels[i]
                        // always describes crashTypes[i].
                        labelList.add(AnonymousOptions.Companion.displayName(crashType));
                    }
                    String[] labels = labelList.toArray(new String[0]);
                    AnonymousOptions currentOptions = host.anonymousOptions;
                    if (currentOptions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("anonymousOptions");
                        throw null;
                    }
                    // indexOf gives -1 when the stored crash type is not in the array, and the
                    // next line turns that into 0. If the stored type sits at position 2, the
                    // third radio button is checked.
                    int index = kotlin.collections.ArraysKt.indexOf(crashTypes, currentOptions.getCrashType());
                    int checkedItem = index >= 0 ? index : defaultChoice;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host);
                    builder.setTitle(2131820603);
                    // The listener gets the host plus the very array and labels shown, so a tapped
                    // index can be mapped back to a crash type and written to the host.
                    DisguiseChoiceListener listener = new DisguiseChoiceListener(host, crashTypes, labels);
                    // Single choice mode with checkedItem shows radio buttons with the current
                    // value marked. The listener receives the tapped index.
                    builder.setSingleChoiceItems(labels, checkedItem, listener);
                    // Only a Cancel button is added and there is no OK, so choosing is left
                    // entirely to the item listener.
                    builder.setNegativeButton(R.string.button_cancel, null);
                    builder.show();
                }
                return;
            }
            default: {
                int i2 = AnonymousSettingsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(host, "this$0");
                AnonymousOptions anonymousOptions2 = host.anonymousOptions;
                if (anonymousOptions2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("anonymousOptions");
                    throw null;
                }
                // This branch runs only while the disguise icon is enabled; otherwise the click is
                // ignored.
                if (anonymousOptions2.getDisguiseIconEnabled()) {
                    kotlin.enums.EnumEntries<AnonymousOptions.DisguiseIconType> disguiseIconTypeEntries = AnonymousSettingsActivity.OptionEntries.disguiseIconTypeEntries;
                    AnonymousOptions.DisguiseIconType[] iconTypes = disguiseIconTypeEntries.toArray(new AnonymousOptions.DisguiseIconType[0]);
                    ArrayList<String> labelList = new ArrayList<>(iconTypes.length);
                    for (AnonymousOptions.DisguiseIconType iconType : iconTypes) {
                        labelList.add(AnonymousOptions.Companion.displayName(iconType));
                    }
                    String[] labels = labelList.toArray(new String[0]);
                    AnonymousOptions currentOptions = host.anonymousOptions;
                    if (currentOptions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("anonymousOptions");
                        throw null;
                    }
                    // Uses the same lookup as the crash branch: a stored icon type that is not in
                    // the array gives -1, and the dialog then checks the first entry.
                    int index = kotlin.collections.ArraysKt.indexOf(iconTypes, currentOptions.getDisguiseIconType());
                    int checkedItem = index >= 0 ? index : defaultChoice;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host);
                    builder.setTitle(2131820609);
                    // Receives the same icon array and labels that fill the dialog, so the tapped
                    // index maps back to an icon type.
                    DisguiseChoiceListener listener = new DisguiseChoiceListener(iconTypes, host, labels);
                    builder.setSingleChoiceItems(labels, checkedItem, listener);
                    builder.setNegativeButton(R.string.button_cancel, null);
                    builder.show();
                }
                return;
            }
        }
    }
}
