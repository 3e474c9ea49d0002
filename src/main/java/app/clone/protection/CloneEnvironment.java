/*
 * Holds a Context and sets up two lazily computed File values. One is a "cloning" folder under the
 * cache directory, created on first access. The other is a keystore path in the app's files
 * directory.
 */
package app.clone.protection;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloneEnvironment {
    public final Context context;

    public CloneEnvironment(Context context) {
        this.context = context;
        final class CloneCacheDirInitializer extends Lambda implements Function0 {
            public CloneCacheDirInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // mkdirs' result is ignored, so the File comes back even if the folder already
                // exists or could not be created.
                File file = new File(CloneEnvironment.this.context.getCacheDir(), "cloning");
                file.mkdirs();
                return file;
            }
        }
        // The lazily created values are not stored.
        kotlin.LazyKt.lazy(new CloneCacheDirInitializer());
        final class KeystoreFileInitializer extends Lambda implements Function0 {
            public KeystoreFileInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Only builds the path; no file is created or opened here.
                return new File(CloneEnvironment.this.context.getFilesDir(), "quabeno.keystore");
            }
        }
        kotlin.LazyKt.lazy(new KeystoreFileInitializer());
    }
}
