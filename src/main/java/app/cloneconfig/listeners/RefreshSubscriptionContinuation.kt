package app.cloneconfig.listeners

import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel

// Refreshes the subscription and publishes the resulting license status.
internal suspend fun refreshSubscriptionContinuation(viewModel: CloneConfigViewModel) {
        viewModel.subscriptionFacade.fetchCurrentSubscription()
        // The status is read only after the fetch finishes, so it reflects the refreshed
        // subscription.
        viewModel.licenseStatus = viewModel.subscriptionGate.status()
        viewModel.publishState()
    }
