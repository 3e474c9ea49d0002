/*
 * Gives SheetDragCallback the geometry of a sheet anchored to the left edge. Bounds, settle
 * targets and the drag fraction are computed from the behavior's k, l, m, n and o fields on every
 * call, and margins go through leftMargin. Worked figures below assume l = 300, o = 16 and n = 0.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSheetDragCallback extends SheetDragCallback {

    public final SideSheetBehavior<? extends View> sheet;

    public LeftSheetDragCallback(SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public final int getInitialMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override
    public final int getCollapsedX() {
        return -sheet.l;
    }

    @Override
    public final int getExpandedX() {
        return sheet.o;
    }

    @Override
    public final int getMaxX() {
        return Math.max(0, sheet.n + sheet.o);
    }

    @Override
    public final int getMinX() {
        // With the sample values min X is -316 and max X is 16, so the sheet travels a range of
        // 332.
        return -sheet.l - sheet.o;
    }

    @Override
    public final <V extends View> int getSettleEdge(V child) {
        return child.getRight() + sheet.o;
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        return parent.getLeft();
    }

    @Override
    public final int getDragDirection() {
        return 1;
    }

    @Override
    public final boolean isExpandingFling(float velocityXorY) {
        return velocityXorY > 0;
    }

    @Override
    public final boolean isMostlyHidden(View child) {
        // Integer midpoint of the range, 332 / 2 = 166, so a right edge under 166 counts as mostly
        // hidden.
        return child.getRight() < (getMaxX() - getMinX()) / 2;
    }

    @Override
    public final boolean isFastFling(float velocityX, float velocityY) {
        // Needs horizontal speed to dominate vertical speed and exceed 500 in magnitude, in either
        // direction.
        return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
    }

    @Override
    public final boolean shouldSettleOnDrag(View child, float velocityXorY) {
        // Projects the left edge by k times the velocity and settles when the result lies more
        // than 0.5 from zero.
        return Math.abs(child.getLeft() + sheet.k * velocityXorY) > 0.5F;
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override
    public final void setMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int updatedMargin) {
        marginLayoutParams.leftMargin = updatedMargin;
    }

    @Override
    public final void setMarginIfVisible(
            ViewGroup.MarginLayoutParams marginLayoutParams, int left, int updatedMargin) {
        if (left <= sheet.m) {
            marginLayoutParams.leftMargin = updatedMargin;
        }
    }

    @Override
    public final float toFraction(int left) {
        // Taking min as a float makes the division fractional; left -150 gives 166 / 332 = 0.5,
        // and equal max and min yield NaN or infinity rather than an exception.
        float min = getMinX();
        return (left - min) / (getMaxX() - min);
    }
}
