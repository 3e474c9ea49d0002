/*
 * Runs app startup: it checks for cloning, initializes the shared AppContainer, and wires
 * ApiProvider to the container's token and auth managers. It then applies the saved theme
 * synchronously and starts a background job that syncs clones and then refreshes the subscription.
 * AppContainer must be initialized before ApiProvider.configure and before anything reads its
 * repositories.
 */
package com.quabeno.app

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.quabeno.app.security.CloneDetector
import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.network.ApiProvider
import app.preferences.Theme

/**
 * Main application class for QuabeNo app.
 * Initializes API configuration and theme settings,
 * and syncs clone and subscription data on startup.
 */
open class QuabeNoApp : Application() {

    /**
     * This scope lasts as long as the application; with SupervisorJob, one failed child coroutine
     * does not cancel the others.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()

        // Check for app cloning - terminate if cloned
        CloneDetector.terminateIfCloned(this)

        // Initialize AppContainer with application context
        AppContainer.initialize(this)

        // Configure ApiProvider with required dependencies
        ApiProvider.configure(
            tokenManager = AppContainer.tokenManager,
            authManager = AppContainer.authManager
        )

        // Apply saved theme setting
        try {
            // runBlocking holds onCreate until the settings load, so the night mode is set before
            // any activity starts; if loading fails, the catch leaves the default mode in place.
            val settings = runBlocking { AppContainer.settingsRepository.loadAppSettings() }
            val mode = when (settings.theme) {
                Theme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                Theme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                Theme.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
            AppCompatDelegate.setDefaultNightMode(mode)
            Log.d("QuabeNoApp", "Applied saved theme: ${settings.theme}")
        } catch (e: Exception) {
            Log.e("QuabeNoApp", "Failed to apply saved theme", e)
        }

        // Sync clones, then refresh the subscription if logged in
        scope.launch {
            // Both calls run in order in one coroutine, and each catches its own exceptions, so a
            // failed clone sync does not skip the subscription refresh.
            syncClones()
            refreshSubscription()
        }
    }

    private suspend fun syncClones() {
        try {
            val cloneRepository = AppContainer.cloneRepository
            val licenseRepository = AppContainer.licenseRepository
            // Get existing clone packages from LicenseRepository to avoid duplicates
            val clones = cloneRepository.getAllClones()
            // The registered list is read once before the loop; for example, with clones A, B and
            // C where A is already registered, only B and C get registered.
            val existingClonePackages = licenseRepository.getRegisteredClones()

            // Only add if not already present
            clones.forEach { clone ->
                if (clone.clonePackage !in existingClonePackages) {
                    licenseRepository.registerClone(clone.clonePackage)
                    Log.d("QuabeNoApp", "Synced clone to LicenseRepository: ${clone.clonePackage}")
                }
            }

            // The count covers every clone found, not just the ones newly registered.
            Log.d("QuabeNoApp", "Synced ${clones.size} clones to LicenseRepository")
        } catch (e: Exception) {
            Log.e("QuabeNoApp", "Failed to sync clones to LicenseRepository", e)
        }
    }

    private suspend fun refreshSubscription() {
        try {
            val facade = AppContainer.subscriptionFacade
            // A logged-out user causes no fetch at all.
            if (!facade.isLoggedIn()) return

            val result = facade.fetchSubscription()
            // fetchSubscription reports failure through its Result, so this logs a warning, while
            // thrown exceptions are logged as errors below.
            if (result.isSuccess) {
                Log.d("QuabeNoApp", "Refreshed subscription status on startup: ${result.getOrNull()?.planName}")
            } else {
                Log.w("QuabeNoApp", "Failed to refresh subscription on startup")
            }
        } catch (e: Exception) {
            Log.e("QuabeNoApp", "Failed to refresh subscription on startup", e)
        }
    }
}
