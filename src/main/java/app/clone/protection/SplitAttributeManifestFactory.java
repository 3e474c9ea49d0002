/*
 * Strips split-related attributes from the manifest root element and routes its application child
 * through MetaDataFilterVisitor while copying the manifest into a delegate Axml. An attribute is
 * removed if its resource id equals one of three platform attr ids or if its bare name matches, so
 * attributes written without a resource id are still caught. Only the root element's own
 * attributes are filtered. Other elements under the root are forwarded through a plain wrapper.
 */
package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import pxb.android.axml.Axml;
import pxb.android.axml.AxmlVisitor;
import pxb.android.axml.NodeVisitor;

import android.util.Log;

public final class SplitAttributeManifestFactory extends AxmlVisitor {
    private final Axml delegate;
    private final ManifestPatcher patcher;

    public SplitAttributeManifestFactory(Axml delegate, ManifestPatcher manifestPatcher) {
        this.delegate = delegate;
        this.patcher = manifestPatcher;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {
        final NodeVisitor visitChild = this.delegate.child(namespace, name);
        // Roots other than manifest get the delegate's own child and are copied unchanged.
        if (!Intrinsics.areEqual(name, "manifest")) {
            return visitChild;
        }
        Log.d("ManifestPatcher", "sanitizeSplitAttributes: Found manifest tag");
        // The cast expects the delegate's root visitor to be an Axml.Node; any other type throws
        // ClassCastException.
        return new SplitAttributeSanitizer((Axml.Node) visitChild, this.patcher);
    }

    private final class SplitAttributeSanitizer extends NodeVisitor {
        private final ManifestPatcher patcher;

        SplitAttributeSanitizer(Axml.Node attrForward, ManifestPatcher manifestPatcher) {
            super(attrForward);
            this.patcher = manifestPatcher;
        }

        @Override
        public void attr(String namespace, String name, int resourceId, int type, Object value) {
            // The namespace is not checked, so a matching name in any namespace is removed.
            if (resourceId == android.R.attr.requiredSplitTypes || resourceId == android.R.attr.splitTypes || resourceId == android.R.attr.isSplitRequired || Intrinsics.areEqual(name, "requiredSplitTypes") || Intrinsics.areEqual(name, "splitTypes") || Intrinsics.areEqual(name, "isSplitRequired")) {
                Log.d("ManifestPatcher", "sanitizeSplitAttributes: Removing attribute: " + name + " (resId=0x" + Integer.toString(resourceId, 16) + ")");
                // Returning without calling super.attr is what drops the attribute from the
                // output.
                return;
            }
            super.attr(namespace, name, resourceId, type, value);
        }

        @Override
        public NodeVisitor child(String namespace, String name) {
            // The child is created in the delegate first, so every element under the root is still
            // copied.
            final NodeVisitor visitChild = super.child(namespace, name);
            if (Intrinsics.areEqual(name, "application")) {
                Intrinsics.checkNotNull(visitChild);
                final ManifestPatcher patcher = this.patcher;
                // MetaDataFilterVisitor wraps the application node directly, so a null child from
                // the delegate fails at the check above.
                return new MetaDataFilterVisitor(visitChild, patcher);
            }
            return new ManifestChildVisitor(visitChild);
        }

        /**
         * Forwarding visitor for non-application children within manifest.
         */
        private final class ManifestChildVisitor extends NodeVisitor {
            ManifestChildVisitor(NodeVisitor visitChild) {
                super(visitChild);
            }
        }
    }
}
