/*
 * Reads an EditText when a dialog's confirm button is pressed and stores the text in one of two
 * activities, picked by inputType. The activity must be an AnonymousSettingsActivity for type 0
 * and an IconSettingsActivity otherwise, or the cast throws.
 */
package app.cloneconfig.listeners

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.feature.cloneconfig.AnonymousSettingsActivity
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity

// Input type 0 sets the disguise app name, any other type sets a custom badge text
class EditTextConfirmListener(
    private val editText: EditText,
    private val activity: AppCompatActivity,
    private val inputType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (inputType) {
            0 -> {
                val anonymousActivity = activity as AnonymousSettingsActivity
                // The name is trimmed, and blank input becomes null, which clears the disguise
                // name; for example "  " stores null.
                val customName = editText.text.toString().trim()
                anonymousActivity.anonymousOptions = anonymousActivity.anonymousOptions.copy(
                    disguiseAppName = if (customName.isEmpty()) null else customName
                )
                anonymousActivity.refreshOptionViews()
            }
            else -> {
                val iconActivity = activity as IconSettingsActivity
                // Badge text is cut to its first 10 characters but is not trimmed, so "Hello
                // world!" becomes "Hello worl". Empty input leaves the options untouched, so the
                // earlier badge type stays.
                val customText = editText.text.toString().take(10)
                if (customText.isNotEmpty()) {
                    iconActivity.iconOptions = iconActivity.iconOptions.copy(
                        badgeType = IconOptions.BadgeType.CUSTOM,
                        badgeText = customText
                    )
                    iconActivity.updateOptionViews()
                }
            }
        }
    }
}
