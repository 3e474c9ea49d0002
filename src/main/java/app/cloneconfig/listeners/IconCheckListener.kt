/*
 * Sends a checkbox change either into a shared boolean holder or into the icon settings activity.
 * In mode 0, target is a Ref.BooleanRef that RotationApplyListener reads, so the choice takes
 * effect only when that dialog is applied.
 */
package app.cloneconfig.listeners

import android.widget.CompoundButton
import app.util3.ToastHelper
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import kotlin.jvm.internal.Ref

// Mode 0 stores the vertical flip choice of the rotation dialog, any other mode toggles an icon option
class IconCheckListener(
    private val target: Any,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val flipVertical = target as Ref.BooleanRef
                flipVertical.element = isChecked
            }
            else -> {
                // For any other mode, removeShortcuts is set and the views are refreshed. The
                // toast is skipped while firstRun is true, and also whenever the box is cleared.
                val activity = target as IconSettingsActivity
                activity.iconOptions = activity.iconOptions.copy(
                    removeShortcuts = isChecked
                )
                activity.updateOptionViews()
                if (isChecked && !activity.firstRun) {
                    ToastHelper.show(0, activity, activity.getString(2131821232, activity.getString(2131820810)))
                }
            }
        }
    }
}
