/*
 * Mirrors the left-edge callback for a sheet on the right. Bounds and settle targets are measured
 * from m on the parent's right side, margins go through rightMargin, and an expanding fling has
 * negative velocity. Worked figures assume m = 1080, l = 300, o = 16.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSheetDragCallback extends SheetDragCallback {

    public final SideSheetBehavior<? extends View> sheet;

    public RightSheetDragCallback(SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public final int getInitialMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public final int getCollapsedX() {
        return getMaxX();
    }

    @Override
    public final int getExpandedX() {
        return sheet.m;
    }

    @Override
    public final int getMaxX() {
        // With the sample values this is 1080 - 300 - 16 = 764. Clamping to 0 keeps it from going
        // negative when l + o exceeds m.
        return Math.max(0, sheet.m - sheet.l - sheet.o);
    }

    @Override
    public final int getMinX() {
        return sheet.m;
    }

    @Override
    public final <V extends View> int getSettleEdge(V child) {
        return child.getLeft() - sheet.o;
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        return parent.getRight();
    }

    @Override
    public final int getDragDirection() {
        return 0;
    }

    @Override
    public final boolean isExpandingFling(float velocityXorY) {
        return velocityXorY < 0;
    }

    @Override
    public final boolean isMostlyHidden(View child) {
        // Midpoint between m and max X, which is (1080 + 764) / 2 = 922 with integer division; a
        // left edge beyond it counts as mostly hidden.
        return child.getLeft() > (sheet.m + getMaxX()) / 2;
    }

    @Override
    public final boolean isFastFling(float velocityX, float velocityY) {
        return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
    }

    @Override
    public final boolean shouldSettleOnDrag(View child, float velocityXorY) {
        // Projects the right edge by k times the velocity; any result more than 0.5 from zero
        // settles.
        return Math.abs(child.getRight() + sheet.k * velocityXorY) > 0.5F;
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public final void setMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int updatedMargin) {
        marginLayoutParams.rightMargin = updatedMargin;
    }

    @Override
    public final void setMarginIfVisible(
            ViewGroup.MarginLayoutParams marginLayoutParams, int right, int updatedMargin) {
        if (right <= sheet.m) {
            // Writes the gap between m and right, so right 1000 gives a right margin of 80.
            marginLayoutParams.rightMargin = sheet.m - right;
        }
    }

    @Override
    public final float toFraction(int right) {
        // Casting the denominator to float avoids integer division; right 922 gives 158 / 316 =
        // 0.5. When m equals max X the result is NaN or infinity instead of an exception.
        return (sheet.m - right) / (float) (sheet.m - getMaxX());
    }
}
