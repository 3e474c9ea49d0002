package app.clone.protection;

import android.content.Context;

import java.io.File;

import kotlin.jvm.internal.Lambda;

public final class CloneEnvironment {
    public final Context context;

    public CloneEnvironment(Context context) {
        this.context = context;
        final class CloneCacheDirInitializer extends Lambda implements P3.a_2 {
            public CloneCacheDirInitializer() {
                super(0);
            }

            @Override
            public final Object b() {
                // The return value of mkdirs is ignored. An existing directory is fine, but a
                // failure to create it goes unnoticed.
                File file = new File(CloneEnvironment.this.context.getCacheDir(), "cloning");
                file.mkdirs();
                return file;
            }
        }
        // The lazily created values are not stored.
        C2.q_2.M(new CloneCacheDirInitializer());
        final class KeystoreFileInitializer extends Lambda implements P3.a_2 {
            public KeystoreFileInitializer() {
                super(0);
            }

            @Override
            public final Object b() {
                // Only builds the path. No keystore file is created here.
                return new File(CloneEnvironment.this.context.getFilesDir(), "quabeno.keystore");
            }
        }
        C2.q_2.M(new KeystoreFileInitializer());
    }
}
