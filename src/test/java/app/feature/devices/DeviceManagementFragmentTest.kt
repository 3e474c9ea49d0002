/*
 * Hosts DeviceManagementFragment in a bare themed FragmentActivity with a user signed in through
 * TestBackend. The test waits for the device list to show a single row, then checks the count text
 * and that the row is marked as this device with no remove button. It then removes that device
 * through the adapter's callback and the confirm dialog, and waits for the subscription facade to
 * report signed out. Between checks, waitFor runs queued main-looper work so posted UI updates can
 * land.
 */
package app.feature.devices

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.binding.FragmentDeviceManagementBinding
import com.quabeno.app.R
import com.quabeno.app.TestBackend
import com.quabeno.app.di.AppContainer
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

/** The device screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceManagementFragmentTest {

    @Before
    fun setUp() {
        TestBackend.connect()
    }

    /**
     * Makes up to 200 passes, each idling the main looper and then sleeping 25 ms, so about 5 s in
     * all. It returns quietly on timeout and leaves the asserts that follow to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun listsThisDeviceMarkedAndRemovingItAfterTheConfirmSignsOut() {
        TestBackend.signIn("screen@example.com")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() creates the activity, so the fragment's views inflate
        // with the app's style.
        controller.get().setTheme(R.style.Theme_QuabeNo)
        val activity = controller.setup().get()
        val fragment = DeviceManagementFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.binding as FragmentDeviceManagementBinding

        waitFor { binding.devicesList.visibility == View.VISIBLE && binding.devicesList.childCount == 1 }
        assertEquals(activity.getString(R.string.device_count_format, 1, 1), binding.countText.text.toString())
        val row = binding.devicesList.getChildAt(0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.current_device_badge).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.remove_button).visibility)

        // Calls the adapter's remove callback directly with the only listed device, because this
        // device's remove button is hidden. The positive button of the latest dialog then confirms
        // the removal.
        fragment.adapter.onRemoveClick.invoke(fragment.adapter.currentList.single())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !AppContainer.subscriptionFacade.isLoggedIn() }
        assertFalse(AppContainer.subscriptionFacade.isLoggedIn())
    }
}
