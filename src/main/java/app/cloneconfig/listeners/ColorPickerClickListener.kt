package app.cloneconfig.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity

// Applies the chosen tint colour to the icon, reports it by name and closes the picker dialog.
class ColorPickerClickListener(private val activity: IconSettingsActivity, private val color: Int, private val colorNames: List<String>, private val colorIndex: Int, private val alertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.iconOptions = activity.iconOptions.copy(iconColorTint = color)
        activity.updateOptionViews()
        // colorIndex must be a valid index into colorNames, or get throws
        // IndexOutOfBoundsException.
        val msg = activity.getString(R.string.icon_tint_applied, colorNames.get(colorIndex))
        ToastHelper.show(0, activity, msg)
        // The picker dialog closes only after the tint is applied and reported.
        alertDialog.dismiss()
    }
}
