/*
 * Applies the item tapped in either the naming-pattern dialog or the app-icon dialog built by
 * PickerClickListener. Which constructor is used sets the mode, and items is the same list the
 * dialog labels were built from. Mode 0 takes the NameStrategy at the tapped position and stores
 * its id through the view model. Mode 1 enables the launcher alias of the tapped AppIcon and
 * disables every other alias. It then stores the icon's ordinal, passes that ordinal to
 * updateAppIcon, shows a toast and dismisses the dialog.
 */
package feature.settings;

import app.icons.AppIcon;
import app.util3.ToastHelper;
import com.quabeno.app.R;
import com.quabeno.app.domain.model.NameStrategy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.List;

public final class PatternIconClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final IconFragment fragment;
    /**
     * Holds NameStrategy objects in mode 0 and AppIcon values in mode 1. onClick indexes it by the
     * tapped position, so its order must match the dialog's item order.
     */
    public final List items;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                IconFragment this$0 = this.fragment;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                List patterns = this.items;
                Intrinsics.checkNotNullParameter(patterns, "$patterns");
                SettingsViewModel settingsViewModel = this$0.viewModel;
                if (settingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Only the strategy id is stored, not its display name. SettingsObserver later
                // turns the id back into a label with NameStrategy.fromId.
                String pattern = ((NameStrategy) patterns.get(i)).getId();
                Intrinsics.checkNotNullParameter(pattern, "pattern");
                SetNamingPatternCoroutineKt.setNamingPattern(settingsViewModel, pattern);
                return;
            default:
                List icons = this.items;
                Intrinsics.checkNotNullParameter(icons, "$icons");
                IconFragment this$02 = this.fragment;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                AppIcon iconToSet = (AppIcon) icons.get(i);
                Context context = this$02.requireContext();
                Intrinsics.checkNotNullParameter(iconToSet, "icon");
                PackageManager packageManager = context.getPackageManager();
                // Enable the chosen launcher alias and disable all the others
                AppIcon[] values = AppIcon.values();
                int length = values.length;
                for (int i2 = 0; i2 < length; i2++) {
                    AppIcon appIcon = values[i2];
                    ComponentName componentName = new ComponentName(context.getPackageName(), appIcon.aliasClassName);
                    // State 1 is COMPONENT_ENABLED_STATE_ENABLED and 2 is DISABLED, and flag 1 is
                    // DONT_KILL_APP. For example, picking the second of three icons enables alias
                    // two and disables aliases one and three.
                    int i3 = appIcon == iconToSet ? 1 : 2;
                    // Each alias is set in its own try, so a failure on one alias is ignored and
                    // the rest of the loop still runs.
                    try {
                        packageManager.setComponentEnabledSetting(componentName, i3, 1);
                    } catch (Exception unused) {
                    }
                }
                SettingsViewModel settingsViewModel2 = this$02.viewModel;
                if (settingsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The icon is saved by ordinal, so reordering the AppIcon constants would change
                // which icon a stored value refers to.
                SetAppIconDisguiseCoroutineKt.setAppIconDisguise(settingsViewModel2, iconToSet.ordinal());
                this$02.updateAppIcon(iconToSet.ordinal());
                String string = this$02.getString(R.string.app_icon_updated);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                ToastHelper.showToast(this$02, string);
                // The dismiss must be explicit here, because a single-choice list dialog does not
                // close on a tap by itself.
                dialogInterface.dismiss();
                return;
        }
    }

    /**
     * Taking the fragment first selects mode 0, the naming-pattern case.
     */
    public PatternIconClickListener(IconFragment settingsFragment, List patterns) {
        this.mode = 0;
        this.fragment = settingsFragment;
        this.items = patterns;
    }

    /**
     * Taking the list first selects mode 1, the app-icon case.
     */
    public PatternIconClickListener(List icons, IconFragment settingsFragment) {
        this.mode = 1;
        this.items = icons;
        this.fragment = settingsFragment;
    }
}
