package app.cloneconfig.listeners

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.payment.ui.PaymentStatusFragment
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import feature.cloned.ClonedFragment
import kotlinx.coroutines.launch

/**
 * The flag picks the target type and action; a mismatched target throws ClassCastException.
 */
class DialogActionListener(
    private val target: Any,
    private val flag: Int
) : DialogInterface.OnClickListener {
    
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (flag) {
            0 -> (target as CloneConfigActivity).finish()
            1 -> {
                val activity = target as IconSettingsActivity
                // Clearing the tint only takes effect on screen after updateOptionViews.
                activity.iconOptions = activity.iconOptions.copy(iconColorTint = null)
                activity.updateOptionViews()
            }
            2 -> {
                val frag = target as ClonedFragment
                val vm = frag.viewModel
                vm.viewModelScope.launch { vm.deleteAllClones() }
            }
            else -> {
                val frag = target as PaymentStatusFragment
                // Does nothing unless u() returns true and an invoice is active.
                if (!frag.isAdded) return
                val vm = frag.viewModel
                val invoice = vm.uiState.value.activeInvoice ?: return
                // The invoice is read before launch, so the coroutine cancels that one even if the
                // state changes.
                vm.viewModelScope.launch { vm.cancelInvoice(invoice) }
            }
        }
    }
}
