/*
 * Supplies CloneListViewModel instances to ViewModelProvider and passes in the two repositories
 * given at construction.
 */
package app.clone.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quabeno.app.data.repository.InstalledAppsRepository;
import com.quabeno.app.domain.repository.CloneRepository;

import kotlin.jvm.internal.Intrinsics;

public final class CloneViewModelFactory implements ViewModelProvider.Factory {
    public final CloneRepository cloneRepository;
    public final InstalledAppsRepository repository;

    public CloneViewModelFactory(InstalledAppsRepository appsRepository, CloneRepository cloneRepository) {
        Intrinsics.checkNotNullParameter(appsRepository, "appsRepository");
        Intrinsics.checkNotNullParameter(cloneRepository, "cloneRepository");
        this.repository = appsRepository;
        this.cloneRepository = cloneRepository;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts CloneListViewModel or any supertype, so asking for
        // ViewModel.class itself also yields a CloneListViewModel; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(CloneListViewModel.class)) {
            // Creates a new instance on each call; ViewModelProvider's store handles reuse.
            return (T) new CloneListViewModel(repository, cloneRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
