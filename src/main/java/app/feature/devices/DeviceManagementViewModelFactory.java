/*
 * Builds DeviceManagementViewModel instances from a SubscriptionFacade for ViewModelProvider and
 * rejects requests for unrelated classes.
 */
package app.feature.devices;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import subscription.SubscriptionFacade;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceManagementViewModelFactory implements ViewModelProvider.Factory {

    public final SubscriptionFacade subscriptionFacade;

    public DeviceManagementViewModelFactory(
            @NonNull SubscriptionFacade subscriptionFacade) {
        Intrinsics.checkNotNullParameter(subscriptionFacade, "subscriptionFacade");
        this.subscriptionFacade = subscriptionFacade;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom passes for DeviceManagementViewModel and any of its supertypes,
        // ViewModel included. Any other class throws.
        if (!modelClass.isAssignableFrom(DeviceManagementViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // This unchecked cast holds because the check above ensures T is the view model's class or
        // one of its supertypes.
        return (T) new DeviceManagementViewModel(
                this.subscriptionFacade);
    }

    /**
     * This class reads no extras itself and builds the same view model.
     */
    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // Routing through the one-argument create keeps the class check in one place.
        return create(modelClass);
    }
}
