/*
 * Restarts the given AnimatorSet each time it ends, as long as the view is still attached to a
 * window. This turns a one-shot sequence into a loop that stops by itself once the view is
 * detached.
 */
package app.onboarding;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;

public final class PulseAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorSet animatorSet;
    public final View view;

    public PulseAnimatorListener(ImageView imageView, AnimatorSet animatorSet) {
        this.view = imageView;
        this.animatorSet = animatorSet;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        // Cancelling the set also reaches this method, so a caller that wants the loop stopped
        // must remove this listener first.
        if (this.view.isAttachedToWindow()) {
            this.animatorSet.start();
        }
    }
}
