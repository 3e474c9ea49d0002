package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;

public final class ManifestPackageCaptureFactory extends L4.c_2 {
    private final Q3.t_2<String> packageCapture;

    public ManifestPackageCaptureFactory(Q3.t_2<String> packageCapture) {
        this.packageCapture = packageCapture;
    }

    @Override
    public L4.e_2 b(String namespace, String name) {
        // Only a root named manifest is inspected. A null name or any other root gets a visitor
        // that records nothing.
        return (name == null || !Intrinsics.areEqual(name, "manifest")) ? new NoopManifestVisitor() : new PackageNameCapture(this.packageCapture);
    }

    /**
     * Noop visitor for non-manifest tags.
     */
    private final class NoopManifestVisitor extends L4.e_2 {
    }

    private final class PackageNameCapture extends L4.e_2 {
        private final Q3.t_2<String> packageCapture;

        PackageNameCapture(Q3.t_2<String> packageCapture) {
            super();
            this.packageCapture = packageCapture;
        }

        @Override
        public void a(String namespace, String name, int resourceId, int type, Object value) {
            // Only the package attribute with no namespace counts. A null value sets the holder to
            // null rather than keeping an earlier value.
            if (namespace == null && Intrinsics.areEqual(name, "package")) {
                this.packageCapture.c = value != null ? value.toString() : null;
            }
        }
    }
}
