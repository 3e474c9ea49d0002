/*
 * Handles clicks on two settings rows of IconFragment, and the mode given at construction picks
 * the behaviour. Mode 0 opens a three-entry theme picker, and the tapped item goes to
 * OptionClickListener in its theme mode. Any other mode opens the system accessibility settings
 * and then shows a hint toast.
 */
package feature.settings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.util3.ToastHelper;
import com.quabeno.app.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quabeno.app.service.applock.AppLockService;

public final class AccessibilityClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 opens the theme dialog, and any other value opens the
     * accessibility settings.
     */
    public final int mode;
    public final IconFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        IconFragment settingsFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The order of these labels matters, because OptionClickListener maps index 0 to
                // light, 1 to dark and any other index to system.
                String[] options = {settingsFragment.getString(R.string.themes_light), settingsFragment.getString(R.string.themes_dark), settingsFragment.getString(R.string.themes_system)};
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(settingsFragment.requireContext());
                alertDialogBuilder.setTitle(settingsFragment.getString(R.string.select_theme_title));
                alertDialogBuilder.setItems((CharSequence[]) options, new OptionClickListener(settingsFragment, 0));
                alertDialogBuilder.show();
                return;
            default:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                try {
                    // Highlight the app lock service on the accessibility settings screen
                    String str = settingsFragment.requireContext().getPackageName() + "/" + AppLockService.class.getName();
                    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                    // The component name is sent twice: once as a plain extra, and again inside a
                    // Bundle under the show-fragment-args extra, so the settings screen can find
                    // it in either place.
                    intent.putExtra(":settings:fragment_args_key", str);
                    Bundle bundle = new Bundle();
                    bundle.putString(":settings:fragment_args_key", str);
                    Unit unit = Unit.INSTANCE;
                    intent.putExtra(":settings:show_fragment_args", bundle);
                    settingsFragment.startActivity(intent);
                } catch (Exception unused) {
                    // This runs only if starting the intent with extras throws. It sends the plain
                    // intent instead. An exception thrown here is not caught, so it leaves onClick
                    // before the toast.
                    settingsFragment.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                }
                // Either branch of the try reaches this line, so the hint toast is shown after
                // whichever settings activity was requested.
                String string = settingsFragment.getString(R.string.accessibility_service_hint);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                ToastHelper.showToast(settingsFragment, string);
                return;
        }
    }

    public AccessibilityClickListener(IconFragment settingsFragment, int i) {
        this.mode = i;
        this.fragment = settingsFragment;
    }
}
