package feature.main;

import android.view.View;

import com.quabeno.app.feature.onboarding.OnboardingActivity;

/** Runs when the onboarding's label has faded out on the last page: takes it off the screen. */
public final class HideAction implements Runnable {
    private final OnboardingActivity activity;

    public HideAction(OnboardingActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.label.setVisibility(View.GONE);
    }
}
