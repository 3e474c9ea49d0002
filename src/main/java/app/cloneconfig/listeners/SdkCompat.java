/*
 * Thin wrappers over API 33 platform calls. They cover empty flag objects for package and resolve
 * queries, typed Parcelable extra reads, and back-callback registration.
 */
package app.cloneconfig.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.domain.model.IconOptions;

public final class SdkCompat {
    public static PackageManager.PackageInfoFlags createPackageInfoFlags() {
        // A flag value of 0 asks for no optional package details.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static PackageManager.ResolveInfoFlags createResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static Object getAppInfo(Intent intent) {
        return intent.getParcelableExtra("app_info", AppInfo.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, android.window.OnBackInvokedCallback callback) {
        // Registers with a fixed priority of 1000000; callbacks with higher priority are invoked
        // before lower ones.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static Object getResultIconOptions(Intent intent) {
        // Reads result_icon_options with IconOptions as the expected class, so any other type
        // yields null.
        return intent.getParcelableExtra("result_icon_options", IconOptions.class);
    }
}
