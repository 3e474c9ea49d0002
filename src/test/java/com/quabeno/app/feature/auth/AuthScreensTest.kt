package com.quabeno.app.feature.auth

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.auth.ui.AuthBottomSheetFragment
import app.core.auth.AuthManager
import app.core.auth.TokenManager
import app.data.repository.AuthRepositoryImpl
import app.network.ApiProvider
import com.quabeno.app.R
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.BackendStandIn

/** The account screens and the sign-in sheet as the user drives them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthScreensTest {
    companion object {
        private val backend = BackendStandIn(0).start()

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private lateinit var auth: AuthManager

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
        // The container and ApiProvider live as long as the test process; give them this test's app and server.
        ApiProvider::class.java.getDeclaredField("api").apply { isAccessible = true }.set(ApiProvider, null)
        val tokens = TokenManager(app)
        auth = AuthManager(app, AuthRepositoryImpl(app), tokens)
        for ((name, value) in listOf("tokenManager" to tokens, "authManager" to auth)) {
            val lazy = AppContainer::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(null)
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
        }
        ApiProvider.configure(tokens, auth)
    }

    private fun until(what: String, cond: () -> Boolean) {
        repeat(500) {
            if (cond()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun View.typeCode(code: String) =
        listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6).forEachIndexed { i, id -> type(id, code[i].toString()) }

    private fun View.codeBoxes() =
        listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6).joinToString("") { findViewById<TextView>(it).text }

    private fun authActivity(screen: String, email: String? = null) =
        Robolectric.buildActivity(AuthActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AuthActivity::class.java)
            .putExtra("start_screen", screen).apply { if (email != null) putExtra("email", email) }).also {
            it.get().setTheme(R.style.Theme_QuabeNo)
        }.setup().get()

    private fun AuthActivity.screen(tag: String): View? =
        supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }?.view

    @Test
    fun signUpThenVerifyWithTheMailedCodeOpensTheMainScreen() {
        val activity = authActivity("signup")
        val signup = activity.screen("signup")!!
        signup.type(R.id.name_input, "Eve")
        signup.type(R.id.email_input, "eve@example.com")
        signup.type(R.id.password_input, "secret123")
        signup.findViewById<View>(R.id.terms_checkbox).performClick()
        signup.findViewById<View>(R.id.forgot_password_link).performClick()
        until("verify screen") { activity.screen("verify_email") != null }

        val verify = activity.screen("verify_email")!!
        verify.typeCode("111111")
        verify.findViewById<View>(R.id.verify).performClick()
        until("boxes cleared") { verify.codeBoxes().isEmpty() }

        verify.typeCode(backend.codesByEmail["eve@example.com"]!!)
        verify.findViewById<View>(R.id.verify).performClick()
        until("main screen") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertNotNull(AppContainer.tokenManager.getToken())
    }

    @Test
    fun forgotAndResetPasswordEndOnSignIn() {
        runBlocking {
            auth.signup("fay@example.com", "secret123", "Fay", null)
            auth.verifyEmail(backend.codesByEmail["fay@example.com"]!!)
            auth.logout(false)
        }
        val activity = authActivity("forgot_password")
        val forgot = activity.screen("forgot_password")!!
        forgot.type(R.id.email_input, "fay@example.com")
        forgot.findViewById<View>(R.id.send_code_button).performClick()
        until("reset screen") { activity.screen("reset_password") != null }

        val reset = activity.screen("reset_password")!!
        reset.typeCode(backend.codesByEmail["fay@example.com"]!!)
        reset.type(R.id.password_input, "newpass1")
        reset.type(R.id.confirm_password_input, "newpass1")
        reset.findViewById<View>(R.id.submit_button).performClick()
        until("sign-in screen") { activity.screen("login") != null && activity.screen("reset_password") == null }
        assertTrue(runBlocking { auth.login("fay@example.com", "newpass1") } is com.quabeno.app.domain.model.AuthResult.Success)
    }

    @Test
    fun sheetSignsInAndRunsItsSuccessCallback() {
        runBlocking {
            auth.signup("gus@example.com", "secret123", "Gus", null)
            auth.verifyEmail(backend.codesByEmail["gus@example.com"]!!)
            auth.logout(false)
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_QuabeNo)
        val activity = controller.setup().get()
        var signedIn = 0
        val sheet = AuthBottomSheetFragment()
        sheet.onAuthSuccess = { signedIn++ }
        sheet.startWithSignup = false
        sheet.show(activity.supportFragmentManager, "AuthBottomSheet")
        until("sheet page") { sheet.view?.findViewById<View>(R.id.sign_in_button) != null }

        val page = sheet.requireView()
        page.type(R.id.email_input, "gus@example.com")
        page.type(R.id.password_input, "secret123")
        page.findViewById<View>(R.id.sign_in_button).performClick()
        until("success callback") { signedIn == 1 }
        assertEquals("gus@example.com", AppContainer.tokenManager.getUser()!!.email)
    }
}
