/*
 * Builds a fixed list of five onboarding pages, hands it to a pager adapter, and tints the root
 * with the first page's background colour. It then wires a page-change callback and three click
 * listeners, and creates one indicator dot per page in the footer. Finally it hides the pager,
 * footer and buttons and fades them in on a staggered timeline. The dots are matched to pages
 * purely by child index in the footer, so setupPageIndicator must build them before
 * updateDotIndicator can highlight one. Within the code shown, updateDotIndicator is called only
 * from setupPageIndicator.
 */
package com.quabeno.app.feature.onboarding;

import com.quabeno.app.R;

import app.binding.FrameTabBinding;

import feature.cloned.DispatchLambda;

import app.onboarding.OnboardingPageChangeListener;
import app.onboarding.OnboardingPagesAdapter;
import app.onboarding.OnboardingPage;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClickListener;
import app.ui.handlers.SecondaryClickListener;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

// ============================================================================
// OnboardingActivity — swipe-through welcome screens with animations
// ============================================================================
/**
 * Onboarding flow: a ViewPager2 of pages with page indicator dots.
 *
 * <p>Animations:
 * <ul>
 *   <li>Staggered fade-in animation for the pager, dots and buttons</li>
 *   <li>Animated page indicators that scale on selection</li>
 * </ul>
 */
public final class OnboardingActivity extends AppCompatActivity {

    public static final int DEFAULT_PAGE = 0;

    /**
     * Assigned in onCreate, so it is null until then; both indicator methods dereference it and
     * must not run before onCreate.
     */
    public FrameTabBinding binding;
    public OnboardingPagesAdapter adapter;
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating before setContentView means every view is reached through the binding rather
        // than through findViewById.
        binding = FrameTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Despite its name, the variable holds the list of five pages, not a number. Each colour
        // is a hex ARGB literal with a full-opacity 0xFF alpha byte, and such literals are legal
        // int values even though they are negative as signed ints.
        var pageCount = CollectionsKt.listOf(
                new OnboardingPage(
                        "Welcome to QuabeNo",
                        "Clone your favorite apps and customize them to fit your needs.",
                        "Run multiple accounts, enhance privacy, and take full control of your apps like never before.",
                        "You'll be amazed at what QuabeNo can do!",
                        R.drawable.ic_onboarding_welcome,
                        0xFF2196F3, // Blue background
                        true,
                        false
                ),
                new OnboardingPage(
                        "Clone Any App",
                        "Select from your installed apps or import APK files to create clones.",
                        "Each clone runs independently with its own data and accounts.",
                        "Perfect for managing multiple social media accounts!",
                        R.drawable.ic_onboarding_clone,
                        0xFF4CAF50, // Green
                        false,
                        false
                ),
                new OnboardingPage(
                        "Customize Your Clones",
                        "Change app names, icons, and colors to make each clone unique.",
                        "Use disguise mode to hide clones as calculator, notes, or other apps.",
                        "Your clones, your rules!",
                        R.drawable.ic_onboarding_customize,
                        0xFF9C27B0, // Purple shade
                        false,
                        false
                ),
                new OnboardingPage(
                        "Protect Your Privacy",
                        "Lock clones with PIN, enable fake crash mode, or hide them completely.",
                        "Advanced security features keep your cloned apps private and secure.",
                        "Privacy is not optional, it's essential.",
                        R.drawable.ic_onboarding_privacy,
                        0xFFFF5722, // Deep orange
                        false,
                        false
                ),
                new OnboardingPage(
                        "Need Help?",
                        "Use Report Issue to report app incompatibilities from the clone config page.",
                        "For questions or assistance, check our settings for support options.",
                        "We're here to help you succeed!",
                        R.drawable.ic_onboarding_help,
                        0xFF607D8B, // Blue grey
                        false,
                        false
                )
        );
        // The adapter must be set before the pages are read below, because the background, the dot
        // count and the initial dot all come from adapter.pages.
        adapter = new OnboardingPagesAdapter(pageCount, new DispatchLambda(this, 1));
        binding.pager.setAdapter(adapter);

        // Page change callback
        binding.pager.registerOnPageChangeCallback(new OnboardingPageChangeListener(this));

        // Initialize with first page background
        binding.root.setBackgroundColor(adapter.pages.get(0).backgroundColor);

        binding.firstButton.setOnClickListener(new ActionClickListener(this, 12));

        binding.secondButton.setOnClickListener(new SecondaryClickListener(this, 9));

        binding.label.setOnClickListener(new ClickListener(this, 10));

        // Setup page indicator dots
        setupPageIndicator(adapter.pages.size());

        // Set initial visibility for animation
        binding.pager.setAlpha(0f);
        // Translation values are in pixels, so the pager starts 100 px below its resting place and
        // the footer 50 px below; the animations below return both to 0.
        binding.pager.setTranslationY(100f);
        binding.footer.setAlpha(0f);
        binding.footer.setTranslationY(50f);
        binding.firstButton.setAlpha(0f);
        // The buttons are only faded, never moved, so they keep their layout position throughout.
        binding.secondButton.setAlpha(0f);

        // Animate entry
        binding.pager.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(600)
                .setStartDelay(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // Together with the pager, this forms the timeline: the pager runs from 200 to 800 ms, the
        // footer from 400 to 900 ms, and both buttons from 600 to 1000 ms. Each view therefore
        // starts while the previous one is still moving.
        binding.footer.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(500)
                .setStartDelay(400)
                .start();

        // Both buttons share the same delay and duration, so they appear together rather than one
        // after the other.
        binding.firstButton.animate()
                .alpha(1f)
                .setDuration(400)
                .setStartDelay(600)
                .start();

        binding.secondButton.animate()
                .alpha(1f)
                .setDuration(400)
                .setStartDelay(600)
                .start();
    }

    /**
     * Sets up the page indicator dots.
     */
    private void setupPageIndicator(int totalPages) {
        // Clearing the footer first means a repeated call rebuilds the dots instead of appending a
        // second set; with five pages this always leaves exactly five children.
        binding.footer.removeAllViews();

        for (int i = 0; i < totalPages; i++) {
            // Create a dot view
            var dot = new View(this);
            // Width and height use the same dimension, giving a square dot. The start and end
            // margins add up, so the gap between neighbouring dots is twice spacing_xxsmall.
            var params = new LinearLayout.LayoutParams(
                    dot.getResources().getDimensionPixelSize(com.quabeno.app.R.dimen.spacing_xsmall),
                    dot.getResources().getDimensionPixelSize(com.quabeno.app.R.dimen.spacing_xsmall)
            );
            params.setMarginStart(dot.getResources().getDimensionPixelSize(com.quabeno.app.R.dimen.spacing_xxsmall));
            params.setMarginEnd(dot.getResources().getDimensionPixelSize(com.quabeno.app.R.dimen.spacing_xxsmall));
            dot.setLayoutParams(params);
            // Every dot begins with the inactive background, and the call to updateDotIndicator(0)
            // afterwards marks the first one.
            dot.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_dot_inactive));

            // Children are added in page order, so child i stands for page i; updateDotIndicator
            // relies on this mapping.
            binding.footer.addView(dot);
        }

        // Set initial state
        updateDotIndicator(0);
    }

    /**
     * Updates the page indicator dots based on current page with animations.
     */
    public final void updateDotIndicator(int currentPage) {
        int childCount = binding.footer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View dot = binding.footer.getChildAt(i);
            // At most one dot is active. A currentPage outside 0 to childCount-1, such as -1 or 5,
            // leaves every dot inactive.
            boolean isActive = i == currentPage;

            // Animate scale
            var scaleX = ObjectAnimator.ofFloat(dot, "scaleX", isActive ? 1.5f : 1f);
            var scaleY = ObjectAnimator.ofFloat(dot, "scaleY", isActive ? 1.5f : 1f);

            // The animators give only an end value, so each starts from the dot's current scale.
            // The newly active dot grows from 1 to 1.5 and the previously active one shrinks from
            // 1.5 back to 1, while the others animate from 1 to 1 with no visible change.
            var animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(200);
            // The overshoot interpolator carries the scale briefly past its target, for example
            // above 1.5, before it settles.
            animatorSet.setInterpolator(new OvershootInterpolator());
            // start returns at once, so the background below is swapped immediately, while the
            // scale is still animating.
            animatorSet.start();

            // Update background
            dot.setBackground(ContextCompat.getDrawable(
                    this,
                    isActive ? R.drawable.bg_dot_active : R.drawable.bg_dot_inactive
            ));
        }
    }
}
