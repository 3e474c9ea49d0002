/*
 * Builds the naming-pattern and app-icon dialogs from IconFragment, and the mode picks which one.
 * Each dialog gets a PatternIconClickListener built over the same list its labels came from. Mode
 * 0 shows a plain list of every NameStrategy display name. Any other mode shows every AppIcon
 * label as a single-choice list, checks the entry whose ordinal equals appIconDisguise in the view
 * model's current settings, and adds a cancel button.
 */
package feature.settings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.icons.AppIcon;
import app.preferences.AppSettings;
import com.quabeno.app.R;
import com.quabeno.app.domain.model.NameStrategy;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PickerClickListener implements View.OnClickListener {
    /**
     * 0 opens the naming-pattern dialog, and any other value opens the app-icon dialog.
     */
    public final int mode;
    public final IconFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                IconFragment this$0 = this.fragment;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The same list object is passed to the listener below, so the tapped position
                // maps straight to a NameStrategy.
                List<NameStrategy> all = NameStrategy.Companion.getAll();
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                for (NameStrategy nameStrategy : all) {
                    arrayList.add(nameStrategy.getDisplayName());
                }
                String[] array = (String[]) arrayList.toArray(new String[0]);
                CharSequence[] charItems = (CharSequence[]) array;
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this$0.requireContext());
                // Unlike the other dialogs, this title is a literal string and not a string
                // resource.
                alertDialogBuilder.setTitle("Naming Pattern");
                alertDialogBuilder.setItems(charItems, new PatternIconClickListener(this$0, all));
                alertDialogBuilder.show();
                return;
            default:
                IconFragment this$02 = this.fragment;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // asList keeps AppIcon.values() in declaration order, so each list position equals
                // the icon's ordinal. The preselection loop and the listener both depend on this.
                List icons = ArraysKt.asList(AppIcon.values());
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(icons, 10));
                Iterator it = icons.iterator();
                while (it.hasNext()) {
                    arrayList2.add(this$02.getString(((AppIcon) it.next()).labelRes));
                }
                // i2 is the running position. The loop breaks with it on the match, or sets it to
                // -1 when the list runs out, and setSingleChoiceItems treats -1 as no checked
                // item.
                int i2 = 0;
                String[] array2 = (String[]) arrayList2.toArray(new String[0]);
                MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(this$02.requireContext());
                String string = this$02.getString(R.string.app_icon_dialog_title);
                alertDialogBuilder2.setTitle(string);
                CharSequence[] charItems2 = (CharSequence[]) array2;
                // Preselect the icon that is currently in use, or none if it is not found
                Iterator it2 = icons.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        i2 = -1;
                        break;
                    }
                    int ordinal = ((AppIcon) it2.next()).ordinal();
                    // uiState.getValue() gives the latest settings snapshot on each pass. For
                    // example, if appIconDisguise is 2, the loop stops with i2 at 2 and the third
                    // entry is checked.
                    SettingsViewModel settingsViewModel = this$02.viewModel;
                    if (settingsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    if (ordinal == ((AppSettings) settingsViewModel.uiState.getValue()).appIconDisguise) {
                        break;
                    }
                    i2++;
                }
                PatternIconClickListener patternIconClickListener = new PatternIconClickListener(icons, this$02);
                // A single-choice list with the current item checked. A tap applies the icon at
                // once, and the listener dismisses the dialog.
                alertDialogBuilder2.setSingleChoiceItems(charItems2, i2, patternIconClickListener);
                // Cancel has a null listener, so it only closes the dialog and leaves the icon
                // unchanged.
                alertDialogBuilder2.setNegativeButton(R.string.cancel, null);
                alertDialogBuilder2.show();
                return;
        }
    }

    public PickerClickListener(IconFragment settingsFragment, int i) {
        this.mode = i;
        this.fragment = settingsFragment;
    }
}
