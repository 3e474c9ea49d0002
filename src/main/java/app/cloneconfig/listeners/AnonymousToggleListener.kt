/*
 * Applies a switch change to one field of the activity's anonymousOptions, picked by toggleType: 0
 * sets fakeCrashEnabled, 1 sets disableNotifications and any other value sets addZeroWidthChar.
 * Each branch reassigns the options with a copy and refreshes the option views. When the switch is
 * turned on after setup, it also shows a toast built by formatting one string resource with
 * another as its argument.
 */
package app.cloneconfig.listeners

import android.util.Log
import android.widget.CompoundButton
import com.quabeno.app.feature.cloneconfig.AnonymousSettingsActivity
import app.util3.ToastHelper

class AnonymousToggleListener(
    private val activity: AnonymousSettingsActivity,
    private val toggleType: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (toggleType) {
            0 -> {
                Log.d("AnonymousSettings", "Fake crash toggle changed to: $isChecked")
                // The options value is reassigned as a copy, and the following log reads it back
                // from the activity to show what was actually stored.
                activity.anonymousOptions = activity.anonymousOptions.copy(
                    fakeCrashEnabled = isChecked
                )
                Log.d("AnonymousSettings", "anonymousOptions.fakeCrashEnabled is now: ${activity.anonymousOptions.fakeCrashEnabled}")
                activity.refreshOptionViews()
                // isInitializing lets the screen set switch states during setup without raising
                // toasts, and turning a switch off never shows one.
                if (isChecked && !activity.isInitializing) {
                    ToastHelper.show(0, activity, activity.getString(2131821232, activity.getString(2131820611)))
                }
            }
            1 -> {
                activity.anonymousOptions = activity.anonymousOptions.copy(
                    disableNotifications = isChecked
                )
                activity.refreshOptionViews()
                if (isChecked && !activity.isInitializing) {
                    ToastHelper.show(0, activity, activity.getString(2131821232, activity.getString(2131820605)))
                }
            }
            else -> {
                activity.anonymousOptions = activity.anonymousOptions.copy(
                    addZeroWidthChar = isChecked
                )
                activity.refreshOptionViews()
                if (isChecked && !activity.isInitializing) {
                    ToastHelper.show(0, activity, activity.getString(2131821232, activity.getString(2131820798)))
                }
            }
        }
    }
}
