package app.icons;

import com.quabeno.app.R;

/**
 * The launcher icons the app can show itself under. Each is an activity-alias of MainActivity in
 * the manifest; the settings screen enables the chosen alias and disables the others. The choice
 * is stored by ordinal, so the order here stays.
 */
public enum AppIcon {
    DEFAULT("com.quabeno.app.DefaultIcon", R.string.app_icon_default, R.mipmap.ic_launcher),
    CALCULATOR("com.quabeno.app.CalculatorIcon", R.string.app_icon_calculator, R.drawable.ic_disguise_calculator),
    CLOCK("com.quabeno.app.ClockIcon", R.string.app_icon_clock, R.drawable.ic_disguise_clock),
    NOTES("com.quabeno.app.NotesIcon", R.string.app_icon_notes, R.drawable.ic_disguise_notes);

    public final String aliasClassName;
    public final int labelRes;
    public final int iconRes;

    AppIcon(String aliasClassName, int labelRes, int iconRes) {
        this.aliasClassName = aliasClassName;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}
