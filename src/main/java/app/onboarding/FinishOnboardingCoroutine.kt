package app.onboarding

import android.content.Intent
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.main.MainActivity
import com.quabeno.app.feature.onboarding.OnboardingActivity
import kotlinx.coroutines.launch

/** Handles completing the onboarding flow and navigating to MainActivity. */
internal class FinishOnboardingCoroutine(private val activity: OnboardingActivity) {

    /** Runs the finish in the activity's scope; the onboarding buttons' listeners call this. */
    fun start() = activity.scope.launch { run() }

    suspend fun run() {
        val di = AppContainer.preferencesRepository()
        // The write suspends until it is persisted, so the flag is stored before MainActivity
        // opens.
        di.setOnboardingComplete(true)
        val intent = Intent(activity, MainActivity ::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task, so back from MainActivity can't
        // return to onboarding.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
        // Called right after startActivity and finish so the fade applies to this transition.
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
