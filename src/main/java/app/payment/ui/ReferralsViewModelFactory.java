/*
 * Lets ViewModelProvider build ReferralsViewModel with the facade passed in; the provider calls
 * create only when its store has no instance yet.
 */
package app.payment.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import subscription.SubscriptionFacade;

public final class ReferralsViewModelFactory implements ViewModelProvider.Factory {
    public final SubscriptionFacade subscriptionFacade;

    public ReferralsViewModelFactory(@NonNull SubscriptionFacade subscriptionFacade) {
        this.subscriptionFacade = subscriptionFacade;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for ReferralsViewModel or any supertype such as ViewModel; any other class ends in
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(ReferralsViewModel.class)) {
            return (T) new ReferralsViewModel(subscriptionFacade);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
