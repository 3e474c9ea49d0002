/*
 * Handles a pick from a list dialog, where the clicked index selects an enum value from options
 * and a label from types, so both arrays must line up index for index. The two public constructors
 * fix optionType, and they differ only in argument order, so the caller chooses disguise icon or
 * crash type by which one it calls. After updating the activity's anonymousOptions, the listener
 * refreshes the views, shows the picked label in a toast and dismisses the dialog.
 */
package app.cloneconfig.listeners

import android.content.DialogInterface
import com.quabeno.app.domain.model.AnonymousOptions
import com.quabeno.app.feature.cloneconfig.AnonymousSettingsActivity
import app.util3.ToastHelper

// Option type 0 picks the disguise icon, any other type picks the crash type
class DisguiseChoiceListener private constructor(
    private val activity: AnonymousSettingsActivity,
    private val optionType: Int,
    private val options: Array<out Enum<*>>,
    private val types: Array<String>
) : DialogInterface.OnClickListener {

    /**
     * Crash type constructor: it sets optionType to 1, so onClick takes the else branch.
     */
    constructor(
        activity: AnonymousSettingsActivity,
        crashOptions: Array<AnonymousOptions.CrashType>,
        crashTypes: Array<String>
    ) : this(activity, 1, crashOptions, crashTypes)

    constructor(
        disguiseOptions: Array<AnonymousOptions.DisguiseIconType>,
        activity: AnonymousSettingsActivity,
        disguiseTypes: Array<String>
    ) : this(activity, 0, disguiseOptions, disguiseTypes)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (optionType) {
            0 -> {
                // This unchecked cast holds only because the disguise constructor is the one path
                // that sets optionType 0, and it passes DisguiseIconType values.
                val disguiseOptions = options as Array<AnonymousOptions.DisguiseIconType>
                // Every argument of copy is evaluated against the options as they stand before the
                // assignment, so defaultAppName receives the icon type being replaced and not the
                // one just picked.
                activity.anonymousOptions = activity.anonymousOptions.copy(
                    disguiseIconType = disguiseOptions[which],
                    // A name that only matches the old icon's default is dropped
                    disguiseAppName = if (activity.anonymousOptions.disguiseAppName != null &&
                        activity.anonymousOptions.disguiseAppName != AnonymousOptions.defaultAppName(activity.anonymousOptions.disguiseIconType)) {
                        activity.anonymousOptions.disguiseAppName
                    } else null
                )
                activity.refreshOptionViews()
                // which indexes both options and types, so an index outside either array throws.
                ToastHelper.show(0, activity, activity.getString(2131820985, types[which]))
                dialog?.dismiss()
            }
            else -> {
                val crashOptions = options as Array<AnonymousOptions.CrashType>
                activity.anonymousOptions = activity.anonymousOptions.copy(
                    crashType = crashOptions[which]
                )
                activity.refreshOptionViews()
                ToastHelper.show(0, activity, activity.getString(2131820985, types[which]))
                dialog?.dismiss()
            }
        }
    }
}
