package app.misc

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity

/** Resumes the install prompts of a queue restored after the activity was recreated. */
class PendingInstallRunnable(private val activity: CloneConfigActivity) : Runnable {
    override fun run() {
        activity.showNextInstallPrompt()
    }
}
