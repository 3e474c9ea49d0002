/*
 * Calls each setter of a SettingsViewModel, built by its factory over the repository from
 * AppContainer, and then polls that repository until the stored AppSettings equal the expected
 * value. The test does not wait on the setters' writes directly. Instead it reads the stored
 * settings again and again, idling the main looper between reads, for up to ten seconds before the
 * final assertion.
 */
package feature.settings

import android.os.Looper
import app.preferences.AppSettings
import app.preferences.StartTab
import app.preferences.Theme
import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each settings choice goes through SettingsViewModel's Set* functions into the settings store. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    @Test
    fun eachChoiceIsSavedInTheSettingsStore() {
        // The container is initialised with the Robolectric application before its
        // settingsRepository is read on the next line.
        AppContainer.initialize(RuntimeEnvironment.getApplication())
        val repository = AppContainer.settingsRepository
        val viewModel = SettingsViewModelFactory(repository).create(SettingsViewModel::class.java)

        viewModel.setLanguage("en")
        viewModel.setTheme(Theme.LIGHT)
        viewModel.setStartTab(StartTab.PLAN)
        viewModel.setNamingPattern("roman")
        viewModel.setAppIconDisguise(2)
        viewModel.setAutoAppLock(true)
        viewModel.setFakeCrashGlobalEnabled(false)

        // Every field that no setter above touches keeps the value a default AppSettings has. The
        // arguments are positional, so their order must follow the constructor.
        val defaults = AppSettings()
        val expected = AppSettings(defaults.defaultCloneCount, "roman", Theme.LIGHT, "en", defaults.analyticsEnabled,
            defaults.verboseLogging, StartTab.PLAN, true, defaults.appLockMode, defaults.defaultLockType,
            defaults.biometricEnabled, defaults.lockTimeoutSeconds, null, false, 2)
        // The deadline is ten seconds. The loop exits as soon as the stored settings equal
        // expected, or when the deadline passes, and then the assertion below fails showing both
        // values.
        val end = System.currentTimeMillis() + 10_000
        while (runBlocking { repository.loadAppSettings() } != expected && System.currentTimeMillis() < end) {
            // Idling the main looper runs the tasks posted to it, so work the setters queued there
            // can finish between reads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(expected, runBlocking { repository.loadAppSettings() })
    }
}
