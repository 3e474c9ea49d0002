/*
 * Handles a button press in one of three dialogs, chosen by kind: 0 opens the PIN lock dialog for
 * a clone on the home screen, 1 edits the custom shortcut list of the icon settings screen, and
 * any other value opens an update link from the main screen. The target and arg are cast to the
 * types that kind expects, so all three must be supplied to match.
 */
package app.clone.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.cloneconfig.listeners.IconDialogClickListener
import app.update.UpdateResult
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.domain.model.LockType
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import com.quabeno.app.feature.main.MainActivity

/**
 * If target or arg has a different type than kind expects, onClick fails with ClassCastException.
 */
class DialogActionListener(private val target: Any, private val kind: Int, private val arg: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // which is ignored here, so every button of this dialog opens the same lock dialog.
            0 -> HomeFragment.showLockDialog(target as HomeFragment, arg as CloneRecord, LockType.PIN)
            1 -> {
                val activity = target as IconSettingsActivity
                @Suppress("UNCHECKED_CAST")
                val currentShortcuts = arg as List<com.quabeno.app.domain.model.IconOptions.ShortcutConfig>
                // the first entry adds a new shortcut, the others remove the shortcut at which - 1
                if (which == 0) {
                    // Builds a vertical form with a name field and a target field. The positive
                    // button hands both fields and the activity to IconDialogClickListener, and
                    // the null cancel listener only closes the dialog.
                    val layout = LinearLayout(activity)
                    layout.orientation = LinearLayout.VERTICAL
                    layout.setPadding(48, 32, 48, 32)
                    val nameInput = EditText(activity)
                    nameInput.hint = activity.getString(R.string.hint_shortcut_name)
                    layout.addView(nameInput)
                    val targetInput = EditText(activity)
                    targetInput.hint = activity.getString(R.string.hint_shortcut_target)
                    targetInput.setPadding(0, 24, 0, 0)
                    layout.addView(targetInput)
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.shortcut_add_title)
                        .setView(layout)
                        .setPositiveButton(R.string.action_add, IconDialogClickListener(nameInput, targetInput, activity))
                        .setNegativeButton(R.string.action_cancel, null)
                        .show()
                } else {
                    // Removes from a copy, so the list passed in stays as it was. For example,
                    // which 3 removes index 2, the third shortcut.
                    val shortcuts = currentShortcuts.toMutableList()
                    shortcuts.removeAt(which - 1)
                    activity.iconOptions = activity.iconOptions.copy(customShortcuts = shortcuts)
                    activity.updateOptionViews()
                }
            }
            else -> {
                val activity = target as MainActivity
                val updateInfo = arg as UpdateResult
                val url = updateInfo.updateUrl
                // If the plain start throws, it is tried once more with FLAG_ACTIVITY_NEW_TASK. If
                // that also throws, the click does nothing more.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    } catch (e1: Exception) {
                        // no activity can open the link
                    }
                }
                // Runs whether or not the link opened, so a forced update closes the screen even
                // when no app could show the link.
                if (updateInfo.isForceUpdate) activity.finish()
            }
        }
    }
}
