/*
 * Builds the dialogs behind the icon settings buttons. Every branch first reads the activity's
 * iconOptions and throws if it was never initialized, then builds a Material dialog. Swatch and
 * item clicks in that dialog go to separate listener classes, which receive the same activity. The
 * listener keeps no state of its own beyond the action code and activity.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.quabeno.app.domain.model.IconOptions;
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity;

import app.clone.ui.DialogActionListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Routed by [action]: 0 = color picker, 1 = custom image options, anything else = shortcut list. */
public final class IconSettingsClickListener2 implements View.OnClickListener {
    /**
     * Values other than 0 and 1 all fall through to the shortcut list.
     */
    public final int action;
    public final IconSettingsActivity activity;

    public IconSettingsClickListener2(IconSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                IconOptions iconOptions = activity.iconOptions;
                // A null here means the activity's late-initialized iconOptions was never set, and
                // the throw names that property.
                if (iconOptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iconOptions");
                    throw null;
                }
                Integer iconColorTint = iconOptions.getIconColorTint();
                Iterable iconColors = IconOptions.Companion.getICON_COLORS();
                // Each swatch listener gets this list together with the swatch's position in
                // ICON_COLORS, so names and colors line up only while both keep the same order.
                List colorNames = java.util.Arrays.asList(new String[]{"Red", "Deep Orange", "Orange", "Amber", "Yellow", "Light Green",
                        "Green", "Teal", "Cyan", "Light Blue", "Blue", "Indigo", "Deep Purple", "Purple", "Pink",
                        "Blue Grey", "Brown", "Grey", "Black", "White"});
                GridLayout layout = new GridLayout(activity);
                // Swatches wrap into rows of five.
                layout.setColumnCount(5);
                layout.setPadding(32, 32, 32, 32);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(2131820894);
                builder.setView(layout);
                // The neutral button goes to the DialogActionListener in this package with action
                // 1. It is a different class from the imported DialogActionListener used for
                // shortcuts, despite the shared simple name.
                builder.setNeutralButton(2131820893, new app.cloneconfig.listeners.DialogActionListener(activity, 1));
                builder.setNegativeButton(2131820575, null);
                // The dialog is created before the loop so that each swatch listener can be given
                // a reference to it.
                AlertDialog dialog = builder.create();
                int index = 0;
                for (Object color : iconColors) {
                    int nextIndex = index + 1;
                    // This only trips if the counter overflows past Integer.MAX_VALUE, in which
                    // case Kotlin's throwIndexOverflow raises an exception.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    int colorValue = ((Number) color).intValue();
                    View swatch = new View(activity);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    // Each swatch is a fixed 120 by 120 pixel view with 8 px margins, whatever the
                    // screen density.
                    params.width = 120;
                    params.height = 120;
                    params.setMargins(8, 8, 8, 8);
                    swatch.setLayoutParams(params);
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(1);
                    circle.setColor(colorValue);
                    // white swatches get a grey outline, the current tint a black one
                    if (colorValue == -1) {
                        circle.setStroke(2, -7829368);
                    }
                    // The selection stroke is set after the white outline and replaces it, so a
                    // white swatch that is also the current tint shows only the thicker selection
                    // stroke.
                    if (iconColorTint != null && iconColorTint.intValue() == colorValue) {
                        circle.setStroke(4, -16777216);
                    }
                    swatch.setBackground(circle);
                    swatch.setOnClickListener(new ColorPickerClickListener(activity, colorValue, colorNames, index, dialog));
                    layout.addView(swatch);
                    index = nextIndex;
                }
                dialog.show();
                return;
            }
            case 1: {
                IconOptions iconOptions = activity.iconOptions;
                if (iconOptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iconOptions");
                    throw null;
                }
                // With a custom image already set, the list offers replace and remove; otherwise
                // it offers only picking an image. The same item index therefore names a different
                // entry depending on this state.
                String[] items = iconOptions.getCustomIconPath() != null
                        ? new String[]{"Select new image", "Remove custom icon"}
                        : new String[]{"Select image from gallery"};
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(2131820812);
                builder.setItems((CharSequence[]) items, new IconImageDialogListener(activity, 0));
                builder.setNegativeButton(2131820575, null);
                builder.show();
                return;
            }
            default: {
                IconOptions iconOptions = activity.iconOptions;
                if (iconOptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iconOptions");
                    throw null;
                }
                Iterable customShortcuts = iconOptions.getCustomShortcuts();
                ArrayList list = new ArrayList<>();
                // Row 0 is always the add entry, so a shortcut's row is its index in
                // customShortcuts plus one. The listener receives the same list so it can map rows
                // back to shortcuts.
                list.add("Add new shortcut");
                Iterator iterator = customShortcuts.iterator();
                while (iterator.hasNext()) {
                    list.add("Remove: " + ((IconOptions.ShortcutConfig) iterator.next()).getLabel());
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(2131820778);
                // The list is converted to an array because setItems takes a CharSequence array.
                builder.setItems((CharSequence[]) list.toArray(new String[0]), new DialogActionListener(activity, 1, customShortcuts));
                builder.setNegativeButton(2131820575, null);
                builder.show();
                return;
            }
        }
    }
}
