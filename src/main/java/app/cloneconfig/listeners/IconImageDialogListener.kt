/*
 * Each branch replaces the activity's iconOptions with an edited copy and then calls
 * updateOptionViews, so the displayed options follow the new state. Choosing an image only starts
 * the activity's iconPicker launcher.
 */
package app.cloneconfig.listeners

import android.content.DialogInterface
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity

// Dialog handler for IconSettingsActivity: 0 picks or resets the custom icon image,
// anything else resets rotation and flipping.
class IconImageDialogListener(private val activity: IconSettingsActivity, private val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> when (which) {
                // Launches the picker with an image MIME filter; this branch does not change
                // iconOptions itself.
                0 -> activity.iconPicker.launch("image/*")
                1 -> {
                    activity.iconOptions = activity.iconOptions.copy(customIconPath = null)
                    activity.updateOptionViews()
                    ToastHelper.show(0, activity, activity.getString(R.string.icon_change_reset))
                }
            }
            else -> {
                // IconStyleClickListener uses this as the neutral button of its rotation/flip
                // dialog, so the pending choices in that dialog are discarded.
                activity.iconOptions = activity.iconOptions.copy(iconRotation = 0, flipHorizontal = false, flipVertical = false)
                activity.updateOptionViews()
            }
        }
    }
}
