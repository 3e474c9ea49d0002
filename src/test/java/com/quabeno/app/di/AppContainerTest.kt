package com.quabeno.app.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.preferences.StartTab
import app.preferences.Theme
import com.quabeno.app.domain.model.AuthResult
import com.quabeno.app.domain.model.AuthState
import com.quabeno.app.domain.model.CloneStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.BackendStandIn

/** The shared services AppContainer builds, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppContainerTest {
    companion object {
        // One server for the class: ApiProvider builds its client once per process, as in the app.
        private val backend = BackendStandIn(0).start()

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Before
    fun setUp() {
        System.setProperty("quabeno.api.url", backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AppContainer.initialize(app)
    }

    @Test
    fun accountIsCreatedVerifiedAndItsClonesSyncFromTheServer() = runBlocking {
        val auth = AppContainer.authManager
        val signup = auth.signup("new@example.com", "secret123", "New", null)
        assertTrue(signup is AuthResult.RequiresVerification)
        assertTrue(auth.verifyEmail("000000") is AuthResult.Error)

        val verified = auth.verifyEmail(backend.codesByEmail["new@example.com"]!!)
        assertTrue(verified is AuthResult.Success)
        val user = (auth.state.value as AuthState.Authenticated).user
        assertEquals(user, AppContainer.tokenManager.getUser())

        // The server holds a clone of this user that the device does not know yet.
        val json = """{"userId":"${user.id}","originalPackage":"org.example.chat","clonedPackage":"org.example.chat.c1","cloneLabel":"Chat 1"}"""
        OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl() + "clone")
                .header("Authorization", "Bearer " + AppContainer.tokenManager.getToken())
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()

        assertEquals(1, AppContainer.cloneRepository.syncFromServer(user.id))
        assertEquals(0, AppContainer.cloneRepository.syncFromServer(user.id))
        val record = AppContainer.cloneRepository.getClones(user.id).single()
        assertEquals("org.example.chat.c1", record.clonePackage)
        assertEquals(CloneStatus.UNINSTALLED, record.status)

        AppContainer.cloneRepository.removeClones("org.example.chat.c1")
        assertTrue(AppContainer.cloneRepository.getAllClones().isEmpty())

        auth.logout(false)
        assertNull(AppContainer.tokenManager.getToken())
        assertEquals(AuthState.NotAuthenticated, auth.state.value)
    }

    @Test
    fun loginKeepsUnverifiedAccountsOnVerificationAndRejectsWrongPasswords() = runBlocking {
        val auth = AppContainer.authManager
        auth.signup("late@example.com", "secret123", "Late", null)
        assertTrue(auth.login("late@example.com", "wrong-pass") is AuthResult.Error)
        assertTrue(auth.login("late@example.com", "secret123") is AuthResult.RequiresVerification)
        assertEquals("late@example.com", AppContainer.tokenManager.getPendingVerificationEmail())
    }

    @Test
    fun settingsAreWrittenUnderTheKeysTheirReadersUse() = runBlocking {
        val settings = AppContainer.settingsRepository
        assertFalse(settings.onboardingCompleteFlow.first())
        settings.setOnboardingComplete(true)
        settings.setTheme(Theme.DARK)
        settings.setStartTab(StartTab.CLONED)
        assertTrue(AppContainer.preferences().onboardingCompleteFlow.first())
        val loaded = settings.loadAppSettings()
        assertEquals(Theme.DARK, loaded.theme)
        assertEquals(StartTab.CLONED, loaded.startTab)
    }
}
