/*
 * Handles two kinds of dialog click for the icon settings screen, and which one is fixed by the
 * constructor used. On the badge path, the clicked index picks a BadgeType. NUMBER and CUSTOM open
 * a second text dialog whose confirm listener stores the value, while every other type is stored
 * at once with no text. On the shortcut path, two EditTexts are read and a new ShortcutConfig is
 * appended. items and values are held as Any and are cast back in onClick according to dialogType.
 */
package app.cloneconfig.listeners

import android.content.DialogInterface
import android.text.InputType
import android.widget.EditText
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import app.util3.ToastHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// Dialog type 0 handles the badge type choice, any other type adds a custom shortcut
class IconDialogClickListener private constructor(
    private val activity: IconSettingsActivity,
    private val dialogType: Int,
    private val items: Any,
    private val values: Any
) : DialogInterface.OnClickListener {

    /**
     * Badge constructor: badgeValues and badgeItems run parallel, index for index, and are stored
     * as items and values.
     */
    constructor(
        badgeValues: Array<IconOptions.BadgeType>,
        activity: IconSettingsActivity,
        badgeItems: Array<String>
    ) : this(activity, 0, badgeValues, badgeItems)

    /**
     * Shortcut constructor: the label field becomes items and the action field becomes values.
     */
    constructor(
        labelEditText: EditText,
        actionEditText: EditText,
        activity: IconSettingsActivity
    ) : this(activity, 1, labelEditText, actionEditText)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (dialogType) {
            0 -> {
                val badgeValues = items as Array<IconOptions.BadgeType>
                val badgeItems = values as Array<String>
                val selectedType = badgeValues[which]
                // The list dialog is closed before any follow-up input dialog is shown.
                dialog?.dismiss()

                when (selectedType) {
                    IconOptions.BadgeType.NUMBER -> {
                        val numEditText = EditText(activity).apply {
                            inputType = InputType.TYPE_CLASS_NUMBER
                            hint = "Enter number (1-99)"
                            setPadding(48, 32, 48, 32)
                        }

                        // The number dialog confirms through TextInputConfirmListener type 1,
                        // which clamps the entry to the range 1 to 99. The negative button has no
                        // listener, so cancelling changes nothing.
                        MaterialAlertDialogBuilder(activity)
                            .setTitle("Badge Number")
                            .setView(numEditText)
                            .setPositiveButton(2131820587, TextInputConfirmListener(numEditText, activity, 1))
                            .setNegativeButton(2131820575, null)
                            .show()
                    }
                    IconOptions.BadgeType.CUSTOM -> {
                        val customEditText = EditText(activity).apply {
                            hint = "Enter custom text"
                            setPadding(48, 32, 48, 32)
                        }

                        // Custom text is confirmed through EditTextConfirmListener type 1, which
                        // keeps at most 10 characters and ignores empty input.
                        MaterialAlertDialogBuilder(activity)
                            .setTitle("Custom Badge Text")
                            .setView(customEditText)
                            .setPositiveButton(2131820587, EditTextConfirmListener(customEditText, activity, 1))
                            .setNegativeButton(2131820575, null)
                            .show()
                    }
                    else -> {
                        // Other types set badgeText to null, so no text from an earlier NUMBER or
                        // CUSTOM badge remains.
                        activity.iconOptions = activity.iconOptions.copy(
                            badgeType = selectedType,
                            badgeText = null
                        )
                        activity.updateOptionViews()

                        // NONE is stored without a toast, and every other type shows its label
                        // from badgeItems.
                        if (selectedType != IconOptions.BadgeType.NONE) {
                            ToastHelper.show(0, activity, activity.getString(2131820739, badgeItems[which]))
                        }
                    }
                }
            }
            else -> {
                val labelEditText = items as EditText
                val actionEditText = values as EditText
                val label = labelEditText.text.toString().trim()
                val action = actionEditText.text.toString().trim()

                // Both fields are trimmed and must be non-empty; otherwise nothing is added and no
                // toast appears.
                if (label.isNotEmpty() && action.isNotEmpty()) {
                    // The id is built from the current time in milliseconds.
                    val newShortcut = IconOptions.ShortcutConfig(
                        id = "shortcut_${System.currentTimeMillis()}",
                        label = label,
                        action = action
                    )

                    // The + operator builds a new list, so existing shortcuts keep their order and
                    // the new one goes last.
                    activity.iconOptions = activity.iconOptions.copy(
                        customShortcuts = activity.iconOptions.customShortcuts + newShortcut
                    )
                    activity.updateOptionViews()

                    ToastHelper.show(0, activity, activity.getString(2131821288, label))
                }
            }
        }
    }
}
