package app.clone.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import com.google.android.material.textfield.TextInputEditText

class SecurityPinClickListener(private val pinInput: TextInputEditText, private val confirmInput: TextInputEditText, private val error: TextView, private val activity: CloneConfigActivity, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val newPin = pinInput.text?.toString() ?: ""
        val confirmPin = confirmInput.text?.toString() ?: ""
        error.visibility = View.GONE
        if (newPin.length != 4) { error.text = activity.getString(R.string.config_pin_length); error.visibility = View.VISIBLE; return }
        if (!newPin.all { it.isDigit() }) { error.text = activity.getString(R.string.config_pin_digits_only); error.visibility = View.VISIBLE; return }
        if (newPin != confirmPin) { error.text = activity.getString(R.string.config_pin_mismatch); error.visibility = View.VISIBLE; return }
        val viewModel = activity.viewModel
        viewModel.config = viewModel.config.copy(securityOptions = viewModel.config.securityOptions.copy(credential = newPin))
        viewModel.publishConfig()
        activity.viewModel.setAppLockEnabled(true)
        ToastHelper.show(0, activity, activity.getString(R.string.security_pin_saved))
        dialog.dismiss()
    }
}
