/*
 * Stores a confirmed dialog text entry in the icon settings activity: type 0 sets customName, and
 * any other type sets a numeric badge.
 */
package app.cloneconfig.listeners

import android.content.DialogInterface
import android.widget.EditText
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity

class TextInputConfirmListener(
    private val editText: EditText,
    private val activity: IconSettingsActivity,
    private val inputType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (inputType) {
            0 -> {
                // Trimmed blank input becomes null, which clears the custom name.
                val customText = editText.text.toString().trim()
                activity.iconOptions = activity.iconOptions.copy(
                    customName = if (customText.isNotEmpty()) customText else null
                )
                activity.updateOptionViews()
            }
            else -> {
                // Empty or non-numeric text falls back to 1, and numbers are clamped: "250" gives
                // 99, while "0" and "-5" give 1. " 7" also gives 1, because toIntOrNull does not
                // trim.
                val number = editText.text.toString().toIntOrNull()?.coerceIn(1, 99) ?: 1
                // The badge type becomes NUMBER only here, so the badge choice lands only once a
                // number is confirmed.
                activity.iconOptions = activity.iconOptions.copy(
                    badgeType = IconOptions.BadgeType.NUMBER,
                    badgeText = number.toString()
                )
                activity.updateOptionViews()
            }
        }
    }
}
