/*
 * Builds ripple drawables and color state lists from theme colors. The nested class makes an oval
 * ripple whose mask is inset by a padding and whose color comes from a theme attribute, with
 * transparent as the fallback. The outer methods derive a three-state ripple list from a source
 * list with each color's alpha doubled. They also check a list before it is used for a ripple and
 * test whether a state set counts as enabled and interactive. The int arrays are state sets shared
 * by these methods.
 */
package u2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;

import res.ColorLists;
import theme.ThemeAttrs;

public final class b_2 
{
    public static final int[] b = { 16842908 };
    public static final int[] a = { 16842919 };
    /**
     * Used as the log tag for the warning that c writes.
     */
    public static final String f = b_2.class.getSimpleName();
    public static final int[] d = { 16842913 };
    public static final int[] e = { 16842910, 16842919 };
    public static final int[] c = { 16842913, 16842919 };
    
    public static final class a_2 
    {
        public static Drawable a(final Context context, final int n) {
            return b(context, n);
        }
        
        // Oval ripple mask inset by the given padding on every side.
        private static Drawable b(final Context context, final int n) {
            final GradientDrawable mask = new GradientDrawable();
            mask.setColor(-1);
            mask.setShape(1);
            final InsetDrawable insetMask = new InsetDrawable(mask, n, n, n, n);
            final ColorStateList fallback = ColorStateList.valueOf(0);
            final TypedValue value = ThemeAttrs.resolve(context, 2130968824);
            ColorStateList resolved;
            // A theme value that points to a resource loads a full color list, and an inline color
            // becomes a single-color list. An unresolved attribute leaves null, so the transparent
            // fallback is used.
            if (value != null) {
                final int resourceId = value.resourceId;
                if (resourceId != 0) {
                    resolved = ColorLists.load(context, resourceId);
                }
                else {
                    resolved = ColorStateList.valueOf(value.data);
                }
            }
            else {
                resolved = null;
            }
            final ColorStateList rippleColor = resolved != null ? resolved : fallback;
            // No content layer is passed, so only the ripple is drawn, bounded by the inset mask.
            return new RippleDrawable(rippleColor, null, insetMask);
        }
    }
    
    public static ColorStateList a(final ColorStateList list) {
        // The first matching state set wins, so the d entry is checked before the b entry, and
        // StateSet.NOTHING catches all other states. Each entry's color is read from the source
        // list under a different state set (c, b and a), then passed through b.
        return new ColorStateList(new int[][] { d, b, StateSet.NOTHING }, new int[] { b(list, c), b(list, b), b(list, a) });
    }
    
    public static int b(final ColorStateList list, final int[] array) {
        int colorForState;
        if (list != null) {
            colorForState = list.getColorForState(array, list.getDefaultColor());
        }
        else {
            colorForState = 0;
        }
        // The alpha passed on is twice the color's own, capped at 255: 64 becomes 128, and 200
        // becomes 255. A null list gives color 0 and so alpha 0.
        return J.a_2.e(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }
    
    public static ColorStateList c(final ColorStateList list) {
        if (list == null) {
            return ColorStateList.valueOf(0);
        }
        // Warns only on API levels 22 to 27, and only when the default color is fully transparent
        // but the color for state set e is not. The list is returned unchanged either way.
        if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27 && Color.alpha(list.getDefaultColor()) == 0 && Color.alpha(list.getColorForState(e, 0)) != 0) {
            Log.w(f, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return list;
    }
    
    // True when the states contain enabled together with focused, pressed or hovered.
    public static boolean d(final int[] array) {
        boolean result = false;
        boolean enabled = false;
        boolean interactive = false;
        // Each flag may be set by any element, so order and duplicates do not matter; an empty
        // array gives false.
        for (final int n : array) {
            if (n == 16842910) {
                enabled = true;
            }
            else if (n == 16842908 || n == 16842919 || n == 16843623) {
                interactive = true;
            }
        }

        if (enabled && interactive) {
            result = true;
        }

        return result;
    }
}
