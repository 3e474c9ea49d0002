/*
 * Hosts SubscriptionFragment in a Robolectric FragmentActivity wired to TestBackend. It checks
 * which view groups the binding shows for signed-out and signed-in users, and what the
 * subscription, support and logout buttons start. setUp connects the backend and themes the
 * activity before its lifecycle runs. open adds a fresh fragment synchronously, and waitFor idles
 * the main looper until the UI reaches the state a test expects. Tests read the binding only after
 * open, because the binding getter goes through the fragment.
 */
package feature.subscription

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.binding.FragmentSubscriptionBinding
import com.quabeno.app.R
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.payment.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The subscription tab against the backend stand-in (billing unpaid). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionFragmentTest {
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: SubscriptionFragment
    /**
     * Reads the binding of the current fragment on every access, so it needs open to have run and
     * always follows the fragment created last.
     */
    private val binding get() = fragment.binding as FragmentSubscriptionBinding

    @Before
    fun setUp() {
        TestBackend.connect()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the created activity before setup drives its lifecycle, so the
        // fragment's views are inflated under the app theme.
        controller.get().setTheme(R.style.Theme_QuabeNo)
        activity = controller.setup().get()
    }

    private fun open() {
        fragment = SubscriptionFragment()
        // commitNow attaches the fragment and runs its view creation before returning, so the
        // binding can be read right after open.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all. On timeout it returns
     * without failing, and the assertions that follow then report the wrong state.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun signedOutOffersSignInAndSignedInShowsTheFreePlan() {
        open()
        waitFor { binding.loginGroup.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.statusGroup.visibility)

        // After the backend signs in, checkLoginState has the view model read the login state
        // again, so the fragment switches from the login group to the status group.
        TestBackend.signIn("tab@example.com")
        fragment.viewModel.checkLoginState()
        waitFor { binding.statusGroup.visibility == View.VISIBLE && binding.planValue.text.isNotEmpty() }
        assertEquals("tab@example.com", binding.emailValue.text.toString())
        assertEquals("Free", binding.planValue.text.toString())
        assertEquals(View.GONE, binding.loginGroup.visibility)
    }

    @Test
    fun subscribeOpensThePlansSupportOpensTheLinkAndLogOutSignsOut() {
        // Signing in before open lets the fragment start in the signed-in state.
        TestBackend.signIn("tab2@example.com")
        open()
        waitFor { binding.statusGroup.visibility == View.VISIBLE }

        binding.subscriptionButton.performClick()
        // nextStartedActivity removes the intent the click started, so the next read after the
        // support click sees only that click's intent.
        val plans = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, plans.component!!.className)
        assertEquals("my_subscription", plans.getStringExtra("start_screen"))

        binding.supportButton.performClick()
        val support = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, support.action)

        binding.logoutButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { binding.loginGroup.visibility == View.VISIBLE }
        assertFalse(AppContainer.subscriptionFacade.isLoggedIn())
        assertEquals(View.VISIBLE, binding.loginGroup.visibility)
    }
}
