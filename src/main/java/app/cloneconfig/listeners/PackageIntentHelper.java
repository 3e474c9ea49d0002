/*
 * Typed lookups used around clone results. They read the anonymous options returned as a result
 * extra, read the pending install list from a saved Bundle, and look up a package, which throws
 * NameNotFoundException when that package is not found.
 */
package app.cloneconfig.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quabeno.app.domain.model.AnonymousOptions;
import com.quabeno.app.domain.model.CloneResult;

import java.util.ArrayList;

public final class PackageIntentHelper {
    public static Object getResultAnonymousOptions(Intent intent) {
        return intent.getParcelableExtra("result_anonymous_options", AnonymousOptions.class);
    }

    public static ArrayList getPendingInstalls(Bundle bundle) {
        // The key is pending_installs and elements are expected to be CloneResult.
        return bundle.getParcelableArrayList("pending_installs", CloneResult.class);
    }

    /**
     * The returned PackageInfo is discarded, so the call serves only to throw
     * NameNotFoundException for an unknown package.
     */
    public static void queryPackageInfo(PackageManager packageManager, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        packageManager.getPackageInfo(packageName, flags);
    }
}
