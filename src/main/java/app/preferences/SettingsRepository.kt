package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Each flow maps the same DataStore data, so any write, even to favorites, makes all of them emit
 * again.
 */
class SettingsRepository(private val dataStore: DataStore<Preferences>) {

    val settingsFlow: Flow<AppSettings> = dataStore.data.map { prefs ->
        // The start tab is stored by its key, not by its enum name
        val startTabKey = prefs[Keys.START_TAB] ?: "apps"
        AppSettings(
            defaultCloneCount = prefs[Keys.DEFAULT_CLONE_COUNT] ?: 1,
            defaultNamingPattern = prefs[Keys.DEFAULT_NAMING_PATTERN] ?: "numbered",
            theme = Theme.valueOf(prefs[Keys.THEME] ?: "SYSTEM"),
            language = prefs[Keys.LANGUAGE] ?: "system",
            analyticsEnabled = prefs[Keys.ANALYTICS_ENABLED] ?: true,
            verboseLogging = prefs[Keys.VERBOSE_LOGGING] ?: false,
            startTab = StartTab.entries.find { it.key == startTabKey } ?: StartTab.APPS,
            autoAppLock = prefs[Keys.AUTO_APP_LOCK] ?: false,
            appLockMode = AppLockMode.valueOf(
                prefs[Keys.APP_LOCK_MODE] ?: "ASK_PER_CLONE"
            ),
            defaultLockType = prefs[Keys.DEFAULT_LOCK_TYPE] ?: "PIN",
            biometricEnabled = prefs[Keys.BIOMETRIC_ENABLED] ?: true,
            lockTimeoutSeconds = prefs[Keys.LOCK_TIMEOUT_SECONDS] ?: 0,
            globalLockCredential = prefs[Keys.GLOBAL_LOCK_CREDENTIAL],
            fakeCrashGlobalEnabled = prefs[Keys.FAKE_CRASH_GLOBAL_ENABLED] ?: true,
            appIconDisguise = prefs[Keys.APP_ICON_DISGUISE] ?: 0
        )
    }

    val onboardingCompleteFlow: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.ONBOARDING_COMPLETE] ?: false
    }

    val favoritesFlow: Flow<Set<String>> = dataStore.data.map { prefs ->
        prefs[Keys.FAVORITE_PACKAGES] ?: emptySet()
    }

    suspend fun isFavorite(packageName: String): Boolean {
        val prefs = dataStore.data.first()
        val favorites = prefs[Keys.FAVORITE_PACKAGES] ?: emptySet()
        return packageName in favorites
    }

    /** Returns true if the package is a favorite after the toggle. */
    suspend fun toggleFavorite(packageName: String): Boolean {
        // The membership test uses this snapshot, and the edit below replaces the whole set with
        // one built from it.
        val prefs = dataStore.data.first()
        val favorites = prefs[Keys.FAVORITE_PACKAGES] ?: emptySet()
        // True means the package was absent and is being added.
        val added = packageName !in favorites
        dataStore.edit { p ->
            p[Keys.FAVORITE_PACKAGES] = if (added) {
                favorites + packageName
            } else {
                favorites - packageName
            }
        }
        return added
    }

    /**
     * These strings are the names stored on disk. Renaming one leaves the old value unread, so
     * that setting returns to its default.
     */
    private object Keys {
        val DEFAULT_CLONE_COUNT = intPreferencesKey("default_clone_count")
        val DEFAULT_NAMING_PATTERN = stringPreferencesKey("default_naming_pattern")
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
        val FAVORITE_PACKAGES = stringSetPreferencesKey("favorite_packages")
    }
}
