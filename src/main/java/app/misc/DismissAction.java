package app.misc;

import android.view.View;

import com.quabeno.app.feature.onboarding.OnboardingActivity;

/** Runs when the onboarding's second button has faded out on the last page: takes it off the screen. */
public final class DismissAction implements Runnable {
    private final OnboardingActivity activity;

    public DismissAction(OnboardingActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.secondButton.setVisibility(View.GONE);
    }
}
