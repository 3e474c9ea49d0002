/*
 * Holds one immutable snapshot of the user's preferences as fifteen public final fields, with
 * value semantics over all of them. The no-argument and int constructors both chain to the full
 * constructor with a fixed set of defaults. The full constructor rejects null for every reference
 * field except globalLockCredentialHash. equals, hashCode and toString each cover all fifteen
 * fields in declaration order, so a new field must be added to all three and to the constructor
 * chain, or equal objects could hash differently.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Persisted user preferences.
 */
public final class AppSettings {
    public final int defaultCloneCount;
    public final String defaultNamingPattern;
    public final Theme theme;
    public final String language;
    public final boolean analyticsEnabled;
    public final boolean verboseLogging;
    public final StartTab startTab;

    public final boolean autoAppLock;

    public final AppLockMode appLockMode;
    public final String defaultLockType;
    public final boolean biometricEnabled;
    public final int lockTimeoutSeconds;

    /** Hash of the global lock credential; null if unset. */
    public final String globalLockCredentialHash;

    public final boolean fakeCrashGlobalEnabled;

    /** Launcher icon variant; 0 is the default icon. */
    public final int appIconDisguise;

    /**
     * Passes a dummy 0 to the int constructor, so no-argument and int construction produce
     * identical default settings.
     */
    public AppSettings() {
        this(0);
    }

    /** Builds the default settings; the argument is ignored. */
    public AppSettings(int ignored) {
        // Defaults in constructor parameter order: one clone, pattern "numbered", system theme,
        // language "system", analytics on, verbose logging off, start tab APPS, auto lock off, ask
        // per clone, lock type "PIN", biometrics on, timeout 0, no credential hash, fake crash on,
        // icon variant 0.
        this(1, "numbered", Theme.SYSTEM, "system", true, false, StartTab.APPS, false, AppLockMode.ASK_PER_CLONE, "PIN", true, 0, null, true, 0);
    }

    public AppSettings(final int defaultCloneCount, final String defaultNamingPattern, final Theme theme, final String language, final boolean analyticsEnabled, final boolean verboseLogging, final StartTab startTab, final boolean autoAppLock, final AppLockMode appLockMode, final String defaultLockType, final boolean biometricEnabled, final int lockTimeoutSeconds, final String globalLockCredentialHash, final boolean fakeCrashGlobalEnabled, final int appIconDisguise) {
        // Six reference parameters are checked, and each failure throws naming the parameter.
        // globalLockCredentialHash is not checked, which is why equals and hashCode treat it as
        // nullable while using the other reference fields directly.
        Intrinsics.checkNotNullParameter(defaultNamingPattern, "defaultNamingPattern");
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(startTab, "startTab");
        Intrinsics.checkNotNullParameter(appLockMode, "appLockMode");
        Intrinsics.checkNotNullParameter(defaultLockType, "defaultLockType");

        this.defaultCloneCount = defaultCloneCount;
        this.defaultNamingPattern = defaultNamingPattern;
        this.theme = theme;
        this.language = language;
        this.analyticsEnabled = analyticsEnabled;
        this.verboseLogging = verboseLogging;
        this.startTab = startTab;
        this.autoAppLock = autoAppLock;
        this.appLockMode = appLockMode;
        this.defaultLockType = defaultLockType;
        this.biometricEnabled = biometricEnabled;
        this.lockTimeoutSeconds = lockTimeoutSeconds;
        this.globalLockCredentialHash = globalLockCredentialHash;
        this.fakeCrashGlobalEnabled = fakeCrashGlobalEnabled;
        this.appIconDisguise = appIconDisguise;
    }

    @Override
    public final boolean equals(final Object other) {
        // The same reference returns true before any field is compared.
        if (this == other) {
            return true;
        } else if (!(other instanceof AppSettings)) {
            return false;
        } else {
            final AppSettings that = (AppSettings) other;
            // Fields are compared in declaration order and the first difference returns false;
            // primitives and enum constants use ==.
            if (this.defaultCloneCount != that.defaultCloneCount) {
                return false;
            } else if (!Intrinsics.areEqual(this.defaultNamingPattern, that.defaultNamingPattern)) {
                return false;
            } else if (this.theme != that.theme) {
                return false;
            } else if (!Intrinsics.areEqual(this.language, that.language)) {
                return false;
            } else if (this.analyticsEnabled != that.analyticsEnabled) {
                return false;
            } else if (this.verboseLogging != that.verboseLogging) {
                return false;
            } else if (this.startTab != that.startTab) {
                return false;
            } else if (this.autoAppLock != that.autoAppLock) {
                return false;
            } else if (this.appLockMode != that.appLockMode) {
                return false;
            } else if (!Intrinsics.areEqual(this.defaultLockType, that.defaultLockType)) {
                return false;
            } else if (this.biometricEnabled != that.biometricEnabled) {
                return false;
            } else if (this.lockTimeoutSeconds != that.lockTimeoutSeconds) {
                return false;
            } else if (!Intrinsics.areEqual(this.globalLockCredentialHash, that.globalLockCredentialHash)) {
                return false;
            } else if (this.fakeCrashGlobalEnabled != that.fakeCrashGlobalEnabled) {
                return false;
            } else {
                return this.appIconDisguise == that.appIconDisguise;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields with a 31 multiplier: each step multiplies the running value by 31 and
        // adds the next field's hash, and int overflow wraps silently. For the defaults the first
        // step gives Integer.hashCode(1) = 1, then 1 * 31 + "numbered".hashCode().
        // Boolean.hashCode contributes 1231 for true and 1237 for false.
        int result = Integer.hashCode(this.defaultCloneCount);
        result = result * 31 + this.defaultNamingPattern.hashCode();
        result = result * 31 + this.theme.hashCode();
        result = result * 31 + this.language.hashCode();
        result = result * 31 + Boolean.hashCode(this.analyticsEnabled);
        result = result * 31 + Boolean.hashCode(this.verboseLogging);
        result = result * 31 + this.startTab.hashCode();
        result = result * 31 + Boolean.hashCode(this.autoAppLock);
        result = result * 31 + this.appLockMode.hashCode();
        result = result * 31 + this.defaultLockType.hashCode();
        result = result * 31 + Boolean.hashCode(this.biometricEnabled);
        result = result * 31 + Integer.hashCode(this.lockTimeoutSeconds);
        final String credentialHash = this.globalLockCredentialHash;
        // A null credential hash contributes 0. The other reference fields are called directly
        // because the constructor has already rejected null for them.
        result = result * 31 + (credentialHash == null ? 0 : credentialHash.hashCode());
        result = result * 31 + Boolean.hashCode(this.fakeCrashGlobalEnabled);
        result = result * 31 + Integer.hashCode(this.appIconDisguise);
        return result;
    }

    @Override
    public final String toString() {
        // Renders every field as name=value in declaration order; a null credential hash prints as
        // null.
        return "AppSettings(defaultCloneCount=" + this.defaultCloneCount + ", defaultNamingPattern=" + this.defaultNamingPattern + ", theme=" + this.theme + ", language=" + this.language + ", analyticsEnabled=" + this.analyticsEnabled + ", verboseLogging=" + this.verboseLogging + ", startTab=" + this.startTab + ", autoAppLock=" + this.autoAppLock + ", appLockMode=" + this.appLockMode + ", defaultLockType=" + this.defaultLockType + ", biometricEnabled=" + this.biometricEnabled + ", lockTimeoutSeconds=" + this.lockTimeoutSeconds + ", globalLockCredentialHash=" + this.globalLockCredentialHash + ", fakeCrashGlobalEnabled=" + this.fakeCrashGlobalEnabled + ", appIconDisguise=" + this.appIconDisguise + ")";
    }
}
