package com.quabeno.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The app's start on this machine, where Robolectric is its only host: the backend stand-in comes up on
 * loopback, the app is launched from its launcher entry as a device's launcher does, and each screen it
 * reaches is printed, first run (onboarding, skipped) and then the main screen. The README's start command
 * runs this.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        TestBackend.connect()
        // Robolectric's choreographer would otherwise advance its clock frame after frame for the
        // onboarding's endless animations, and never come back from idling the main looper.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screens = 0
        while (intent != null && screens < 4) {
            // The launcher entry is an activity-alias; the system starts its target activity.
            val info = app.packageManager.getActivityInfo(intent.component!!, PackageManager.MATCH_DISABLED_COMPONENTS)
            val name = info.targetActivity ?: info.name
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            settle()
            println("== " + activity.javaClass.simpleName)
            printTexts(activity.window.decorView)
            if (activity.javaClass.simpleName == "OnboardingActivity") {
                activity.findViewById<View>(R.id.secondButton).performClick()
                settle()
            }
            intent = shadowOf(app).nextStartedActivity
            screens++
        }
    }

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
