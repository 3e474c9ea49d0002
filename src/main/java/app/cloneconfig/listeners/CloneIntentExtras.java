/*
 * Reads typed Parcelable extras from an Intent by key. It uses the class-checked
 * getParcelableExtra overload added in API 33, so each method yields null when the key is absent
 * or holds another type.
 */
package app.cloneconfig.listeners;

import android.content.Intent;

import com.quabeno.app.domain.model.AnonymousOptions;
import com.quabeno.app.domain.model.ApkSource;
import com.quabeno.app.domain.model.IconOptions;

public final class CloneIntentExtras {
    /**
     * Reads the same key that CloneConfigNavListener writes when it opens anonymous settings.
     */
    public static Object getAnonymousOptions(Intent intent) {
        return intent.getParcelableExtra("anonymous_options", AnonymousOptions.class);
    }

    public static Object getApkSource(Intent intent) {
        return intent.getParcelableExtra("apk_source", ApkSource.class);
    }

    public static Object getIconOptions(Intent intent) {
        return intent.getParcelableExtra("icon_options", IconOptions.class);
    }
}
