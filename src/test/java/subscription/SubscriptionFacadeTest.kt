package subscription

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.clone.dto.RemoveDeviceRequest
import app.network.ApiProvider
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.SessionEvent
import com.quabeno.app.domain.model.SubscriptionStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.BackendStandIn

/** The subscription facade and the session manager against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFacadeTest {
    companion object {
        private val backend = BackendStandIn(0).start()

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()

        /** Signs a new account up and in through the app's AuthManager. */
        fun signIn(email: String) = runBlocking {
            val auth = AppContainer.authManager
            auth.signup(email, "secret123", "Tester", null)
            auth.verifyEmail(backend.codesByEmail[email]!!)
            AppContainer.tokenManager.getUser()!!
        }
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
        ApiProvider.configure(AppContainer.tokenManager, AppContainer.authManager)
    }

    @Test
    fun refreshFetchesTheUnpaidFreePlanAndHandsItToTheLicenceStore() = runBlocking {
        val facade = AppContainer.subscriptionFacade
        signIn("free@example.com")

        val info = facade.fetchSubscription().getOrThrow()
        assertEquals("Free", info.planName)
        assertEquals(SubscriptionStatus.NONE, info.status)
        assertEquals(1, info.deviceCount)
        assertEquals(info, facade.getSession().value)
        assertEquals("Free", AppContainer.licenseRepository.getSubscription().planName)
        assertTrue(facade.fetchDevices().getOrThrow().devices.single().isCurrentDevice)
        assertEquals(AppContainer.tokenManager.getUser()!!.referralCode, facade.fetchReferralData().getOrThrow().referralCode)

        facade.logout()
        assertFalse(facade.isLoggedIn())
    }

    @Test
    fun aSessionWhoseDeviceWasRemovedIsReportedInvalidated() = runBlocking {
        val user = signIn("removed@example.com")
        val device = AppContainer.subscriptionFacade.fetchDevices().getOrThrow().devices.single()
        ApiProvider.getApi(RuntimeEnvironment.getApplication())
            .removeDevice(RemoveDeviceRequest(user.id, device.deviceId))

        AppContainer.sessionManager().start()
        assertEquals(SessionEvent.Invalidated, withTimeout(10_000) { AppContainer.sessionManager().sessionEvents.first() })
    }
}
