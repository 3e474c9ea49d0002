/*
 * Tests the icon settings screen under Robolectric. open installs a package with a blue icon in
 * Robolectric's package manager. It then starts IconSettingsActivity with the options, package
 * name, label and naming base extras. Tests click an option row's card and act in the dialog that
 * appears, fetched as the latest dialog after idling. They then check the row texts and the
 * preview, and read the IconOptions returned under "result_icon_options". Widgets in dialogs are
 * found by type through views and all, which flatten a dialog's view tree.
 */
package com.quabeno.app.feature.cloneconfig

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridLayout
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.quabeno.app.domain.model.IconOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/** The icon settings screen: its option cards change the options, the preview follows, and the choices go back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IconSettingsActivityTest {

    private fun open(options: IconOptions = IconOptions()): IconSettingsActivity {
        val app = RuntimeEnvironment.getApplication()
        val pkg = "org.example.chat"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        // Gives the installed package an icon the screen can load for its preview.
        shadowOf(app.packageManager).setApplicationIcon(pkg, ColorDrawable(Color.BLUE))
        val intent = Intent(app, IconSettingsActivity::class.java)
            .putExtra("icon_options", options).putExtra("package_name", pkg)
            .putExtra("app_label", "Chat").putExtra("naming_base", "Chat")
        return Robolectric.buildActivity(IconSettingsActivity::class.java, intent).setup().get()
    }

    private fun latestDialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun badgeColourRotationStyleAndShortcutChoicesComeBackAsTheResult() {
        val activity = open()
        val binding = activity.binding

        binding.badgeRow.card.performClick()
        // The row clicked is STAR's ordinal, so the badge list must follow BadgeType's declaration
        // order.
        latestDialog().listView.performItemClick(null, IconOptions.BadgeType.STAR.ordinal, 0)

        binding.iconColorRow.card.performClick()
        // The colour dialog holds exactly one GridLayout, else single() throws. Its child at index
        // 10 must match ICON_COLORS[10], as the result check expects.
        views<GridLayout>(latestDialog()).single().getChildAt(10).performClick()

        binding.transformRow.card.performClick()
        val rotationDialog = latestDialog()
        views<RadioButton>(rotationDialog).first { it.text == "90°" }.performClick()
        // The radio buttons act as one group: after clicking 90° it is the only one checked.
        assertEquals(listOf("90°"), views<RadioButton>(rotationDialog).filter { it.isChecked }.map { it.text.toString() })
        // The first checkbox is the horizontal flip; it shows as "H" in the row text and as
        // flipHorizontal in the result.
        views<CheckBox>(rotationDialog)[0].isChecked = true
        rotationDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A single click on this row, with no dialog, sets the GREEN_THEMED style found in the
        // result.
        binding.generateThemedRow.card.performClick()

        binding.addShortcutsRow.card.performClick()
        // The first item of the shortcuts menu opens a second dialog. Its first two EditTexts are
        // the label and the action.
        latestDialog().listView.performItemClick(null, 0, 0)
        val addDialog = latestDialog()
        val fields = views<EditText>(addDialog)
        fields[0].setText("Inbox"); fields[1].setText("chat://inbox")
        addDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A second idle round runs work posted during the first before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Star", binding.badgeRow.optionValue.text.toString())
        assertEquals("90°, H", binding.transformRow.optionValue.text.toString())
        // After these edits the preview shows a rendered bitmap.
        assertTrue(binding.iconView.drawable is BitmapDrawable)

        // Going back is what returns the options with RESULT_OK.
        activity.onBackPressed()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = shadow.resultIntent.getParcelableExtra("result_icon_options", IconOptions::class.java)!!
        assertEquals(IconOptions.BadgeType.STAR, result.badgeType)
        assertEquals(IconOptions.ICON_COLORS[10], result.iconColorTint)
        assertEquals(90, result.iconRotation)
        assertTrue(result.flipHorizontal)
        assertEquals(IconOptions.IconStyle.GREEN_THEMED, result.generatedIconStyle)
        assertEquals(listOf("Inbox" to "chat://inbox"), result.customShortcuts.map { it.label to it.action })
    }

    @Test
    fun aPickedImageBecomesTheCustomIcon() {
        val activity = open()
        val png = File(activity.cacheDir, "picked.png")
        // Writes a real 8×8 PNG to the cache so the picker's result points at a decodable image.
        FileOutputStream(png).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.binding.replaceIconRow.card.performClick()
        // The first item starts the picker, expected as a GET_CONTENT request. The shadow then
        // feeds back the PNG's file Uri as its result.
        latestDialog().listView.performItemClick(null, 0, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        shadowOf(Looper.getMainLooper()).idle()

        val path = activity.iconOptions.customIconPath
        assertNotNull(path)
        // Once the picked image is handled, customIconPath names a non-empty file, and the row
        // reads "Custom".
        assertTrue(File(path!!).length() > 0)
        assertEquals("Custom", activity.binding.replaceIconRow.optionValue.text.toString())
    }

    /**
     * reified lets filterIsInstance filter by T at run time.
     */
    private inline fun <reified T : View> views(dialog: AlertDialog): List<T> =
        all(dialog.window!!.decorView).filterIsInstance<T>()

    /**
     * Pre-order: the view first, then each child's subtree in turn. Indexes like fields[0]
     * therefore follow layout order.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
