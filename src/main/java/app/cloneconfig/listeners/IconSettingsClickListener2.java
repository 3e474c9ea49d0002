package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.quabeno.app.domain.model.IconOptions;
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity;

import dialogs.DialogItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Routed by [action]: 0 = color picker, 1 = custom image options, anything else = shortcut list. */
public final class IconSettingsClickListener2 implements View.OnClickListener {
    public final int action;
    public final IconSettingsActivity activity;

    public IconSettingsClickListener2(IconSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Every branch needs activity.iconOptions set and throws before showing any dialog when it is
     * null.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                IconOptions iconOptions = activity.iconOptions;
                if (iconOptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iconOptions");
                    throw null;
                }
                Integer iconColorTint = iconOptions.getIconColorTint();
                Iterable iconColors = IconOptions.Companion.getICON_COLORS();
                // These names travel with each swatch's index, so their order and count are
                // expected to line up with ICON_COLORS.
                List colorNames = D3.m_2.d(new String[]{"Red", "Deep Orange", "Orange", "Amber", "Yellow", "Light Green",
                        "Green", "Teal", "Cyan", "Light Blue", "Blue", "Indigo", "Deep Purple", "Purple", "Pink",
                        "Blue Grey", "Brown", "Grey", "Black", "White"});
                GridLayout layout = new GridLayout(activity);
                layout.setColumnCount(5);
                layout.setPadding(32, 32, 32, 32);
                i2.b_2 builder = new i2.b_2(activity);
                builder.i(2131820894);
                builder.a.s = layout;
                builder.f(2131820893, new IconDialogButtonListener(activity, 1));
                builder.d(2131820575, null);
                // Built before the loop because every swatch listener is given this same dialog.
                androidx.appcompat.app.b_2 dialog = builder.a();
                int index = 0;
                for (Object color : iconColors) {
                    int nextIndex = index + 1;
                    // index starts at 0 and only goes up, so this check trips only on int
                    // overflow.
                    if (index < 0) {
                        D3.m_2.g();
                        throw null;
                    }
                    int colorValue = ((Number) color).intValue();
                    View swatch = new View(activity);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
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
                    // This comes after the white check, so a white current tint gets the thicker
                    // black outline in place of the grey one.
                    if (iconColorTint != null && iconColorTint.intValue() == colorValue) {
                        circle.setStroke(4, -16777216);
                    }
                    swatch.setBackground(circle);
                    swatch.setOnClickListener(new ColorSwatchClickListener(activity, colorValue, colorNames, index, dialog));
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
                // Remove is offered only when a custom image is set. In both layouts item 0 is
                // choosing an image.
                String[] items = iconOptions.getCustomIconPath() != null
                        ? new String[]{"Select new image", "Remove custom icon"}
                        : new String[]{"Select image from gallery"};
                i2.b_2 builder = new i2.b_2(activity);
                builder.i(2131820812);
                builder.c((CharSequence[]) items, new IconDialogItemListener(activity, 0));
                builder.d(2131820575, null);
                builder.b();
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
                // Row 0 is add and row i+1 removes shortcut i. customShortcuts goes to the item
                // listener, so its order must match these rows.
                list.add("Add new shortcut");
                Iterator iterator = customShortcuts.iterator();
                while (iterator.hasNext()) {
                    list.add("Remove: " + ((IconOptions.CustomShortcut) iterator.next()).getLabel());
                }
                i2.b_2 builder = new i2.b_2(activity);
                builder.i(2131820778);
                builder.c((CharSequence[]) list.toArray(new String[0]), new DialogItemClickListener(activity, 1, customShortcuts));
                builder.d(2131820575, null);
                builder.b();
                return;
            }
        }
    }
}
