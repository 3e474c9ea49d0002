/*
 * Reads the global fake-crash switch from the settings flow and the clone record for one package,
 * then combines them into an options cursor built by LicenseProvider.anonymousOptionsCursor. The
 * settings are read first, then the record is looked up by package name, and the two fake-crash
 * flags are merged. A missing record and any thrown Exception both lead to the same fixed default
 * options, so callers get a cursor instead of an exception.
 */
package app.license.coroutines

import android.database.Cursor
import android.util.Log
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.service.license.LicenseProvider
import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.flow.first
import app.preferences.SettingsRepository

class HandleAnonymousOptionsContinuation(
        val provider: LicenseProvider,
        val packageName: String
) {

    suspend fun run(): Cursor {
        try {
            val repository = provider.settingsStore.value
            val flow = (repository as SettingsRepository).settingsFlow
            // first() suspends until the flow emits once and then stops collecting, so only the
            // current settings snapshot is used.
            val settings = flow.first()
            val globalEnabled = settings.fakeCrashGlobalEnabled
            Log.d("LicenseProvider", "Global fake crash enabled: $globalEnabled")
            val cloneDao = AppContainer.cloneRecordDao()
            // A null result means the package has no clone record, so control falls through to the
            // default options below.
            val record = cloneDao.getClone(packageName) as CloneRecord?
            if (record != null) {
                // Fake crash only applies when both the global switch and the clone's own flag are on
                val effectiveFakeCrash = globalEnabled && record.fakeCrashEnabled
                Log.d(
                        "LicenseProvider",
                        "Anonymous options for $packageName: cloneFakeCrash=${record.fakeCrashEnabled}, " +
                                "globalEnabled=$globalEnabled, effectiveFakeCrash=$effectiveFakeCrash, " +
                                "crashType=${record.crashType}"
                )
                // The arguments are positional: fake crash, crash type, block notifications on
                // crash, disguise icon enabled, icon type, app name and hide launcher icon. Both
                // default calls below use the same order.
                return LicenseProvider.anonymousOptionsCursor(
                        effectiveFakeCrash,
                        record.crashType,
                        record.blockNotificationsOnCrash,
                        record.disguiseIconEnabled,
                        record.disguiseIconType,
                        record.disguiseAppName,
                        record.hideLauncherIcon
                )
            }
            Log.d("LicenseProvider", "No clone record found for $packageName, using defaults")
            // Defaults give no fake crash, crash type APP_STOPPED, notifications blocked on crash,
            // no disguise icon with type CALCULATOR and no name, and the launcher icon not hidden.
            return LicenseProvider.anonymousOptionsCursor(
                    false,
                    "APP_STOPPED",
                    true,
                    false,
                    "CALCULATOR",
                    null,
                    false
            )
        } catch (e: Exception) {
            Log.e("LicenseProvider", "Anonymous options check failed: ${e.message}", e)
            // These are the same defaults as the no-record case, so a failed settings or database
            // read behaves like an unknown package.
            return LicenseProvider.anonymousOptionsCursor(false, "APP_STOPPED", true, false, "CALCULATOR", null, false)
        }
    }
}
