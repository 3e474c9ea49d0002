/*
 * Checks for an app update off the main thread. When an update is available and no earlier dialog
 * held in activity.appBarToggle is still showing, it builds and shows a dialog with the version
 * change and release notes. A forced update shows the mandatory badge, cannot be cancelled and
 * gets a different negative-button listener. An optional update is closed by
 * UpdateDismissListener. The positive button is added only when updateUrl is not blank.
 */
package feature.main

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.clone.ui.DialogActionListener
import app.cloneconfig.listeners.DialogConfirmListener
import com.quabeno.app.R
import com.quabeno.app.feature.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppUpdateCheckCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        val checker = activity.lazyHelper.value
        val result = withContext(Dispatchers.IO) { checker.checkForUpdate() }
        if (result == null || !result.isUpdateAvailable) return
        val existing = activity.appBarToggle
        // This stops a second dialog from stacking when run is called while one is still open. The
        // field is replaced by the new dialog below.
        if (existing != null && existing.isShowing) return
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_update_available, null)
        dialogView.findViewById<TextView>(R.id.versionInfo).text = "Version ${result.currentVersionName} → ${result.newVersionName}"
        dialogView.findViewById<TextView>(R.id.releaseNotes).text = result.releaseNotes
        if (result.isForceUpdate) {
            dialogView.findViewById<View>(R.id.mandatoryBadge).visibility = View.VISIBLE
            dialogView.findViewById<TextView>(R.id.mandatoryText).text = activity.getString(R.string.update_install_now)
        }
        // Passing false for forced updates keeps the back button and outside taps from closing the
        // dialog.
        val builder = MaterialAlertDialogBuilder(activity).apply { setView(dialogView); setCancelable(!result.isForceUpdate) }
        if (!result.updateUrl.isBlank()) {
            builder.setPositiveButton(R.string.update_download_url, DialogActionListener(activity, 2, result))
        }
        builder.setNegativeButton(if (result.isForceUpdate) R.string.dlg_ok else R.string.action_ignore, if (result.isForceUpdate) DialogConfirmListener(activity, 2) else UpdateDismissListener())
        activity.appBarToggle = builder.create()
        activity.appBarToggle!!.show()
    }
}

/** "Ignore" on an optional update: closes the dialog. */
internal class UpdateDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
