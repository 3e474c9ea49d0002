/*
 * Chooses which lock dialog to show for a clone after looking up its stored lock state.
 */
package app.clone.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.applock.getLockInfo
import com.quabeno.app.di.AppContainer
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.domain.model.LockType
import kotlinx.coroutines.launch

class ShowAppLockDialogJob(private val fragment: HomeFragment, private val record: CloneRecord) {
    suspend fun run() {
        val lockInfo = AppContainer.appLockManager.getLockInfo(record.clonePackage)
        // A locked clone gets a choice: verify opens the PIN lock dialog, disable starts
        // DisableAppLockJob, and cancel just closes. A missing record or one that is not locked
        // goes straight to the PIN lock dialog. Both paths use LockType.PIN whatever type is
        // stored.
        if (lockInfo != null && lockInfo.isLocked) {
            // The dialog is built after the suspending lookup returns, so the fragment must still
            // be attached by then.
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.security_enabled))
                .setMessage(fragment.getString(R.string.security_already_enabled, record.cloneLabel))
                .setPositiveButton(fragment.getString(R.string.btn_verify)) { _, _ ->
                    HomeFragment.showLockDialog(fragment, record, LockType.PIN)
                }
                .setNegativeButton(fragment.getString(R.string.btn_disable)) { _, _ ->
                    fragment.lifecycleScope.launch { DisableAppLockJob(fragment, record).run() }
                }
                .setNeutralButton(android.R.string.cancel, null)
                .show()
        } else { HomeFragment.showLockDialog(fragment, record, LockType.PIN) }
    }
}
