/*
 * Tests AuthViewModel against its own BackendStandIn instance, which is stopped after the class,
 * rather than the shared one. setUp points the API URL at it and clears ApiProvider's private api
 * field by reflection. It then gives the shadowed ConnectivityManager a validated internet network
 * and wires a fresh TokenManager, AuthManager and view model. Events the view model emits are
 * collected into a list, and awaitEvent idles the main looper until one of the wanted type
 * appears. Field-check errors are read directly from uiState.
 */
package com.quabeno.app.feature.auth

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.viewModelScope
import app.core.auth.AuthManager
import app.core.auth.TokenManager
import app.data.repository.AuthRepositoryImpl
import app.network.ApiProvider
import com.quabeno.app.domain.model.AuthState
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.BackendStandIn

/** The account jobs of AuthViewModel through AuthManager and AuthRepositoryImpl, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthViewModelTest {
    companion object {
        /**
         * Started once for the class; stopBackend stops it after the last test.
         */
        private val backend = BackendStandIn(0).start()

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private lateinit var tokens: TokenManager
    private lateinit var vm: AuthViewModel
    private val events = mutableListOf<AuthEvent>()

    @Before
    fun setUp() {
        System.setProperty("quabeno.api.url", backend.baseUrl())
        // ApiProvider keeps its client for the process; point it at this class's server.
        ApiProvider::class.java.getDeclaredField("api").apply { isAccessible = true }.set(ApiProvider, null)
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The same TokenManager goes to ApiProvider and to the view model's AuthManager, so the
        // tokens saved on sign-in are the ones the test reads.
        tokens = TokenManager(app)
        ApiProvider.configure(tokens, AuthManager(app, AuthRepositoryImpl(app), tokens))
        vm = AuthViewModel(AuthManager(app, AuthRepositoryImpl(app), tokens))
        // The main looper is idled once after this launch so the collector is running before the
        // first action.
        vm.viewModelScope.launch { vm.events.collect { events.add(it) } }
        ShadowLooper.idleMainLooper()
    }

    private inline fun <reified T : AuthEvent> awaitEvent(): T {
        repeat(500) {
            // Returns the latest matching event and clears the whole list, so a leftover event,
            // such as an earlier Error, cannot answer a later wait.
            events.filterIsInstance<T>().lastOrNull()?.let { events.clear(); return it }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // Fails after 500 rounds of 10 ms, listing the events that did arrive.
        throw AssertionError("no ${T::class.java.simpleName}; got $events")
    }

    @Test
    fun signUpVerifySignInAndLogOut() {
        vm.register("Ann", "ann@example.com", "secret123", null, true)
        val signup = awaitEvent<AuthEvent.SignupSuccess>()
        assertTrue(signup.requiresVerification)
        assertEquals("ann@example.com", vm.uiState.value.pendingEmail)

        vm.verifyEmail("000000")
        awaitEvent<AuthEvent.Error>()
        assertNull(tokens.getToken())

        vm.verifyEmail(backend.codesByEmail["ann@example.com"]!!)
        awaitEvent<AuthEvent.LoginSuccess>()
        assertTrue(vm.authState.value is AuthState.Authenticated)

        // logout is a suspend call, run blocking on the test thread; it must clear both the token
        // and the user.
        kotlinx.coroutines.runBlocking { vm.authManager.logout(false) }
        assertNull(tokens.getToken())
        assertNull(tokens.getUser())

        vm.login("ann@example.com", "secret123")
        awaitEvent<AuthEvent.LoginSuccess>()
        assertNotNull(tokens.getToken())
        assertEquals("ann@example.com", tokens.getUser()!!.email)
    }

    @Test
    fun aResendTheServerDoesNotConfirmIsAFailure() {
        val result = kotlinx.coroutines.runBlocking { AuthRepositoryImpl(RuntimeEnvironment.getApplication()).resendVerification("nobody@example.com") }
        assertTrue(result.isFailure)
    }

    @Test
    fun unverifiedSignInGoesToVerification() {
        vm.register("Bo", "bo@example.com", "secret123", null, true)
        awaitEvent<AuthEvent.SignupSuccess>()
        vm.login("bo@example.com", "secret123")
        // The right password on an unverified account yields NavigateToVerification carrying the
        // email, not LoginSuccess.
        assertEquals("bo@example.com", awaitEvent<AuthEvent.NavigateToVerification>().email)
    }

    @Test
    fun forgotAndResetPasswordThenSignInWithTheNewOne() {
        vm.register("Cy", "cy@example.com", "secret123", null, true)
        awaitEvent<AuthEvent.SignupSuccess>()
        vm.verifyEmail(backend.codesByEmail["cy@example.com"]!!)
        awaitEvent<AuthEvent.LoginSuccess>()

        vm.forgotPassword("cy@example.com")
        assertEquals("cy@example.com", awaitEvent<AuthEvent.ResetCodeSent>().email)
        // The code is read after forgotPassword, when the entry for this email holds the code to
        // use for the reset.
        vm.resetPassword(backend.codesByEmail["cy@example.com"]!!, "newpass1", "newpass1")
        awaitEvent<AuthEvent.PasswordResetSuccess>()

        vm.login("cy@example.com", "newpass1")
        awaitEvent<AuthEvent.LoginSuccess>()
    }

    @Test
    fun fieldChecksStopBeforeTheServer() {
        // Each bad input sets its error in uiState right away. An email without @ fails, 5
        // characters fail login's minimum of 6, and 7 fail sign-up's minimum of 8.
        vm.login("no-at-sign", "secret123")
        assertEquals("Please enter a valid email", vm.uiState.value.emailError)
        vm.login("a@example.com", "12345")
        assertEquals("Password must be at least 6 characters", vm.uiState.value.passwordError)
        vm.register("Di", "di@example.com", "1234567", null, true)
        assertEquals("Password must be at least 8 characters", vm.uiState.value.passwordError)
        vm.resetPassword("123456", "secret1", "secret2")
        assertEquals("Passwords don't match", vm.uiState.value.confirmPasswordError)
        assertTrue(backend.codesByEmail.isEmpty() || !backend.codesByEmail.containsKey("di@example.com"))
        assertTrue(!vm.uiState.value.isLoading)
    }
}
