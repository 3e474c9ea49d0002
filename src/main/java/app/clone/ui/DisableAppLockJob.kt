/*
 * Turns off the app lock for one clone in a coroutine and tells the user how it went with a toast.
 * On success it also reloads the app list and the recently cloned list so the screens show the
 * change.
 */
package app.clone.ui

import android.widget.Toast
import app.applock.removeAppLock
import com.quabeno.app.di.AppContainer
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import kotlin.coroutines.cancellation.CancellationException

class DisableAppLockJob(private val fragment: HomeFragment, private val record: CloneRecord) {
    suspend fun run() {
        try {
            val removed = AppContainer.appLockManager.removeAppLock(record.clonePackage)
            if (removed) {
                Toast.makeText(fragment.requireContext(), R.string.security_disabled, Toast.LENGTH_SHORT).show()
                fragment.viewModel.loadApps()
                fragment.viewModel.loadRecentlyCloned()
            } else {
                Toast.makeText(fragment.requireContext(), R.string.security_failed, Toast.LENGTH_SHORT).show()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { Toast.makeText(fragment.requireContext(), R.string.security_failed, Toast.LENGTH_SHORT).show() }
    }
}
