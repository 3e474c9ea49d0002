/*
 * Handles a dialog button click in one of two ways, chosen by dialogType. Type 0 clears the
 * disguise app name of an AnonymousSettingsActivity and refreshes its views. Any other type makes
 * a SubscriptionFragment's view model log out.
 */
package app.cloneconfig.listeners

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.quabeno.app.feature.cloneconfig.AnonymousSettingsActivity
import feature.subscription.SubscriptionFragment
import kotlinx.coroutines.launch

class AnonymousDialogListener(
    private val target: Any,
    private val dialogType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (dialogType) {
            0 -> {
                // target must match dialogType, or this cast and the one in the other branch throw
                // ClassCastException.
                val activity = target as AnonymousSettingsActivity
                activity.anonymousOptions = activity.anonymousOptions.copy(
                    disguiseAppName = null
                )
                activity.refreshOptionViews()
            }
            else -> {
                val fragment = target as SubscriptionFragment
                val viewModel = fragment.viewModel
                // logout is launched in the view model's viewModelScope, so the coroutine is tied
                // to the view model's lifetime and not to this click.
                viewModel.viewModelScope.launch {
                    viewModel.logout(false)
                }
            }
        }
    }
}
