package com.quabeno.app.service.license;

import jvminternal.Lambda;

import functions.Function0;

import com.quabeno.app.di.AppContainer;

public final class SettingsStoreFactory extends Lambda implements Function0 {
    public static final SettingsStoreFactory instance = new SettingsStoreFactory(0);

    public SettingsStoreFactory(int i) {
        super(i);
    }

    @Override // functions.Function0
    public final Object invoke() {
        return AppContainer.getSettingsStore();
    }
}
