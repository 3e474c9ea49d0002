/*
 * Reads the package attribute of the manifest root element into a shared reference without
 * producing any output. Only a root named manifest gets PackageNameCapture. Any other root gets a
 * visitor with no delegate, so nothing is recorded for it.
 */
package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import pxb.android.axml.AxmlVisitor;
import pxb.android.axml.NodeVisitor;

public final class ManifestPackageCaptureFactory extends AxmlVisitor {
    private final Ref.ObjectRef<String> packageCapture;

    public ManifestPackageCaptureFactory(Ref.ObjectRef<String> packageCapture) {
        this.packageCapture = packageCapture;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {
        // The explicit null test keeps a null root name on the noop path.
        return (name == null || !Intrinsics.areEqual(name, "manifest")) ? new NoopManifestVisitor() : new PackageNameCapture(this.packageCapture);
    }

    /**
     * Noop visitor for non-manifest tags.
     */
    private final class NoopManifestVisitor extends NodeVisitor {
    }

    private final class PackageNameCapture extends NodeVisitor {
        private final Ref.ObjectRef<String> packageCapture;

        PackageNameCapture(Ref.ObjectRef<String> packageCapture) {
            super();
            this.packageCapture = packageCapture;
        }

        @Override
        public void attr(String namespace, String name, int resourceId, int type, Object value) {
            // Only the attribute with no namespace counts. A repeated one overwrites the earlier
            // value, and a null value stores null.
            if (namespace == null && Intrinsics.areEqual(name, "package")) {
                this.packageCapture.element = value != null ? value.toString() : null;
            }
        }
    }
}
