/*
 * Checks the PIN typed twice into the lock dialog before saving it. The checks run in order: at
 * least 4 characters, digits only when the type is PIN, and the two entries match. The first check
 * that fails shows its message and returns, which leaves the dialog open.
 */
package app.clone.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.binding.TaskCacheHolder
import com.quabeno.app.R
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.domain.model.LockType
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch

class LockDialogClickListener(private val binding: TaskCacheHolder, private val fragment: HomeFragment, private val lockType: LockType, private val record: CloneRecord, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Empty or null text becomes "", which then fails the length check.
        val newPin = (binding.worker as TextInputEditText).text?.toString() ?: ""
        val confirmPin = (binding.secondField as TextInputEditText).text?.toString() ?: ""
        val error = binding.thirdLabel as TextView
        if (newPin.length < 4) { error.text = fragment.getString(R.string.security_pin_too_short); error.visibility = View.VISIBLE; return }
        // Only PIN needs digits. For example, "12a4" is rejected for PIN but passes this check for
        // any other lock type.
        if (lockType == LockType.PIN && !newPin.all { it.isDigit() }) { error.text = fragment.getString(R.string.security_pin_digits_only); error.visibility = View.VISIBLE; return }
        if (newPin != confirmPin) { error.text = fragment.getString(R.string.security_pin_mismatch); error.visibility = View.VISIBLE; return }
        // The save runs in the fragment's lifecycle scope and the dialog closes at once, before
        // the save reports back.
        val lockPin = newPin; fragment.lifecycleScope.launch { SaveAppLockJob(fragment, record, lockType, lockPin).run() }
        dialog.dismiss()
    }
}
