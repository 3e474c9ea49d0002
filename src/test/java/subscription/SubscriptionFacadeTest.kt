/*
 * Exercises the subscription facade and session manager from AppContainer against TestBackend,
 * each time with a newly signed-in user. The first test checks the fetched subscription: it must
 * be the free plan and be held both as the session value and in the licence repository. It also
 * checks that the devices and referral data match the signed-in user, and that logout ends the
 * login. The second test removes the user's only device through the API client. It then starts the
 * session manager and waits up to ten seconds for its first session event to be Invalidated.
 */
package subscription

import app.clone.dto.RemoveDeviceRequest
import app.network.ApiProvider
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.SessionEvent
import com.quabeno.app.domain.model.SubscriptionStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The subscription facade and the session manager against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFacadeTest {

    @Before
    fun setUp() {
        TestBackend.connect()
    }

    @Test
    fun refreshFetchesTheUnpaidFreePlanAndHandsItToTheLicenceStore() = runBlocking {
        val facade = AppContainer.subscriptionFacade
        TestBackend.signIn("free@example.com")

        // getOrThrow turns a failed fetch into a test failure that carries the underlying error.
        val info = facade.fetchSubscription().getOrThrow()
        assertEquals("Free", info.planName)
        assertEquals(SubscriptionStatus.NONE, info.status)
        assertEquals(1, info.deviceCount)
        assertEquals(info, facade.getSession().value)
        assertEquals("Free", AppContainer.licenseRepository.getSubscription().planName)
        // single() also fails the test unless sign-in registered exactly one device.
        assertTrue(facade.fetchDevices().getOrThrow().devices.single().isCurrentDevice)
        assertEquals(AppContainer.tokenManager.getUser()!!.referralCode, facade.fetchReferralData().getOrThrow().referralCode)

        facade.logout()
        assertFalse(facade.isLoggedIn())
    }

    @Test
    fun aSessionWhoseDeviceWasRemovedIsReportedInvalidated() = runBlocking {
        val user = TestBackend.signIn("removed@example.com")
        val device = AppContainer.subscriptionFacade.fetchDevices().getOrThrow().devices.single()
        // The device is removed through the API client rather than the facade, so the Invalidated
        // event awaited below has to come from the session manager once it starts.
        ApiProvider.getApi(RuntimeEnvironment.getApplication()).removeDevice(RemoveDeviceRequest(user.id, device.deviceId))

        AppContainer.sessionManager().start()
        assertEquals(SessionEvent.Invalidated, withTimeout(10_000) { AppContainer.sessionManager().sessionEvents.first() })
    }
}
