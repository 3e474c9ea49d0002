package app.cloneconfig.listeners

import androidx.lifecycle.viewModelScope
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel
import kotlinx.coroutines.launch

// Refreshes the subscription and publishes the resulting license status.
internal suspend fun refreshSubscriptionContinuation(viewModel: CloneConfigViewModel) {
        viewModel.subscriptionFacade.fetchCurrentSubscription()
        // The status is read only after the fetch finishes, so it reflects the refreshed
        // subscription.
        viewModel.licenseStatus = viewModel.subscriptionGate.resolve()
        viewModel.publishState()
    }

/** Runs [refreshSubscriptionContinuation] in the view model's scope. */
class RefreshSubscriptionContinuation(private val viewModel: CloneConfigViewModel) {
    fun start() = viewModel.viewModelScope.launch { refreshSubscriptionContinuation(viewModel) }
}
