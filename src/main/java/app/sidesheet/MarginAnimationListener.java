/*
 * Animator update listener that runs on each frame. It hands the animated fraction, startMargin
 * and 0 to AnimationUtils2.lerp, then stores the result as the sheet's margin through the
 * behavior's a field.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.animation.AnimationUtils2;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public MarginAnimationListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
        this.sheet = sheet;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        sheet.a.setMargin(params, AnimationUtils2.lerp(animator.getAnimatedFraction(), this.startMargin, 0));
        // Changing params alone moves nothing; requestLayout makes the new margin apply at the
        // next layout pass.
        view.requestLayout();
    }
}
