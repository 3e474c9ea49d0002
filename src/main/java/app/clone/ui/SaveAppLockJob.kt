/*
 * Saves a lock with the given PIN and lock type for one clone from a coroutine. A toast reports
 * the result, and on success the app list and the recently cloned list are reloaded so they show
 * the new lock.
 */
package app.clone.ui

import android.widget.Toast
import app.applock.setAppLock
import com.quabeno.app.di.AppContainer
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.domain.model.LockType
import kotlin.coroutines.cancellation.CancellationException

class SaveAppLockJob(private val fragment: HomeFragment, private val record: CloneRecord, private val lockType: LockType, private val pin: String) {
    suspend fun run() {
        try {
            // The last two arguments are passed as fixed values here.
            val saved = AppContainer.appLockManager.setAppLock(record.clonePackage, pin, lockType, true, 0)
            if (saved) {
                Toast.makeText(fragment.requireContext(), R.string.security_lock_saved, Toast.LENGTH_SHORT).show()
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
