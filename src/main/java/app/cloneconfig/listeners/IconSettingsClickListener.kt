/*
 * Chooses one of three actions from the action code fixed at construction. The result branch
 * returns the current iconOptions to the caller through an Intent and ends the activity. The badge
 * branch builds a single choice dialog and passes the same entries and names arrays to
 * IconDialogClickListener.
 */
package app.cloneconfig.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// Click handler for IconSettingsActivity: 0 returns the icon options as the result,
// 1 applies the green themed style, anything else opens the badge chooser.
class IconSettingsClickListener(private val activity: IconSettingsActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val intent = Intent()
                intent.putExtra("result_icon_options", activity.iconOptions)
                // setResult is called before finish, so the result is set when the activity
                // closes.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            1 -> {
                activity.iconOptions = activity.iconOptions.copy(generatedIconStyle = IconOptions.IconStyle.GREEN_THEMED)
                activity.updateOptionViews()
                val msg = activity.getString(R.string.icon_style_green_themed)
                ToastHelper.show(0, activity, msg)
            }
            else -> {
                // names is matched to entries by position, so this assumes BadgeType declares
                // exactly these eight entries in this order; a picked index i stands for
                // entries[i].
                val entries: Array<IconOptions.BadgeType> = IconOptions.BadgeType.entries.toTypedArray()
                val names: Array<String> = arrayOf(activity.getString(R.string.badge_none), activity.getString(R.string.badge_number), activity.getString(R.string.badge_dot), activity.getString(R.string.badge_star), activity.getString(R.string.badge_heart), activity.getString(R.string.badge_clone), activity.getString(R.string.badge_new), activity.getString(R.string.badge_custom))
                var checked = entries.indexOf(activity.iconOptions.badgeType)
                // indexOf returns -1 when the current badge is not in entries, so the dialog then
                // preselects the first item instead of showing nothing checked.
                if (checked < 0) checked = 0
                val dialogBuilder = MaterialAlertDialogBuilder(activity)
                dialogBuilder.setTitle(R.string.icon_badge_title)
                // The list has only Cancel and no Apply button, so the choice is handled in
                // IconDialogClickListener.
                dialogBuilder.setSingleChoiceItems(names, checked, IconDialogClickListener(entries, activity, names))
                dialogBuilder.setNegativeButton(R.string.action_cancel, null)
                dialogBuilder.show()
            }
        }
    }
}
