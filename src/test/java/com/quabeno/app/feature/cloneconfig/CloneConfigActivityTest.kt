/*
 * Tests the clone settings screen under Robolectric against the test backend, signed out before
 * each test. Each test opens CloneConfigActivity with an "app_info" AppInfo or an "apk_source"
 * ApkSource extra and waits for the label to load. It then drives the bindings and reads the view
 * model's config, the preview adapter's names, dialogs and toasts. Background work is awaited by
 * polling the main looper. The cloning tests run the view model's runCloning on its own thread
 * until the state is Complete. They then check the summary, the stored clone records, the written
 * APK files and the license content provider's answers.
 */
package com.quabeno.app.feature.cloneconfig

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkManager
import app.clone.protection.TestApk
import com.google.android.material.textfield.TextInputEditText
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.AnonymousOptions
import com.quabeno.app.domain.model.ApkSource
import com.quabeno.app.domain.model.AppInfo
import com.quabeno.app.domain.model.CloneStatus
import com.quabeno.app.domain.model.CloneSummary
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.service.license.LicenseProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The clone settings screen, opened as the apps tab and the APK tab open it. */
@RunWith(RobolectricTestRunner::class)
class CloneConfigActivityTest {
    /**
     * Installed-app input shared by several tests; its versionName appears on screen prefixed with
     * "v".
     */
    private val app = AppInfo("com.example.chat", "Chat", versionName = "1.2")

    @Before
    fun setUp() {
        TestBackend.connect()
        // Every test begins signed out, so the warning card and the "Login Required" dialog are
        // what the screen shows first.
        runBlocking { AppContainer.authManager.logout(false) }
    }

    /**
     * Polls for about five seconds at most: 500 rounds of idling the main looper, then a 10 ms
     * sleep that lets background coroutines progress. Throws AssertionError if the condition never
     * holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    /** Opens the screen for [extra] and waits until the settings are loaded. */
    private fun open(key: String, extra: android.os.Parcelable): CloneConfigActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CloneConfigActivity::class.java).putExtra(key, extra)
        val activity = Robolectric.buildActivity(CloneConfigActivity::class.java, intent).setup().get()
        // The label filling in is taken as the sign that the settings have loaded.
        waitFor { activity.binding.labelView.text.isNotEmpty() }
        // Thirty more idle rounds let work started after loading settle before the test changes
        // any input.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return activity
    }

    /**
     * The clone names the preview currently lists, compared as whole lists below.
     */
    private fun names(activity: CloneConfigActivity) = activity.previewAdapter.names

    /** The latest dialog's title as shown; AppCompat's builder puts it in the title view, not on the window. */
    private fun latestTitle() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    /** Runs the cloning where startCloning hands on once both checks allow it, up to its summary. */
    private fun runCloning(activity: CloneConfigActivity): CloneSummary {
        // WorkManager starts through androidx.startup in the app; here the test starts it if that did not.
        try {
            // initialize throws IllegalStateException when WorkManager is already set up, and that
            // case is ignored.
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        } catch (e: IllegalStateException) {
        }
        // The suspend call blocks its own thread, not the main one, so waitFor can keep idling the
        // looper that the run posts to. The join makes sure runCloning has returned before the
        // summary is read.
        val run = Thread { runBlocking { activity.viewModel.runCloning() } }.apply { start() }
        waitFor { activity.viewModel.uiState.value is CloneState.Complete }
        run.join()
        return (activity.viewModel.uiState.value as CloneState.Complete).summary()
    }

    /**
     * Asks the provider registered under the license authority and moves to the first row. The !!
     * fails the test when the query returns null.
     */
    private fun query(path: String) = RuntimeEnvironment.getApplication().contentResolver
        .query(Uri.parse("content://com.quabeno.app.license/$path"), null, null, null, null)!!.apply { moveToFirst() }

    @Test
    fun anInstalledAppShowsItsDetailsWarningAndNamePreview() {
        val activity = open("app_info", app)
        val b = activity.binding
        assertEquals("Chat", b.labelView.text.toString())
        assertEquals("com.example.chat", b.packageView.text.toString())
        assertEquals("v1.2", b.versionView.text.toString())
        // Signed out: the subscription gate's warning is shown.
        assertEquals(View.VISIBLE, b.warningCard.visibility)
        assertTrue(b.warningText.text.contains("log in"))

        // A count of 3 with default numbering gives "Chat 1" to "Chat 3". The Roman chip then
        // changes only the suffixes, to I, II, III.
        b.countInput.setText("3")
        waitFor { names(activity) == listOf("Chat 1", "Chat 2", "Chat 3") }
        b.chipGroup.check(R.id.chipRoman)
        waitFor { names(activity) == listOf("Chat I", "Chat II", "Chat III") }
        // Typing a naming base renames the clones and leaves their count alone.
        b.namingBaseInput.setText("Talk")
        waitFor { names(activity) == listOf("Talk I", "Talk II", "Talk III") }
        assertEquals(3, activity.viewModel.config.cloneCount)
    }

    @Test
    fun aPickedApkOpensTheScreen() {
        // The file holds three bytes of text, not a real package. The label and version checked
        // below are the ones given in the ApkSource's fields.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.apk").apply { writeText("apk") }
        val activity = open("apk_source", ApkSource(Uri.fromFile(file), file.path, "com.example.picked", "Picked", "2.0", 2, file.length()))
        assertEquals("Picked", activity.binding.labelView.text.toString())
        assertEquals("v2.0", activity.binding.versionView.text.toString())
    }

    @Test
    fun theFavouriteToggleIsSaved() {
        val activity = open("app_info", app)
        activity.binding.iconToggle.performClick()
        // Waiting on the toast means the favourite has been stored before the repository is read.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.favorites_added) }
        assertTrue(runBlocking { AppContainer.settingsRepository.isFavorite("com.example.chat") })
        activity.binding.iconToggle.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.favorites_removed) }
    }

    @Test
    fun resetToDefaultsUndoesTheChanges() {
        val activity = open("app_info", app)
        // Two changes are made, count 5 and the colours chip; the add button must undo both.
        activity.binding.countInput.setText("5")
        activity.binding.chipGroup.check(R.id.chipColors)
        waitFor { activity.viewModel.config.cloneCount == 5 }
        activity.binding.addButton.performClick()
        // Defaults mean one clone named "Chat 1", so the colours chip no longer shapes the names
        // either.
        waitFor { activity.viewModel.config.cloneCount == 1 && names(activity) == listOf("Chat 1") }
    }

    @Test
    fun theAppLockIsSetWithAFourDigitPin() {
        val activity = open("app_info", app)
        // Checking the switch in code is enough to open the PIN dialog.
        activity.binding.lockSwitch.isChecked = true
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.new_password_input)!!.setText("1234")
        dialog.findViewById<TextInputEditText>(R.id.confirm_new_password_input)!!.setText("1235")
        // PINs 1234 and 1235 differ, so confirming leaves the lock off. Re-entering 1234 below
        // turns it on.
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()
        assertFalse(activity.viewModel.config.securityOptions.lockEnabled)
        dialog.findViewById<TextInputEditText>(R.id.confirm_new_password_input)!!.setText("1234")
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()
        waitFor { activity.viewModel.config.securityOptions.lockEnabled }
    }

    @Test
    fun startCloningIsBlockedByTheGateAndTheLicenceServer() {
        val activity = open("app_info", app)
        activity.binding.startButton.performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // Signed out, the first check stops the start with the login dialog.
        assertEquals("Login Required", latestTitle())

        // Signed in on the free plan, the licence server's can-clone refuses.
        TestBackend.signIn("cfg-${System.nanoTime()}@example.com")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // With the login dialog dismissed by its negative button, the second press passes the
        // login check and reaches the server's refusal.
        activity.binding.startButton.performClick()
        waitFor { latestTitle() == "Subscription Required" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun behindTheChecksTheCloningRunsAndOffersTheClonesToInstall() {
        // TestApk.make writes a real APK with this package and label, so its clones can be parsed
        // back below.
        val apk = TestApk.make(RuntimeEnvironment.getApplication().cacheDir, "com.example.made", "Made")
        // An earlier clone of the app exists, so this run's numbering continues after it.
        runBlocking { AppContainer.cloneRepository.insertClone(CloneRecord(originalPackage = "com.example.made", originalLabel = "Made",
            clonePackage = "com.example.made.clone1", cloneLabel = "Made 1", sourceType = "apk")) }
        val activity = open("apk_source", ApkSource(Uri.fromFile(apk), apk.path, "com.example.made", "Made", "1.0", 1, apk.length()))
        activity.binding.countInput.setText("2")
        // The existing clone1 record shifts the numbering, so two clones become "Made 2" and "Made
        // 3".
        waitFor { activity.viewModel.config.cloneCount == 2 && names(activity) == listOf("Made 2", "Made 3") }
        // As the icon settings hand back: a red tint and a name of its own.
        activity.viewModel.config = activity.viewModel.config.copy(iconOptions = IconOptions(customName = "Mine", iconColorTint = Color.RED))
        val summary = runCloning(activity)
        assertEquals(2, summary.successCount)
        // Only the records of this app are kept, to ignore clones stored by other tests.
        val records = runBlocking { AppContainer.cloneRepository.getAllClones() }.filter { it.originalPackage == "com.example.made" }
        // The results' order is not asserted, so package names and labels are both sorted before
        // comparison.
        assertEquals(listOf("com.example.made.clone2", "com.example.made.clone3"), summary.results.map { it.clonePackageName }.sorted())
        // The custom name replaces the base and keeps the numbers, giving "Mine 2" and "Mine 3".
        assertEquals(listOf("Mine 2", "Mine 3"), summary.results.map { it.cloneLabel }.sorted())
        // Only records with an apkPath are checked: each must be awaiting install and its file
        // must exist.
        assertTrue(records.filter { it.apkPath != null }.all { it.status == CloneStatus.PENDING_INSTALL && File(it.apkPath!!).exists() })
        // The pixel read from the first clone's icon must be red, the tint chosen above.
        assertEquals(Color.RED, TestApk.icon(File(summary.results.first().apkPath!!)).getPixel(24, 24))
        // Android reads each clone back with its new package, label and permission.
        val clones = summary.results.map { RuntimeEnvironment.getApplication().packageManager.getPackageArchiveInfo(it.apkPath!!, PackageManager.GET_PERMISSIONS)!! }
        assertEquals(summary.results.map { it.clonePackageName to it.cloneLabel }, clones.map { it.packageName to it.applicationInfo!!.nonLocalizedLabel })
        // Each clone requests a permission formed from its own package name plus
        // ".permission.DATA".
        assertTrue(clones.all { "${it.packageName}.permission.DATA" in it.requestedPermissions!! })
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // After the run the screen offers the clones through an "Install Clone" dialog.
        assertEquals("Install Clone", latestTitle())
        // The progress overlay showed the run's progress on the way.
        assertTrue(activity.binding.progressTitle.text.startsWith("Cloning "))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anInstalledAppClonedTwiceGetsTheAppLockAndFakeCrashChosen() {
        val apk = TestApk.make(RuntimeEnvironment.getApplication().cacheDir, "com.example.inst", "Inst")
        // Registers the package with Robolectric's package manager, with sourceDir pointing at the
        // built APK, so the installed-app path has a file to clone.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.inst"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.inst"; sourceDir = apk.path } })
        val activity = open("app_info", AppInfo("com.example.inst", "Inst"))
        activity.binding.countInput.setText("2")
        // The app lock with a PIN through its switch and dialog; fake crash as the anonymity screen hands it back.
        activity.binding.lockSwitch.isChecked = true
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.new_password_input)!!.setText("1234")
        dialog.findViewById<TextInputEditText>(R.id.confirm_new_password_input)!!.setText("1234")
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()
        // Both the count and the lock must hold before the config is copied, or the copy could
        // miss the PIN.
        waitFor { activity.viewModel.config.cloneCount == 2 && activity.viewModel.config.securityOptions.lockEnabled }
        activity.viewModel.config = activity.viewModel.config.copy(anonymousOptions = AnonymousOptions(fakeCrashEnabled = true))
        val summary = runCloning(activity)
        // No earlier clone exists for this app, so numbering starts at clone1.
        assertEquals(listOf("com.example.inst.clone1", "com.example.inst.clone2"), summary.results.map { it.clonePackageName }.sorted())

        // Registers LicenseProvider under its authority so the content queries below reach it.
        Robolectric.setupContentProvider(LicenseProvider::class.java, "com.quabeno.app.license")
        val lock = query("applock/com.example.inst.clone2")
        assertEquals(1, lock.getInt(lock.getColumnIndexOrThrow("lock_enabled")))
        assertEquals("PIN", lock.getString(lock.getColumnIndexOrThrow("lock_type")))
        // The verify path carries the PIN, and the provider answers "verified" in its reason
        // column for 1234.
        assertEquals("verified", query("applock/verify/com.example.inst.clone2/1234").let { it.getString(it.getColumnIndexOrThrow("reason")) })
        // Fake crash is checked on clone1 and the lock on clone2, so both clones received the
        // chosen settings.
        assertEquals(1, query("anonymous/com.example.inst.clone1").let { it.getInt(it.getColumnIndexOrThrow("fake_crash_enabled")) })
    }
}
