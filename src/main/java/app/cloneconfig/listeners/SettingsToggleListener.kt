/*
 * Routes a switch change by switchType to one of four targets, each cast from target. Type 0 sets
 * disguiseIconEnabled on an AnonymousSettingsActivity, and type 1 sets disableAdaptiveIcons on an
 * IconSettingsActivity. Type 2 writes the horizontal flip into a Ref.BooleanRef, and any other
 * type passes the value to setAutoAppLock on an IconFragment's view model. The two activity
 * branches refresh their views and show a toast only when the switch is turned on outside setup.
 */
package app.cloneconfig.listeners

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import com.quabeno.app.feature.cloneconfig.AnonymousSettingsActivity
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import app.util3.ToastHelper
import feature.settings.IconFragment
import feature.settings.setAutoAppLock
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SettingsToggleListener(
    private val target: Any,
    private val switchType: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (switchType) {
            0 -> {
                val activity = target as AnonymousSettingsActivity
                activity.anonymousOptions = activity.anonymousOptions.copy(
                    disguiseIconEnabled = isChecked
                )
                activity.refreshOptionViews()
                // isInitializing guards this toast the same way firstRun guards the icon branch's
                // toast, so states restored during setup raise no toast.
                if (isChecked && !activity.isInitializing) {
                    ToastHelper.show(0, activity, activity.getString(2131821232, activity.getString(2131820601)))
                }
            }
            1 -> {
                val activity = target as IconSettingsActivity
                activity.iconOptions = activity.iconOptions.copy(
                    disableAdaptiveIcons = isChecked
                )
                activity.updateOptionViews()
                if (isChecked && !activity.firstRun) {
                    ToastHelper.show(0, activity, activity.getString(2131821232, activity.getString(2131820787)))
                }
            }
            2 -> {
                val flipHorizontal = target as Ref.BooleanRef
                // Only the holder changes here; RotationApplyListener copies it into iconOptions
                // when the dialog is applied.
                flipHorizontal.element = isChecked
            }
            else -> {
                val fragment = target as IconFragment
                val settingsVm = fragment.viewModel
                // Unlike the activity branches, this one refreshes no views and shows no toast.
                settingsVm.setAutoAppLock(isChecked)
            }
        }
    }
}
