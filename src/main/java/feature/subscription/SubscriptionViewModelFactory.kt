/*
 * Builds a SubscriptionViewModel over the given facade and auth manager for any requested class;
 * the unchecked cast assumes callers only ask for that type.
 */
package feature.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.auth.AuthManager
import subscription.SubscriptionFacade

class SubscriptionViewModelFactory(
    private val authRepository: AuthManager?,
    private val subscriptionFacade: SubscriptionFacade
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SubscriptionViewModel(subscriptionFacade, authRepository) as T
}
