/*
 * ViewModelProvider factory that builds AuthViewModel instances around the single AuthManager it
 * is given.
 */
package app.auth.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.auth.AuthManager;
import com.quabeno.app.feature.auth.AuthViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class AuthViewModelFactory implements ViewModelProvider.Factory {
    public final AuthManager authManager;

    public AuthViewModelFactory(AuthManager authManager) {
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        this.authManager = authManager;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom also accepts supertypes of AuthViewModel, such as ViewModel itself,
        // while any unrelated class throws. Each call returns a new instance.
        if (modelClass.isAssignableFrom(AuthViewModel.class)) {
            return (T) new AuthViewModel(this.authManager);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
