/*
 * Applies a choice from one of two list dialogs opened in IconFragment. Mode 0 turns the tapped
 * index into a Theme, saves it through the fragment's view model, and also sets the AppCompat
 * default night mode at once. Any other mode turns the index into a StartTab and saves it. Both
 * branches read the fragment's viewModel field, so they fail if it has not been assigned yet.
 */
package feature.settings;

import app.preferences.StartTab;
import app.preferences.Theme;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 handles the theme dialog, and any other value handles the start-tab dialog.
     */
    public final int mode;
    public final IconFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                IconFragment this$0 = this.fragment;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Index 0 gives LIGHT and 1 gives DARK. Any other index falls back to SYSTEM.
                Theme theme = i != 0 ? i != 1 ? Theme.SYSTEM : Theme.DARK : Theme.LIGHT;
                SettingsViewModel settingsViewModel = this$0.viewModel;
                // Reading viewModel while it is still null throws
                // UninitializedPropertyAccessException, so the save never happens.
                if (settingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                SetThemeCoroutineKt.setTheme(settingsViewModel, theme);
                int ordinal = theme.ordinal();
                // Night mode: 1 = light, 2 = dark, -1 = follow system
                int i2 = 1;
                // The switch runs on the ordinal, not the index: ordinal 0 keeps 1, ordinal 1
                // gives 2 and ordinal 2 gives -1. A Theme with a fourth constant would throw
                // NoWhenBranchMatchedException after the theme has already been saved.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        i2 = -1;
                    } else {
                        i2 = 2;
                    }
                }
                AppCompatDelegate.setDefaultNightMode(i2);
                return;
            default:
                IconFragment this$02 = this.fragment;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Index 1 gives CLONED, 2 gives APK and 3 gives PLAN. Index 0 and any index above
                // 3 both give APPS.
                StartTab startTab = i != 0 ? i != 1 ? i != 2 ? i != 3 ? StartTab.APPS : StartTab.PLAN : StartTab.APK : StartTab.CLONED : StartTab.APPS;
                SettingsViewModel settingsViewModel2 = this$02.viewModel;
                if (settingsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                SetStartTabCoroutineKt.setStartTab(settingsViewModel2, startTab);
                return;
        }
    }

    public OptionClickListener(IconFragment settingsFragment, int i) {
        this.mode = i;
        this.fragment = settingsFragment;
    }
}
