/*
 * Builds ClonedViewModel instances for ViewModelProvider from four dependencies given once at
 * construction, so every ViewModel this factory creates shares those same repository and service
 * objects.
 */
package feature.cloned;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.auth.TokenManager;
import com.quabeno.app.domain.repository.CloneRepository;
import com.quabeno.app.data.repository.InstalledAppsRepository;
import subscription.SubscriptionFacade;

/**
 * Factory — creates ClonedViewModel with its repositories and services.
 */
public final class ClonedViewModelFactory implements ViewModelProvider.Factory {

    public final CloneRepository cloneRepository;
    public final InstalledAppsRepository installedAppsRepository;
    public final SubscriptionFacade subscriptionFacade;
    public final TokenManager tokenManager;

    public ClonedViewModelFactory(CloneRepository cloneRepository, InstalledAppsRepository installedAppsRepository, SubscriptionFacade subscriptionFacade, TokenManager tokenManager) {
        this.cloneRepository = cloneRepository;
        this.installedAppsRepository = installedAppsRepository;
        this.subscriptionFacade = subscriptionFacade;
        this.tokenManager = tokenManager;
    }

    /**
     * isAssignableFrom accepts ClonedViewModel or any of its supertypes as the requested class,
     * for example ViewModel.class; any other class throws IllegalArgumentException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(ClonedViewModel.class)) {
            return (T) new ClonedViewModel(cloneRepository, installedAppsRepository, subscriptionFacade, tokenManager);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
