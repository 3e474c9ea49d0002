/*
 * Exposes app settings kept in a Preferences DataStore as flows and suspend setters. Each flow
 * maps dataStore.data to a typed value, and most missing keys fall back to defaults, so a fresh
 * store reads as default settings. Favorites are a string set that is changed inside one edit
 * transaction. The single-value setters hand a Set* object to write, which casts it to a suspend
 * edit block over MutablePreferences. The companion exposes the keys those blocks write under.
 */
package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SettingsRepository(private val dataStore: DataStore<Preferences>) {

    /**
     * Theme and AppLockMode are rebuilt with valueOf, which throws IllegalArgumentException if the
     * stored string matches no constant, and that exception reaches collectors of this flow; the
     * start tab instead falls back to APPS.
     */
    val settingsFlow: Flow<AppSettings> = dataStore.data.map { prefs ->
        // The start tab is stored by its key, not by its enum name
        val startTabKey = prefs[Keys.START_TAB] ?: "apps"
        // The arguments are positional, so their order must match the AppSettings constructor.
        // GLOBAL_LOCK_CREDENTIAL alone has no default and stays null when unset.
        AppSettings(
            prefs[Keys.DEFAULT_CLONE_COUNT] ?: 1,
            prefs[Keys.DEFAULT_NAMING_PATTERN] ?: "numbered",
            Theme.valueOf(prefs[Keys.THEME] ?: "SYSTEM"),
            prefs[Keys.LANGUAGE] ?: "system",
            prefs[Keys.ANALYTICS_ENABLED] ?: true,
            prefs[Keys.VERBOSE_LOGGING] ?: false,
            StartTab.entries.find { it.value == startTabKey } ?: StartTab.APPS,
            prefs[Keys.AUTO_APP_LOCK] ?: false,
            AppLockMode.valueOf(
                prefs[Keys.APP_LOCK_MODE] ?: "ASK_PER_CLONE"
            ),
            prefs[Keys.DEFAULT_LOCK_TYPE] ?: "PIN",
            prefs[Keys.BIOMETRIC_ENABLED] ?: true,
            prefs[Keys.LOCK_TIMEOUT_SECONDS] ?: 0,
            prefs[Keys.GLOBAL_LOCK_CREDENTIAL],
            prefs[Keys.FAKE_CRASH_GLOBAL_ENABLED] ?: true,
            prefs[Keys.APP_ICON_DISGUISE] ?: 0
        )
    }

    val onboardingCompleteFlow: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.ONBOARDING_COMPLETE] ?: false
    }

    /**
     * Emits an empty set until the first favorite is added.
     */
    val favoritesFlow: Flow<Set<String>> = dataStore.data.map { prefs ->
        prefs[Keys.FAVORITE_PACKAGES] ?: emptySet()
    }

    /**
     * Reads one snapshot with first() instead of collecting, so the answer can be stale if a
     * concurrent toggleFavorite finishes right after.
     */
    suspend fun isFavorite(packageName: String): Boolean {
        val prefs = dataStore.data.first()
        val favorites = prefs[Keys.FAVORITE_PACKAGES] ?: emptySet()
        return packageName in favorites
    }

    /** Returns true if the package is a favorite after the toggle. */
    suspend fun toggleFavorite(packageName: String): Boolean {
        // The membership test uses the preferences inside the edit, which replaces the whole set
        // with one built from them.
        var added = false
        dataStore.edit { p ->
            val favorites = p[Keys.FAVORITE_PACKAGES] ?: emptySet()
            added = packageName !in favorites
            // Example: with favorites {a, b}, toggling b sets added to false and stores {a};
            // toggling c stores {a, b, c} and returns true.
            p[Keys.FAVORITE_PACKAGES] = if (added) {
                favorites + packageName
            } else {
                favorites - packageName
            }
        }
        // added is assigned inside the edit lambda; if edit throws, this line is never reached.
        return added
    }

    /**
     * Suspends until the DataStore emits its first value, then returns settings built by the same
     * mapping as settingsFlow.
     */
    suspend fun loadAppSettings(): AppSettings = settingsFlow.first()

    suspend fun setOnboardingComplete(complete: Boolean) = write(SetOnboardingComplete(complete, null))

    suspend fun setTheme(theme: Theme) = write(SetTheme(theme, null))

    suspend fun setLanguage(language: String) = write(SetLanguage(language, null))

    suspend fun setStartTab(startTab: StartTab) = write(SetStartTab(startTab, null))

    suspend fun setDefaultNamingPattern(pattern: String) = write(SetDefaultNamingPattern(pattern, null))

    suspend fun setAutoAppLock(enabled: Boolean) = write(SetAutoAppLock(enabled, null))

    suspend fun setFakeCrashGlobalEnabled(enabled: Boolean) = write(SetFakeCrashGlobalEnabled(enabled, null))

    suspend fun setAppIconDisguise(iconDisguise: Int) = write(SetAppIconDisguise(iconDisguise, null))

    /** Runs one of the Set* edit blocks, which are suspend lambdas over the preferences. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun write(block: Any) {
        // edit runs the block as one atomic read-modify-write and suspends until the new
        // preferences are persisted.
        dataStore.edit(block as suspend (MutablePreferences) -> Unit)
    }

    /** The keys the Set* edit blocks write under. */
    companion object {
        @JvmField val theme = Keys.THEME
        @JvmField val language = Keys.LANGUAGE
        @JvmField val startTab = Keys.START_TAB
        @JvmField val defaultNamingPattern = Keys.DEFAULT_NAMING_PATTERN
        @JvmField val autoAppLock = Keys.AUTO_APP_LOCK
        @JvmField val fakeCrashGlobalEnabled = Keys.FAKE_CRASH_GLOBAL_ENABLED
        @JvmField val appIconDisguise = Keys.APP_ICON_DISGUISE
        @JvmField val onboardingComplete = Keys.ONBOARDING_COMPLETE
    }

    /**
     * The string names are the stored keys. Renaming one orphans values already saved under the
     * old name, and those values then read as defaults.
     */
    private object Keys {
        val DEFAULT_CLONE_COUNT = intPreferencesKey("default_clone_count")
        val DEFAULT_NAMING_PATTERN = stringPreferencesKey("default_naming_pattern")
        /**
         * THEME and APP_LOCK_MODE hold enum constant names, so renaming a Theme or AppLockMode
         * constant makes previously stored values fail valueOf.
         */
        val THEME = stringPreferencesKey("theme")
        val LANGUAGE = stringPreferencesKey("language")
        val ANALYTICS_ENABLED = booleanPreferencesKey("analytics_enabled")
        val VERBOSE_LOGGING = booleanPreferencesKey("verbose_logging")
        val START_TAB = stringPreferencesKey("start_tab")
        val AUTO_APP_LOCK = booleanPreferencesKey("auto_app_lock")
        val APP_LOCK_MODE = stringPreferencesKey("app_lock_mode")
        val DEFAULT_LOCK_TYPE = stringPreferencesKey("default_lock_type")
        val BIOMETRIC_ENABLED = booleanPreferencesKey("biometric_enabled")
        val LOCK_TIMEOUT_SECONDS = intPreferencesKey("lock_timeout_seconds")
        val GLOBAL_LOCK_CREDENTIAL = stringPreferencesKey("global_lock_credential")
        val FAKE_CRASH_GLOBAL_ENABLED = booleanPreferencesKey("fake_crash_global_enabled")
        val APP_ICON_DISGUISE = intPreferencesKey("app_icon_disguise")
        val ONBOARDING_COMPLETE = booleanPreferencesKey("onboarding_complete")
        /**
         * DataStore stores the set as a whole, so every change rewrites the entire set, as
         * toggleFavorite does.
         */
        val FAVORITE_PACKAGES = stringSetPreferencesKey("favorite_packages")
    }
}
