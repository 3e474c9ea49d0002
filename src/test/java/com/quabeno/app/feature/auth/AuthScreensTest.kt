package com.quabeno.app.feature.auth

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.auth.ui.AuthBottomSheetFragment
import com.quabeno.app.R
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The account screens and the sign-in sheet as the user drives them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    private val backend = TestBackend.backend
    /**
     * A getter rather than a stored value, so it reads AppContainer.authManager after connect has
     * initialized the container.
     */
    private val auth get() = AppContainer.authManager

    @Before
    fun setUp() {
        TestBackend.connect()
    }

    /** A verified account, signed out again. */
    private fun account(email: String) {
        // Signs up and verifies through TestBackend, then logs out, so the test starts signed out
        // with a verified account.
        TestBackend.signIn(email)
        runBlocking { auth.logout(false) }
    }

    private fun until(what: String, cond: () -> Boolean) {
        // Allows up to 500 rounds of looper idling and 10 ms sleeps before failing with the named
        // wait.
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
            // The theme is set on the activity before setup runs onCreate, so the layouts inflate
            // under the app theme.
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
        val resend = verify.findViewById<TextView>(R.id.resend)
        resend.performClick()
        // After a resend the link must be disabled and show the countdown text formatted with 60.
        until("resend cooldown") { !resend.isEnabled && resend.text.toString() == activity.getString(R.string.verify_resend_in, 60) }

        verify.typeCode("111111")
        verify.findViewById<View>(R.id.verify).performClick()
        until("boxes cleared") { verify.codeBoxes().isEmpty() }

        verify.typeCode(backend.codesByEmail["eve@example.com"]!!)
        verify.findViewById<View>(R.id.verify).performClick()
        until("main screen") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertNotNull(AppContainer.tokenManager.getToken())
    }

    @Test
    fun signInChecksThePasswordThenOpensTheMainScreen() {
        account("hal@example.com")
        val activity = authActivity("login")
        val login = activity.screen("login")!!
        login.type(R.id.email_input, "hal@example.com")
        login.type(R.id.password_input, "123")
        login.findViewById<View>(R.id.sign_in_button).performClick()
        // Password 123 must set an error on the password layout and start no activity.
        until("password error") { login.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.password_layout).error != null }
        assertNull(shadowOf(activity).nextStartedActivity)

        login.type(R.id.password_input, "secret123")
        login.findViewById<View>(R.id.sign_in_button).performClick()
        until("main screen") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("hal@example.com", AppContainer.tokenManager.getUser()!!.email)
    }

    @Test
    fun forgotAndResetPasswordEndOnSignIn() {
        account("fay@example.com")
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
        // The reset must end on the login screen with the reset screen gone. The new password is
        // then checked directly through AuthManager.
        until("sign-in screen") { activity.screen("login") != null && activity.screen("reset_password") == null }
        assertTrue(runBlocking { auth.login("fay@example.com", "newpass1") } is com.quabeno.app.domain.model.AuthResult.Success)
    }

    @Test
    fun restoredSessionReopensPendingVerificationThenOpensSignedIn() {
        runBlocking { auth.signup("ivy@example.com", "secret123", "Ivy", null) }
        val pending = authActivity("verify_email")
        val verify = pending.screen("verify_email")!!
        assertEquals("ivy@example.com", verify.findViewById<TextView>(R.id.email_text).text.toString())
        verify.typeCode(backend.codesByEmail["ivy@example.com"]!!)
        verify.findViewById<View>(R.id.verify).performClick()
        until("main screen") { shadowOf(pending).nextStartedActivity?.component?.className == MainActivity::class.java.name }

        // Once signed in, opening the login screen must forward straight to MainActivity and
        // finish itself.
        val kept = authActivity("login")
        assertEquals(MainActivity::class.java.name, shadowOf(kept).nextStartedActivity?.component?.className)
        assertTrue(kept.isFinishing)
    }

    @Test
    fun sheetSignsInRunsItsSuccessCallbackAndCloses() {
        account("gus@example.com")
        // A bare host activity for the sheet; its theme is set before setup, as in authActivity.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_QuabeNo)
        val activity = controller.setup().get()
        var signedIn = 0
        val sheet = AuthBottomSheetFragment()
        // Counts callback calls; the wait below holds only at exactly one.
        sheet.onAuthSuccess = { signedIn++ }
        // Opens the sheet on its sign-in page rather than sign-up.
        sheet.startWithSignup = false
        sheet.show(activity.supportFragmentManager, "AuthBottomSheet")
        // The sheet's view exists only after show's fragment transaction runs, so the sign-in
        // button is waited for.
        until("sheet page") { sheet.view?.findViewById<View>(R.id.sign_in_button) != null }

        val page = sheet.requireView()
        page.type(R.id.email_input, "gus@example.com")
        page.type(R.id.password_input, "secret123")
        page.findViewById<View>(R.id.sign_in_button).performClick()
        until("success callback") { signedIn == 1 }
        // After the callback, the sheet must remove itself.
        until("sheet closed") { !sheet.isAdded }
        assertEquals("gus@example.com", AppContainer.tokenManager.getUser()!!.email)
    }
}
