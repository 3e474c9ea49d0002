/*
 * Opens one of two list dialogs from IconFragment, and the mode picks which. Mode 0 lists the
 * second element of each pair in the fragment's languages list and gives the tapped position to a
 * DialogConfirmListener built with code 3. Any other mode lists four start-tab labels and gives
 * the tapped position to OptionClickListener in mode 1, which stores the chosen StartTab through
 * the view model.
 */
package feature.settings;

import app.cloneconfig.listeners.DialogConfirmListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quabeno.app.R;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;


import java.util.ArrayList;
import java.util.Iterator;

public final class DialogOpenClickListener implements View.OnClickListener {
    /**
     * 0 selects the language dialog, and any other value selects the start-tab dialog.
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
                // collectionSizeOrDefault presizes the list to the size of languages when it is a
                // Collection, and to 10 otherwise. Only the display text is copied, so each item
                // keeps its position from languages.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(settingsFragment.languages, 10));
                Iterator it = settingsFragment.languages.iterator();
                while (it.hasNext()) {
                    arrayList.add((String) ((Pair) it.next()).getSecond());
                }
                String[] array = (String[]) arrayList.toArray(new String[0]);
                CharSequence[] charItems = (CharSequence[]) array;
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(settingsFragment.requireContext());
                String string = settingsFragment.getString(R.string.select_language);
                alertDialogBuilder.setTitle(string);
                // The dialog reports only the tapped position, and that position matches the order
                // of fragment.languages.
                alertDialogBuilder.setItems(charItems, new DialogConfirmListener(settingsFragment, 3));
                alertDialogBuilder.show();
                return;
            default:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The label order must follow the index mapping in OptionClickListener: 0 is apps,
                // 1 cloned, 2 APK and 3 plan.
                String[] options = {settingsFragment.getString(R.string.start_apps), settingsFragment.getString(R.string.start_cloned), settingsFragment.getString(R.string.start_apk), settingsFragment.getString(R.string.start_plan)};
                MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(settingsFragment.requireContext());
                alertDialogBuilder2.setTitle(settingsFragment.getString(R.string.start_dialog_title));
                alertDialogBuilder2.setItems((CharSequence[]) options, new OptionClickListener(settingsFragment, 1));
                alertDialogBuilder2.show();
                return;
        }
    }

    public DialogOpenClickListener(IconFragment settingsFragment, int i) {
        this.mode = i;
        this.fragment = settingsFragment;
    }
}
