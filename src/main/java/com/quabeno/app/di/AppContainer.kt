/*
 * Acts as the app's service locator. Once initialize has stored the application context, most
 * repositories, managers and facades are built on first access through a Kotlin lazy and shared
 * from then on. Building one can build a chain: paymentRepository builds subscriptionFacade, which
 * builds tokenManager and licenseRepository. Many accessor functions are just other names that
 * return the same instances.
 */
package com.quabeno.app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.room.Room
import app.applock.AppLockManager
import app.clone.data.CloneRecordDao
import app.core.auth.AuthManager
import app.core.auth.SessionManager
import app.core.auth.TokenManager
import app.data.license.LicenseRepositoryImpl
import app.data.repository.AuthRepositoryImpl
import app.data.repository.CloneRepositoryImpl
import app.data.repository.InstalledAppsRepositoryImpl
import app.data.repository.PaymentRepositoryImpl
import app.preferences.SettingsRepository
import com.quabeno.app.data.local.AppDatabase
import com.quabeno.app.data.repository.InstalledAppsRepository
import com.quabeno.app.domain.repository.CloneRepository
import com.quabeno.app.domain.repository.PaymentRepository
import domain.LicenseRepository
import subscription.SubscriptionFacade
import subscription.SubscriptionFacadeImpl

/**
 * This delegate is top-level so the process holds one DataStore for the settings file, since a
 * second DataStore on the same file makes DataStore throw.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * Creates each of the app's repositories and managers once, from the application context that
 * QuabeNoApp hands to initialize.
 */
object AppContainer {

    // Every lazy member reads this directly or through another member, so touching any of them
    // before initialize throws UninitializedPropertyAccessException.
    private lateinit var context: Context

    fun initialize(context: Context) {
        // Keeping the application context rather than the caller's avoids holding an Activity for
        // the life of the process.
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getInstance(): AppContainer = this

    @JvmStatic
    fun get(): AppContainer = this

    // Opened once with the chained migrations 1→2 through 5→6. The built database is also stored
    // in AppDatabase.instance, which is set only after something first reads database.
    val database: AppDatabase by lazy {
        Room.databaseBuilder(context, AppDatabase::class.java, "quabeno.db")
            .addMigrations(
                AppDatabase.migration1To2,
                AppDatabase.migration2To3,
                AppDatabase.migration3To4,
                AppDatabase.migration4To5,
                AppDatabase.migration5To6
            )
            .build()
            .also { AppDatabase.instance = it }
    }

    // Kotlin's lazy is synchronized by default, so concurrent first reads still build a single
    // instance.
    val tokenManager: TokenManager by lazy { TokenManager(context) }

    val authManager: AuthManager by lazy { AuthManager(context, AuthRepositoryImpl(context), tokenManager) }

    val settingsRepository: SettingsRepository by lazy { SettingsRepository(context.settingsDataStore) }

    val cloneRepository: CloneRepository by lazy { CloneRepositoryImpl(context, cloneRecordDao()) }

    // Passes a lambda rather than the id, so the current user is looked up each time it is invoked
    // instead of being fixed when the repository is built.
    val licenseRepository: LicenseRepository by lazy { LicenseRepositoryImpl(context) { tokenManager.getUser()?.id } }

    // Each call goes through database, so the first call opens it.
    @JvmStatic
    fun cloneRecordDao(): CloneRecordDao = database.cloneRecordDao()

    @JvmStatic
    fun getCloneRecordDao(): CloneRecordDao = cloneRecordDao()

    @JvmStatic
    fun preferences(): SettingsRepository = settingsRepository

    @JvmStatic
    fun preferencesRepository(): SettingsRepository = settingsRepository

    @JvmStatic
    val subscriptionFacade: SubscriptionFacade by lazy { SubscriptionFacadeImpl(context, tokenManager, licenseRepository) }

    @JvmStatic
    fun subscriptionFacade(): SubscriptionFacade = subscriptionFacade

    @JvmStatic
    fun subscriptionRepository(): SubscriptionFacade = subscriptionFacade

    @JvmStatic
    fun getSubscriptionRepository(): SubscriptionFacade = subscriptionFacade

    private val sessionManager: SessionManager by lazy { SessionManager(subscriptionFacade) }

    @JvmStatic
    fun sessionManager(): SessionManager = sessionManager

    @JvmStatic
    fun userRepository(): AuthManager = authManager

    // Exposed as the Lazy itself so Java can read the field. value builds the repository on first
    // use, and building it also builds cloneRepository.
    @JvmField
    val installedAppsRepository: Lazy<InstalledAppsRepository> = lazy { InstalledAppsRepositoryImpl(context, cloneRepository) }

    @JvmStatic
    fun installedAppsRepository(): InstalledAppsRepository = installedAppsRepository.value

    @JvmStatic
    fun cloneRepository(): CloneRepository = cloneRepository

    @JvmStatic
    fun favoritesRepository(): SettingsRepository = settingsRepository

    val appLockManager: AppLockManager by lazy { AppLockManager(context, cloneRecordDao()) }

    @JvmStatic
    fun tokenManager(): TokenManager = tokenManager
    @JvmStatic
    val paymentRepository: PaymentRepository by lazy { PaymentRepositoryImpl(context, subscriptionFacade) }

    @JvmStatic
    fun paymentRepository(): PaymentRepository = paymentRepository

    /** The clone gate: whether the signed-in user's subscription lets them clone. */
    @JvmStatic
    fun getSubscriptionGate(): subscription.CloneStateResolver = subscription.CloneStateResolver(subscriptionFacade)

    // Building this also builds cloneRepository, which opens the database through cloneRecordDao.
    @JvmStatic
    val clonerFacade: app.cloner.ClonerFacade by lazy { app.cloner.ClonerFacade(context, cloneRepository) }
}
