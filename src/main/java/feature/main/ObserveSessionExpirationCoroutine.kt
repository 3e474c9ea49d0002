package feature.main

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.quabeno.app.di.AppContainer
import com.quabeno.app.domain.model.SessionEvent
import com.quabeno.app.feature.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Shows a dialog whenever a session event needs the user to act. */
internal class ObserveSessionExpirationCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        // Each Expired or Invalidated event shows a new dialog without dismissing earlier ones;
        // other event types are ignored.
        AppContainer.sessionManager().sessionEvents.collectLatest { event ->
            if (event is SessionEvent.Expired) {
                // Expired passes 1 to SessionDialogListener and Invalidated passes 0; the negative
                // button has no listener and only closes the dialog.
                MaterialAlertDialogBuilder(activity)
                    .setTitle(2131821219)
                    .setMessage(2131821218)
                    .setCancelable(true)
                    .setPositiveButton(2131820993, SessionDialogListener(activity, 1))
                    .setNegativeButton(2131820575, null)
                    .show()
            } else if (event is SessionEvent.Invalidated) {
                MaterialAlertDialogBuilder(activity)
                    .setTitle(2131820572)
                    .setMessage(2131820571)
                    .setCancelable(true)
                    .setPositiveButton(2131820993, SessionDialogListener(activity, 0))
                    .setNegativeButton(2131820575, null)
                    .show()
            }
        }
    }
}

/**
 * The sign-in button of the session dialogs; kind is 1 for an expired session, which signs in
 * again, and 0 for an invalidated one, whose stored session is signed out first.
 */
internal class SessionDialogListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.lifecycleScope.launch {
            if (kind == 0) AppContainer.authManager.logout(false)
            activity.showAuthSheet()
        }
    }
}
