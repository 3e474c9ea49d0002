package app.misc;

import android.view.View;

import com.quabeno.app.feature.onboarding.OnboardingActivity;

/** Runs when the onboarding's first button has faded out before the last page: takes it off the screen. */
public final class DeviceList implements Runnable {
    private final OnboardingActivity activity;

    public DeviceList(OnboardingActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.firstButton.setVisibility(View.GONE);
    }
}
