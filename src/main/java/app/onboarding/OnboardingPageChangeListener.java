/*
 * Reacts to ViewPager2 callbacks for the onboarding pager. Scroll events blend the activity root's
 * background between the colors of the two adjacent pages. Selection events update the dot
 * indicator and cross-fade the two buttons and the label, depending on whether the last page is
 * reached. Both callbacks read the activity's adapter and binding, so it must set both before this
 * listener is registered; otherwise the Kotlin uninitialized-property exception is thrown.
 */
package app.onboarding;

import app.binding.FrameTabBinding;

import app.misc.DeviceList;

import app.misc.DismissAction;

import feature.main.HideAction;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;
import android.view.ViewPropertyAnimator;

import androidx.viewpager2.widget.ViewPager2;

import com.quabeno.app.feature.onboarding.OnboardingActivity;

/**
 * Keeps the activity's chrome in step with the pager: it tints the root background during
 * scrolling and swaps which buttons and label are shown when onPageSelected reports a position.
 */
public final class OnboardingPageChangeListener extends ViewPager2.OnPageChangeCallback {
    /**
     * Owning activity; its adapter supplies page colors and page count, and its binding supplies
     * the views being tinted and faded.
     */
    public final OnboardingActivity activity;

    public OnboardingPageChangeListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    // Blends the background color between the current and the next page while scrolling.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        OnboardingActivity onboardingActivity = this.activity;
        OnboardingPagesAdapter onboardingPagesAdapter = onboardingActivity.adapter;
        if (onboardingPagesAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The last page has no next page to blend toward, so it is skipped to keep
        // pages.get(position + 1) in range; with an empty list the bound is -1 and nothing runs.
        if (position < onboardingPagesAdapter.pages.size() - 1) {
            OnboardingPagesAdapter onboardingPagesAdapter2 = onboardingActivity.adapter;
            if (onboardingPagesAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            OnboardingPage currentPage = onboardingPagesAdapter2.pages.get(position);
            OnboardingPagesAdapter onboardingPagesAdapter3 = onboardingActivity.adapter;
            if (onboardingPagesAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            OnboardingPage nextPage = onboardingPagesAdapter3.pages.get(position + 1);
            // Linear blend per channel: with current red 200, next red 100 and offset 0.25, red =
            // 100*0.25 + 200*0.75 = 175, truncated by the int cast. Color.rgb yields a fully
            // opaque color, so any alpha in the page colors is dropped.
            float inverseOffset = 1.0f - positionOffset;
            int red = (int) ((Color.red(nextPage.backgroundColor) * positionOffset) + (Color.red(currentPage.backgroundColor) * inverseOffset));
            int green = (int) ((Color.green(nextPage.backgroundColor) * positionOffset) + (Color.green(currentPage.backgroundColor) * inverseOffset));
            int rgb = Color.rgb(red, green, (int) ((Color.blue(nextPage.backgroundColor) * positionOffset) + (Color.blue(currentPage.backgroundColor) * inverseOffset)));
            FrameTabBinding frameTabBinding = onboardingActivity.binding;
            if (frameTabBinding != null) {
                frameTabBinding.root.setBackgroundColor(rgb);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        ViewPropertyAnimator viewPropertyAnimator;
        OnboardingActivity onboardingActivity = this.activity;
        // The dot indicator is updated before the branch, so it tracks every selection, including
        // the last page.
        onboardingActivity.updateDotIndicator(position);
        OnboardingPagesAdapter onboardingPagesAdapter = onboardingActivity.adapter;
        if (onboardingPagesAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // On the last page the second button and label fade out while the first button fades in;
        // every other page reverses this.
        if (position == onboardingPagesAdapter.pages.size() - 1) {
            FrameTabBinding frameTabBinding = onboardingActivity.binding;
            if (frameTabBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewPropertyAnimator secondButtonFadeOut = frameTabBinding.secondButton.animate().alpha(0.0f);
            secondButtonFadeOut.setDuration(200L);
            final OnboardingActivity onboardingActivity2 = this.activity;
            // DismissAction runs only after the 200 ms fade-out completes, not at selection time.
            secondButtonFadeOut.withEndAction(new DismissAction(onboardingActivity2, 3));
            secondButtonFadeOut.start();
            FrameTabBinding frameTabBinding2 = onboardingActivity2.binding;
            if (frameTabBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewPropertyAnimator labelFadeOut = frameTabBinding2.label.animate().alpha(0.0f);
            labelFadeOut.setDuration(200L);
            labelFadeOut.withEndAction(new HideAction(onboardingActivity2, 1));
            labelFadeOut.start();
            FrameTabBinding frameTabBinding3 = onboardingActivity2.binding;
            if (frameTabBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The first button is made visible (0 is View.VISIBLE) with alpha forced to 0 first,
            // so the 300 ms fade always starts from transparent. Because of that reset, it fades
            // in fully even if an earlier fade-out was mid-way.
            frameTabBinding3.firstButton.setVisibility(0);
            FrameTabBinding frameTabBinding4 = onboardingActivity2.binding;
            if (frameTabBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            frameTabBinding4.firstButton.setAlpha(0.0f);
            FrameTabBinding frameTabBinding5 = onboardingActivity2.binding;
            if (frameTabBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // This animator is only configured here; the shared start call after the branch
            // launches it.
            viewPropertyAnimator = frameTabBinding5.firstButton.animate().alpha(1.0f).setDuration(300L);
        } else {
            FrameTabBinding frameTabBinding6 = onboardingActivity.binding;
            if (frameTabBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Views are set visible before fading in, because a previous last-page selection may
            // have left them hidden by its end actions.
            frameTabBinding6.secondButton.setVisibility(0);
            FrameTabBinding frameTabBinding7 = onboardingActivity.binding;
            if (frameTabBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewPropertyAnimator secondButtonFadeIn = frameTabBinding7.secondButton.animate().alpha(1.0f);
            secondButtonFadeIn.setDuration(200L);
            secondButtonFadeIn.start();
            FrameTabBinding frameTabBinding8 = onboardingActivity.binding;
            if (frameTabBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            frameTabBinding8.label.setVisibility(0);
            FrameTabBinding frameTabBinding9 = onboardingActivity.binding;
            if (frameTabBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewPropertyAnimator labelFadeIn = frameTabBinding9.label.animate().alpha(1.0f);
            labelFadeIn.setDuration(200L);
            labelFadeIn.start();
            FrameTabBinding frameTabBinding10 = onboardingActivity.binding;
            if (frameTabBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewPropertyAnimator = frameTabBinding10.firstButton.animate().alpha(0.0f);
            viewPropertyAnimator.setDuration(200L);
            // DeviceList runs when the first button's fade-out finishes; the animator is started
            // below with the last-page one.
            viewPropertyAnimator.withEndAction(new DeviceList(onboardingActivity, 2));
        }
        viewPropertyAnimator.start();
    }
}
