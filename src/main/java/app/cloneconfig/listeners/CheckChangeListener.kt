/*
 * Routes a switch's checked change to one of three screens, fixed at construction by flag. Each
 * branch casts target, writes the new checked state into that screen's options or view model, then
 * redraws views or publishes state. A flag outside 0 to 2 matches no branch, so the change is
 * ignored. The lock branch also opens a PIN setup dialog whose buttons are handled by other
 * listeners.
 */
package app.cloneconfig.listeners

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.clone.ui.ActionClickListener
import app.clone.ui.SecurityPinClickListener
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.domain.model.LockType
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import feature.settings.IconFragment
import feature.settings.setFakeCrashGlobalEnabled
import kotlinx.coroutines.launch

/**
 * The flag decides what target must be: 0 CloneConfigActivity, 1 IconSettingsActivity, 2
 * IconFragment. A mismatched pair throws ClassCastException.
 */
class CheckChangeListener(
    private val target: Any,
    private val flag: Int
) : CompoundButton.OnCheckedChangeListener {
    
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (flag) {
            0 -> { // Lock toggle
                val activity = target as CloneConfigActivity
                // TabSelectionListener sets hasStarted while it resets inputs, and the toggle is
                // ignored for that time.
                if (activity.hasStarted) return
                if (isChecked) {
                    val viewModel = activity.viewModel
                    // The lock type becomes PIN and is published before the dialog opens, so the
                    // config already holds a PIN lock while the user is still entering one.
                    val securityOptions = viewModel.config.securityOptions.copy(lockType = LockType.PIN)
                    viewModel.config = viewModel.config.copy(securityOptions = securityOptions)
                    viewModel.publishState()
                    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_lock_setup, null)
                    val titleTv = dialogView.findViewById<android.widget.TextView>(R.id.title_text)
                    val descTv = dialogView.findViewById<android.widget.TextView>(R.id.description_text)
                    val layoutInput = dialogView.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.new_password_layout)
                    val etPin = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.new_password_input)
                    val etConfirm = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.confirm_new_password_input)
                    // Despite its name, confirmLayout is the dialog's message TextView; it goes to
                    // SecurityPinClickListener with both PIN fields.
                    val confirmLayout = dialogView.findViewById<android.widget.TextView>(R.id.message_text)
                    val btnCancel = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.cancel_button)
                    val btnConfirm = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.confirm_button)
                    
                    titleTv.text = activity.getString(R.string.security_protection)
                    descTv.text = activity.getString(R.string.security_protection_desc)
                    layoutInput.hint = activity.getString(R.string.set_pin_desc)
                    // Both fields accept digits only and mask them as a password.
                    etPin.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    etConfirm.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    
                    // Back presses and outside taps do not dismiss it; both button listeners
                    // receive this dialog instance.
                    val dialog = MaterialAlertDialogBuilder(activity)
                        .setView(dialogView)
                        .setCancelable(false)
                        .create()
                    
                    btnCancel.setOnClickListener(ActionClickListener(activity, 3, dialog))
                    btnConfirm.setOnClickListener(
                        SecurityPinClickListener(
                            etPin,
                            etConfirm,
                            confirmLayout,
                            activity,
                            dialog
                        )
                    )
                    dialog.show()
                } else {
                    // Unchecking skips the dialog and turns the lock off through the view model
                    // directly.
                    activity.viewModel.setLockEnabled(false)
                }
            }
            1 -> { // Hide launcher icon toggle
                val activity = target as IconSettingsActivity
                // The whole options object is replaced, and updateOptionViews redraws from the new
                // value.
                activity.iconOptions = activity.iconOptions.copy(hideLauncherIcon = isChecked)
                activity.updateOptionViews()
                // The warning appears only when hiding is turned on and firstRun is false; the
                // message embeds the random icon mode label.
                if (isChecked && !activity.firstRun) {
                    val msg = activity.getString(R.string.replace_icon_warning, activity.getString(R.string.icon_mode_random))
                    ToastHelper.show(0, activity, msg)
                }
            }
            2 -> {
                val self = target as IconFragment
                val vm = self.viewModel
                // The checked state goes straight to the view model; nothing on screen is
                // refreshed here.
                vm.setFakeCrashGlobalEnabled(isChecked)
            }
        }
    }
}
