/*
 * Decides whether an installed package is likely to crash after cloning and returns a
 * ProtectionResult with a warning for the user. detect first matches the package name against two
 * fixed sets. It then merges the results of three checks: the APK's native library entries, the
 * package's declared content providers and its Application class name. Each check returns its own
 * LinkedHashSet of ProtectionType, so the merge drops duplicates and keeps first-found order. Each
 * helper catches its own exceptions and returns what it had found so far. If the package cannot be
 * looked up, only the name-based matches remain.
 */
package app.clone.protection;

import kotlin.Unit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Detects app protection mechanisms that prevent cloning
 *
 * This detector identifies:
 * - Google Play Integrity (PairIP)
 * - DexGuard obfuscation
 * - Known anti-clone apps and Application classes
 * - Google system apps
 */
public final class AppProtectionDetector {

    // PairIP indicators (CRITICAL - causes crashes)
    public static final List<String> pairipLibraries = kotlin.collections.CollectionsKt.listOf(new String[]{"libpairipcore.so", "libpairip.so"});
    /**
     * Matched in findProviderProtections as case-sensitive substrings of a provider's class name,
     * so a longer name that embeds one of these also counts.
     */
    public static final List<String> pairipProviderClasses = kotlin.collections.CollectionsKt.listOf(new String[]{"com.pairip.licensecheck.LicenseContentProvider",
            "com.pairip.application.Application", "com.pairip.VMRunner"});
    /**
     * Matched with endsWith against each provider authority.
     * "x.com.pairip.licensecheck.LicenseContentProvider" matches, but
     * "xcom.pairip.licensecheck.LicenseContentProvider" does not, because of the leading dot.
     */
    public static final List<String> pairipProviderAuthorities = kotlin.collections.CollectionsKt.listOf(".com.pairip.licensecheck.LicenseContentProvider");

    // DexGuard indicators
    public static final List<String> dexguardLibraries = kotlin.collections.CollectionsKt.listOf("libdexguard.so");

    // Known anti-clone protected apps
    public static final Set<String> antiCloneApps = kotlin.collections.SetsKt.setOf(new String[]{"com.applisto.appcloner", "com.applisto.appcloner.premium",
            "com.lbe.parallel.intl", "com.lbe.parallel.intl.arm64", "com.parallel.space.lite",
            "com.excelliance.dualaid", "com.ludashi.dualspace", "com.ludashi.dualspace.lite",
            "com.cloneapp.parallelspace.dualspace", "multi.parallel.dualspace.cloner", "com.polestar.domultiple",
            "com.polestar.super.clone", "com.excelliance.multiaccounts"});

    // Google system apps that crash after cloning
    public static final Set<String> googleSystemApps = kotlin.collections.SetsKt.setOf(new String[]{"com.google.android.apps.googleassistant",
            "com.google.android.gms", "com.android.vending", "com.google.android.googlequicksearchbox",
            "com.google.android.contacts", "com.google.android.dialer", "com.google.android.apps.messaging",
            "com.google.android.apps.nbu.files", "com.google.android.apps.walletnfcrel",
            "com.google.android.apps.nbu.paisa.user", "com.google.android.apps.tycho",
            "com.google.android.projection.gearhead", "com.google.android.wearable.app",
            "com.google.android.apps.chromecast.app"});

    /**
     * Matched case-insensitively as substrings of the simple name of the package's Application
     * class. For example, "MySecureApplicationImpl" matches "SecureApplication".
     */
    public static final List<String> protectedApplicationClasses = kotlin.collections.CollectionsKt.listOf(new String[]{"ProtectedMainApplication", "ProtectedApplication",
            "SecureApplication", "IntegrityApplication"});

    /**
     * Used only to reach the PackageManager for lookups of other packages.
     */
    public final Context context;

    public AppProtectionDetector(Context context) {
        this.context = context;
    }

    /**
     * Static because it reads only the APK file at the given path and needs no Context. An
     * unreadable path or a non-zip file is logged, and an empty set comes back. An error part-way
     * through returns the matches collected before it.
     */
    public static LinkedHashSet findNativeProtections(String apkPath) {
        LinkedHashSet protections = new LinkedHashSet<>();

        try {
            ZipFile zipFile = new ZipFile(apkPath);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    Intrinsics.checkNotNull(entryName);
                    // Only native libraries count: the prefix and suffix tests are case-sensitive,
                    // so "LIB/x.so" or "assets/x.so" are ignored.
                    if (StringsKt.startsWith(entryName, "lib/", false) && StringsKt.endsWith(entryName, ".so", false)) {
                        // Keeps only the file name, e.g. "lib/arm64-v8a/libpairipcore.so" becomes
                        // "libpairipcore.so", which is then compared exactly against each list.
                        String libName = StringsKt.substringAfterLast(entryName, "/", entryName);
                        Iterator<String> iterator = pairipLibraries.iterator();
                        while (iterator.hasNext()) {
                            if (libName.equals(iterator.next())) {
                                Log.d("AppProtectionDetector", "  Found PairIP indicator: " + libName);
                                protections.add(ProtectionType.PAIRIP);
                                break;
                            }
                        }
                        Iterator<String> iterator2 = dexguardLibraries.iterator();
                        while (iterator2.hasNext()) {
                            if (libName.equals(iterator2.next())) {
                                Log.d("AppProtectionDetector", "  Found DexGuard indicator: " + libName);
                                protections.add(ProtectionType.DEXGUARD);
                                break;
                            }
                        }
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable error) {
                // Closes the zip and attaches any close failure to the original error, then
                // rethrows so the outer catch logs it.
                kotlin.io.CloseableKt.closeFinally(zipFile, error);
                throw error;
            }
            // Normal path: closes the zip once every entry has been checked.
            kotlin.io.CloseableKt.closeFinally(zipFile, null);
        } catch (Exception e) {
            Log.e("AppProtectionDetector", "Error checking native libraries: " + e.getMessage());
        }
        return protections;
    }

    /**
     * ApplicationInfo.className is null when no custom Application class is declared, which gives
     * an empty set. With "com.x.ProtectedApplicationImpl", the text after the last dot,
     * "ProtectedApplicationImpl", contains "ProtectedApplication", so ANTI_CLONE is added once and
     * the loop stops. A missing package is caught here, and the method returns an empty set.
     */
    public final LinkedHashSet findAppClassProtections(String packageName) {
        LinkedHashSet protections = new LinkedHashSet<>();
        try {
            String className = this.context.getPackageManager().getApplicationInfo(packageName, 0).className;
            if (className != null) {
                String simpleName = StringsKt.substringAfterLast(className, ".", className);
                Iterator<String> it = protectedApplicationClasses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (StringsKt.contains(simpleName, it.next(), true)) {
                        Log.d("AppProtectionDetector", "  Found anti-clone Application class: " + className);
                        protections.add(ProtectionType.ANTI_CLONE);
                        break;
                    }
                }
            }
        } catch (Exception error) {
            Log.e("AppProtectionDetector", "Error checking Application class: " + error.getMessage());
        }
        return protections;
    }

    /**
     * Flag 8 is PackageManager.GET_PROVIDERS, without which the providers array is null. A
     * provider with a null authority or a null class name is skipped for both tests. The class
     * test and the authority test can each add PAIRIP, and the set keeps only one.
     */
    public final LinkedHashSet findProviderProtections(String packageName) {
        LinkedHashSet protections = new LinkedHashSet();
        try {
            ProviderInfo[] providerInfoArr = this.context.getPackageManager().getPackageInfo(packageName, 8).providers;
            if (providerInfoArr != null) {
                for (ProviderInfo providerInfo : providerInfoArr) {
                    String authority = providerInfo.authority;
                    if (authority != null) {
                        String providerName = providerInfo.name;
                        if (providerName != null) {
                            Iterator<String> it = pairipProviderClasses.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                // Case-sensitive substring test against each indicator class,
                                // using the indicator's fully qualified name.
                                if (StringsKt.contains(providerName, it.next(), false)) {
                                    Log.d("AppProtectionDetector", "  Found PairIP provider class: " + providerName);
                                    protections.add(ProtectionType.PAIRIP);
                                    break;
                                }
                            }
                            Iterator<String> it2 = pairipProviderAuthorities.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                if (StringsKt.endsWith(authority, it2.next(), false)) {
                                    Log.d("AppProtectionDetector", "  Found PairIP provider authority: " + authority);
                                    protections.add(ProtectionType.PAIRIP);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception error) {
            Log.e("AppProtectionDetector", "Error checking providers: " + error.getMessage());
        }
        return protections;
    }

    /**
     * The name-set checks run first, so they survive a later lookup failure. All four collected
     * types map to canBypass being false.
     */
    public final ProtectionResult detect(String packageName) {
        Log.d("AppProtectionDetector", "Detecting protection for: ".concat(packageName));
        LinkedHashSet allProtections = new LinkedHashSet();

        try {
            if (antiCloneApps.contains(packageName)) {
                Log.d("AppProtectionDetector", "  Found known anti-clone protected app: ".concat(packageName));
                allProtections.add(ProtectionType.ANTI_CLONE);
            }

            if (googleSystemApps.contains(packageName)) {
                Log.d("AppProtectionDetector", "  Found Google system app: ".concat(packageName));
                allProtections.add(ProtectionType.GOOGLE_SYSTEM);
            }

            // The NameNotFoundException caught below can only come from this lookup, since each
            // helper catches its own exceptions.
            String sourceDir = this.context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            // A null sourceDir throws NullPointerException here. The generic catch below takes it,
            // skipping the scans that follow.
            Intrinsics.checkNotNull(sourceDir);
            LinkedHashSet nativeProtections = findNativeProtections(sourceDir);
            allProtections.addAll(nativeProtections);

            LinkedHashSet providerProtections = findProviderProtections(packageName);
            allProtections.addAll(providerProtections);

            LinkedHashSet appClassProtections = findAppClassProtections(packageName);
            allProtections.addAll(appClassProtections);
        } catch (PackageManager.NameNotFoundException unused) {
            Log.w("AppProtectionDetector", "Package not found: ".concat(packageName));
        } catch (Exception e) {
            Log.e("AppProtectionDetector", "Error detecting protection: " + e.getMessage(), e);
        }

        // Nothing found: isProtected is false, canBypass is true and there is no message.
        if (allProtections.isEmpty()) {
            return new ProtectionResult(false, kotlin.collections.SetsKt.emptySet(), true, null);
        }
        boolean pairipDetected = allProtections.contains(ProtectionType.PAIRIP);
        boolean dexguardDetected = allProtections.contains(ProtectionType.DEXGUARD);
        boolean antiCloneDetected = allProtections.contains(ProtectionType.ANTI_CLONE);
        boolean googleSystemDetected = allProtections.contains(ProtectionType.GOOGLE_SYSTEM);
        // True only when none of the four types is present; every type this method adds is one of
        // the four.
        boolean canBypass = !pairipDetected && !dexguardDetected && !antiCloneDetected && !googleSystemDetected;

        // Build warning message
        String warningMessage;
        // Only one message is chosen, in priority order. A package in antiCloneApps that also
        // ships libpairipcore.so gets only the anti-clone text.
        if (allProtections.contains(ProtectionType.ANTI_CLONE)) {
            warningMessage = "⚠️ This app has anti-clone protection. The cloned app may crash on launch because the app detects and blocks cloning attempts.";
        } else if (allProtections.contains(ProtectionType.GOOGLE_SYSTEM)) {
            warningMessage = "⚠️ This is a Google system app that requires special permissions. The cloned app may crash because it cannot access required Google services.";
        } else {
            // Library-based types are listed in a fixed order regardless of detection order.
            List detectedProtections = new ArrayList();

            if (allProtections.contains(ProtectionType.PAIRIP)) {
                detectedProtections.add("Google Play Integrity (PairIP)");
            }
            if (allProtections.contains(ProtectionType.DEXGUARD)) {
                detectedProtections.add("DexGuard");
            }
            if (allProtections.contains(ProtectionType.PLAY_INTEGRITY)) {
                detectedProtections.add("Play Integrity API");
            }
            if (allProtections.contains(ProtectionType.UNKNOWN_NATIVE)) {
                detectedProtections.add("Unknown native protection");
            }
            if (!detectedProtections.isEmpty()) {
                // A limit of -1 means no truncation, so PAIRIP plus DEXGUARD reads "Google Play
                // Integrity (PairIP), DexGuard".
                warningMessage = "⚠️ This app uses " + kotlin.collections.CollectionsKt.joinToString(detectedProtections, ", ", "", "", -1, "...", null) + " protection. " + "The cloned app may crash on launch due to anti-tampering checks.";
            } else {
                warningMessage = "⚠️ This app may have unknown protection mechanisms.";
            }
        }


        Log.d("AppProtectionDetector", "Protection detection result: protected=" + true + ", types=" + allProtections + ", canBypass=" + canBypass);
        return new ProtectionResult(true, allProtections, canBypass, warningMessage);
    }
}
