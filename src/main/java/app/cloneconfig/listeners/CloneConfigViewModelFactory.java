/*
 * Builds CloneConfigViewModel instances for ViewModelProvider. It holds the six service
 * dependencies plus the selected installed app and APK source, and hands all eight to the view
 * model's constructor in that order. Both create overloads end in the single-argument one. That
 * overload accepts only classes to which CloneConfigViewModel can be assigned and throws
 * IllegalArgumentException for anything else.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.quabeno.app.domain.model.ApkSource;
import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

import app.cloner.ClonerFacade;
import com.quabeno.app.domain.repository.CloneRepository;
import domain.LicenseRepository;
import app.preferences.SettingsRepository;
import subscription.CloneStateResolver;
import subscription.SubscriptionFacade;

/**
 * Factory for {@link CloneConfigViewModel} that passes its dependencies and the selected
 * {@link AppInfo} / {@link ApkSource} to the constructor.
 */
public final class CloneConfigViewModelFactory implements ViewModelProvider.Factory {

    public final ClonerFacade clonerFacade;
    public final CloneStateResolver subscriptionGate;
    public final SubscriptionFacade subscriptionFacade;
    public final LicenseRepository licenseRepository;
    public final SettingsRepository settingsRepository;
    public final CloneRepository cloneRepository;
    /**
     * clone and app skip the null checks below, so either or both may be null and reach the view
     * model as they are.
     */
    public final AppInfo clone;
    public final ApkSource app;

    public CloneConfigViewModelFactory(
            ClonerFacade clonerFacade,
            CloneStateResolver subscriptionGate,
            SubscriptionFacade subscriptionFacade,
            LicenseRepository licenseRepository,
            SettingsRepository settingsRepository,
            CloneRepository cloneRepository,
            AppInfo clone,
            ApkSource app) {
        // A null service fails here, with the parameter name in the exception, rather than later
        // inside the view model.
        Intrinsics.checkNotNullParameter(clonerFacade, "clonerFacade");
        Intrinsics.checkNotNullParameter(subscriptionGate, "subscriptionGate");
        Intrinsics.checkNotNullParameter(subscriptionFacade, "subscriptionFacade");
        Intrinsics.checkNotNullParameter(licenseRepository, "licenseRepository");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(cloneRepository, "cloneRepository");
        this.clonerFacade = clonerFacade;
        this.subscriptionGate = subscriptionGate;
        this.subscriptionFacade = subscriptionFacade;
        this.licenseRepository = licenseRepository;
        this.settingsRepository = settingsRepository;
        this.cloneRepository = cloneRepository;
        this.clone = clone;
        this.app = app;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom also lets a request for a supertype of CloneConfigViewModel, such as
        // ViewModel itself, receive a new instance.
        if (modelClass.isAssignableFrom(CloneConfigViewModel.class)) {
            // A new view model is built on every call. The factory keeps no instance of its own,
            // so reuse across configuration changes depends on the provider's store.
            return (T) new CloneConfigViewModel(
                    clonerFacade, subscriptionGate, subscriptionFacade, licenseRepository,
                    settingsRepository, cloneRepository, clone, app);
        }
        // Any other requested class, including an unrelated ViewModel subclass, ends here.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // The overload that takes extras builds the same view model; the extras are not used.
        return create(modelClass);
    }

}
