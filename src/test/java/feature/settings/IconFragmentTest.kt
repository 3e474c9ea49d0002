/*
 * Hosts IconFragment, the settings screen, in a themed FragmentActivity. Picks made through its
 * buttons, list dialogs and switches must reach AppContainer.settingsRepository and the system
 * state they drive: night mode, launcher alias components and a started settings intent. Tests
 * open the fragment, wait for loaded values to reach its text views, choose list positions with
 * pick, and poll loadAppSettings until the asynchronous save shows. One test reloads NameStrategy
 * in a separate class loader to check its scheme list when a nested object is initialised first.
 */
package feature.settings

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import app.icons.AppIcon
import app.preferences.StartTab
import app.preferences.Theme
import com.quabeno.app.R
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.NameStrategy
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URLClassLoader

/** The settings tab hosted in a plain activity, saving through SettingsViewModel into the settings store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IconFragmentTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The plain Application set in @Config starts nothing, so the container is initialised
        // here before the fragment reads from it.
        AppContainer.initialize(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup so it is in place when the activity creates its views.
        controller.get().setTheme(R.style.Theme_QuabeNo)
        activity = controller.setup().get()
    }

    private fun open(): IconFragment {
        val fragment = IconFragment()
        // replace swaps out a previous fragment instead of stacking a second one, which the reopen
        // test relies on.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, "settings").commitNow()
        return fragment
    }

    private fun waitUntil(done: () -> Boolean) {
        // Returns silently after 10 seconds; the assertions that follow report a condition that
        // never held.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun saved() = runBlocking { AppContainer.settingsRepository.loadAppSettings() }

    private fun pick(button: View, position: Int) {
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the row at that position in the latest dialog's list, which selects that entry.
        dialog.listView.performItemClick(null, position, position.toLong())
    }

    @Test
    fun themeAndStartTabAreSavedAndShownAgainOnTheNextStart() {
        val first = open()
        // text12 turns non-empty once the stored settings have been shown, so picks made after
        // this are not overwritten by the load.
        waitUntil { first.binding.text12.text.isNotEmpty() }
        // Per the checks below, position 1 on button5 selects Theme.DARK and position 2 on button4
        // selects StartTab.APK.
        pick(first.binding.button5, 1)
        pick(first.binding.button4, 2)
        // Night mode is applied at once, while the save below finishes later.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Waits on the later of the two picks before reading both saved values.
        waitUntil { saved().startTab == StartTab.APK }
        assertEquals(Theme.DARK, saved().theme)
        assertEquals(StartTab.APK, saved().startTab)

        // A new fragment shows the stored choices, read back from the settings store.
        val again = open()
        waitUntil { again.binding.text11.text.toString() == activity.getString(R.string.start_apk) }
        assertEquals(activity.getString(R.string.themes_dark), again.binding.text12.text.toString())
    }

    @Test
    fun languagePatternIconSwitchesAndShortcutAreApplied() {
        val fragment = open()
        waitUntil { fragment.binding.text12.text.isNotEmpty() }
        assertTrue(fragment.binding.text9.text.isNotEmpty())

        // Per the checks below, position 1 on button2 selects the "en" language and position 1 on
        // button3 selects the Roman naming scheme.
        pick(fragment.binding.button2, 1)
        pick(fragment.binding.button3, 1)
        fragment.binding.switch1.performClick()
        fragment.binding.switch2.performClick()
        // Waits on the last change made, switch2 clearing the fake-crash switch, before reading
        // all four values.
        waitUntil { !saved().fakeCrashGlobalEnabled }
        val settings = saved()
        assertEquals("en", settings.language)
        assertEquals(NameStrategy.Roman.INSTANCE.getId(), settings.defaultNamingPattern)
        assertTrue(settings.autoAppLock)
        assertFalse(settings.fakeCrashGlobalEnabled)

        // The icon list is ordered like AppIcon, so the ordinal picks the calculator entry.
        pick(fragment.binding.button1, AppIcon.CALCULATOR.ordinal)
        val pm = activity.packageManager
        // Choosing an icon enables that launcher alias and disables the default one.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            pm.getComponentEnabledSetting(ComponentName(activity, AppIcon.CALCULATOR.aliasClassName)))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            pm.getComponentEnabledSetting(ComponentName(activity, AppIcon.DEFAULT.aliasClassName)))
        waitUntil { saved().appIconDisguise == AppIcon.CALCULATOR.ordinal }

        // text5 opens the system accessibility settings.
        fragment.binding.text5.performClick()
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun searchKeysShowOnlyTheMatchingSection() {
        val fragment = open()
        // Simulates a search for "them" by showing only the sections whose keys contain it; only
        // card2 stays visible.
        IconFragment.Section.entries.forEach { section ->
            fragment.setSectionVisible(section, fragment.sectionKeys.getValue(section).any { it.contains("them") })
        }
        assertEquals(View.VISIBLE, fragment.binding.card2.visibility)
        assertEquals(View.GONE, fragment.binding.card1.visibility)
        assertEquals(View.GONE, fragment.binding.card7.visibility)
        assertEquals(View.GONE, fragment.binding.card5.visibility)
        assertTrue(fragment.sectionKeys.getValue(IconFragment.Section.CLONE_OPTIONS).any { it.contains("app lock service") })
    }

    @Test
    fun thePatternPickerListsEverySchemeWhenTheDefaultSchemeIsReadFirst() {
        // A fresh copy of NameStrategy, so that Numbered.INSTANCE is read before NameStrategy is initialised.
        val name = NameStrategy::class.java.name
        // Loads NameStrategy and its nested classes itself from target/classes and delegates every
        // other class, so they are initialised afresh in whatever order this test reads them.
        val fresh = object : URLClassLoader(arrayOf(File("target/classes").toURI().toURL()), javaClass.classLoader) {
            override fun loadClass(className: String, resolve: Boolean): Class<*> =
                if (className.startsWith(name)) findLoadedClass(className) ?: findClass(className) else super.loadClass(className, resolve)
        }
        // Initialises Numbered and reads its INSTANCE before NameStrategy itself has been
        // initialised in this loader.
        Class.forName("$name\$Numbered", true, fresh).getField("INSTANCE").get(null)
        val companion = Class.forName(name, true, fresh).getField("Companion").get(null)
        // The companion comes from the other loader, so getAll is called by reflection instead of
        // through the test's own NameStrategy type.
        val all = companion.javaClass.getMethod("getAll").invoke(companion) as List<*>
        // filterNotNull drops any entry that is still null, so the count covers only schemes
        // actually present, and all 4 must be.
        assertEquals(4, all.filterNotNull().size)
    }
}
