package com.quabeno.app.feature.cloneconfig

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.quabeno.app.R
import com.quabeno.app.domain.model.AnonymousOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The anonymity screen: its switches and dialogs set the options, and Save hands them back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnonymousSettingsActivityTest {

    private fun latestDialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun switchesAndDialogsSetTheOptionsThatSaveHandsBack() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, AnonymousSettingsActivity::class.java).putExtra("anonymous_options", AnonymousOptions())
        val activity = Robolectric.buildActivity(AnonymousSettingsActivity::class.java, intent).setup().get()

        activity.fakeCrashBinding.toggle.performClick()
        activity.crashTypeBinding.card.performClick()
        latestDialog().listView.performItemClick(null, AnonymousOptions.CrashType.NOT_RESPONDING.ordinal, 0)
        activity.notificationsBinding.toggle.performClick()
        activity.disguiseIconBinding.toggle.performClick()
        activity.disguiseTypeBinding.card.performClick()
        latestDialog().listView.performItemClick(null, AnonymousOptions.DisguiseIconType.CLOCK.ordinal, 0)
        assertEquals("Clock", activity.disguiseNameBinding.optionValue.text.toString())
        activity.disguiseNameBinding.card.performClick()
        val nameDialog = latestDialog()
        findEdit(nameDialog.window!!.decorView).setText("Timer")
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.hideIconBinding.toggle.performClick()

        activity.findViewById<View>(R.id.save_button).performClick()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = shadow.resultIntent.getParcelableExtra("result_anonymous_options", AnonymousOptions::class.java)
        assertEquals(AnonymousOptions(true, AnonymousOptions.CrashType.NOT_RESPONDING, true, true,
            AnonymousOptions.DisguiseIconType.CLOCK, "Timer", true), result)
    }

    private fun findEdit(v: View): EditText = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOf { runCatching { findEdit(v.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }
}
