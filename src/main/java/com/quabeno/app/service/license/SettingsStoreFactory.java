/*
 * A zero-argument function that returns the settings repository from AppContainer. LicenseProvider
 * passes its shared instance to lazy, so this lookup runs only on first access.
 */
package com.quabeno.app.service.license;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import com.quabeno.app.di.AppContainer;

public final class SettingsStoreFactory extends Lambda implements Function0 {
    public static final SettingsStoreFactory instance = new SettingsStoreFactory(0);

    public SettingsStoreFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AppContainer.INSTANCE.getSettingsRepository();
    }
}
