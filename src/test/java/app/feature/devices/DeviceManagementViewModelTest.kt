/*
 * Checks DeviceManagementViewModel after a TestBackend sign-in. Once its state lists devices,
 * exactly one should be present and marked as the current device, and removing it should sign the
 * user out and leave no removal in progress.
 */
package app.feature.devices

import android.os.Looper
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device list against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagementViewModelTest {

    @Before
    fun setUp() {
        TestBackend.connect()
    }

    @Test
    fun listsThisDeviceAndRemovingItSignsOut() = runBlocking {
        TestBackend.signIn("devices@example.com")
        val viewModel = DeviceManagementViewModel(AppContainer.subscriptionFacade)
        // Polls up to 200 times at 25 ms. return@repeat only ends one pass, so once devices appear
        // the loop keeps idling without sleeping until its count runs out.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.uiState.value.devices.isNotEmpty()) return@repeat
            Thread.sleep(25)
        }
        val state = viewModel.uiState.value
        assertEquals(1, state.deviceCount)
        assertTrue(state.devices.single().isCurrentDevice)
        assertEquals(state.devices.single().deviceId, state.currentDeviceId)

        viewModel.removeCurrentDevice()
        assertFalse(AppContainer.subscriptionFacade.isLoggedIn())
        assertTrue(viewModel.uiState.value.removingDeviceId == null)
    }
}
