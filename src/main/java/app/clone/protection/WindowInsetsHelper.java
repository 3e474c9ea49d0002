/*
 * Static wrappers around two window-insets calls from the Android 11 API.
 */
package app.clone.protection;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

/**
 * Helper class for WindowInsets APIs.
 */
public final class WindowInsetsHelper {
    public static WindowInsetsAnimation.Bounds createBounds(Insets left, Insets right) {
        return new WindowInsetsAnimation.Bounds(left, right);
    }

    public static void setLightSystemBars(WindowInsetsController windowInsetsController) {
        // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS. Passing it as both value and mask turns on light
        // navigation bars and leaves every other appearance flag unchanged.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
