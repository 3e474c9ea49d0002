/*
 * Static one-line wrappers around WindowInsets.Builder setters and CoordinatorLayout's styleable
 * attribute recording; each forwards its arguments unchanged.
 */
package app.ui.insets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class WindowInsetsHelper {
    public static WindowInsets.Builder createInsetsBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }
    public static void saveStyleableData(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray array) {
        // Records the attributes with a fixed default style attribute and 0 as the default style
        // resource, the last two arguments of saveAttributeDataForStyleable.
        layout.saveAttributeDataForStyleable(context, styleable, attributeSet, array, 2130968906, 0);
    }
    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets gestureInsets) {
        builder.setMandatorySystemGestureInsets(gestureInsets);
    }
}
