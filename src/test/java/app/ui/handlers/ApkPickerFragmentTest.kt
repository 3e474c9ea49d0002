/*
 * Hosts ApkPickerFragment in a bare themed FragmentActivity and walks one flow. Continue with
 * nothing picked starts nothing. A picked text file is refused with a toast and leaves apkSource
 * null. A picked APK archive fills the selected card with its package name, and continue then
 * opens CloneConfigActivity with an ApkSource whose path ends in .apk. pick answers the browse
 * button's document-picker request directly through Robolectric's activity shadow.
 */
package app.ui.handlers

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quabeno.app.R
import com.quabeno.app.domain.model.ApkSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The APK tab: picking a file with the document picker, then continuing to the clone settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApkPickerFragmentTest {
    /**
     * Makes up to 300 passes of idle plus a 10 ms sleep, about 3 s, and fails with an
     * AssertionError if the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    /** Taps browse and answers the picker with the given file. */
    private fun pick(activity: FragmentActivity, fragment: ApkPickerFragment, file: File) {
        fragment.requireView().findViewById<View>(R.id.browse_button).performClick()
        // Taking the next started-for-result request removes it from the shadow's queue, so each
        // pick handles only its own browse request.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // The picker request is limited to the single APK MIME type.
        assertEquals(listOf("application/vnd.android.package-archive"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        // Returns RESULT_OK with the file's URI, as if the user had chosen it, for the same intent
        // that was started.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun aPickedApkIsShownAndContinueOpensTheCloneSettingsWithIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_QuabeNo)
        val activity = controller.setup().get()
        val fragment = ApkPickerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Nothing chosen yet: continue does nothing.
        fragment.requireView().findViewById<View>(R.id.continue_button).performClick()
        // Null means the continue button started no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        val notAnApk = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("not an apk") }
        pick(activity, fragment, notAnApk)
        // The load finishes after the pick returns, so the test waits until a toast appears before
        // reading it.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Failed to load APK: Invalid APK file", ShadowToast.getTextOfLatestToast())
        assertNull(fragment.apkSource)

        // The build's own resource package is an APK archive with a manifest.
        pick(activity, fragment, File("target/app.ap_"))
        waitFor { fragment.apkSource != null }
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.selected_card).visibility)
        assertEquals("com.quabeno.app", fragment.requireView().findViewById<android.widget.TextView>(R.id.apk_subtitle).text.toString())

        fragment.requireView().findViewById<View>(R.id.continue_button).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.quabeno.app.feature.cloneconfig.CloneConfigActivity", opened.component!!.className)
        // The APK is passed on under the "apk_source" extra. Its file path ends in .apk even
        // though the picked file is named app.ap_, so that path is not the picked file's own.
        assertTrue(opened.getParcelableExtra("apk_source", ApkSource::class.java)!!.filePath!!.endsWith(".apk"))
    }
}
