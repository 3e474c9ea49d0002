/*
 * Wraps a manifest's root Axml so that every activity and activity-alias element under application
 * is handled by ManifestPatcher.IntentFilterRouter with the shared patcher. At each level the
 * wrapper first asks the wrapped visitor for the child, so every element still reaches the
 * delegate tree. The wrappers only choose which visitor receives that child's events. The root
 * child goes through ApplicationVisitor, an application child gets ActivityVisitor, and any other
 * child is wrapped in a plain forwarding visitor.
 */
package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import pxb.android.axml.Axml;
import pxb.android.axml.AxmlVisitor;
import pxb.android.axml.NodeVisitor;

public final class ActivityProcessorFactory extends AxmlVisitor {
    private final Axml delegate;
    private final ManifestPatcher patcher;

    public ActivityProcessorFactory(Axml delegate, ManifestPatcher manifestPatcher) {
        this.delegate = delegate;
        this.patcher = manifestPatcher;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {
        // Asking the delegate first adds the root element to the Axml being built, and that node
        // then receives everything the wrapper forwards.
        final NodeVisitor visitChild = this.delegate.child(namespace, name);
        final ManifestPatcher manifestPatcher = this.patcher;
        // The cast expects the delegate's root visitor to be an Axml.Node. Any other type throws
        // ClassCastException.
        return new ApplicationVisitor((Axml.Node) visitChild, manifestPatcher);
    }

    private final class ApplicationVisitor extends NodeVisitor {
        private final ManifestPatcher patcher;

        ApplicationVisitor(Axml.Node attrForward, ManifestPatcher manifestPatcher) {
            super(attrForward);
            this.patcher = manifestPatcher;
        }

        @Override
        public NodeVisitor child(String namespace, String name) {
            final NodeVisitor visitChild = super.child(namespace, name);
            // Only the name is compared, not the namespace, so any child named application at this
            // level gets ActivityVisitor. Siblings such as uses-permission are still forwarded
            // unchanged.
            if (Intrinsics.areEqual(name, "application")) {
                return new ActivityVisitor(visitChild, this.patcher);
            }
            return new WrappedNoopVisitor(visitChild);
        }

        private final class ActivityVisitor extends NodeVisitor {
            private final ManifestPatcher patcher;

            ActivityVisitor(NodeVisitor visitChild, ManifestPatcher manifestPatcher) {
                super(visitChild);
                this.patcher = manifestPatcher;
            }

            @Override
            public NodeVisitor child(String namespace, String name) {
                final NodeVisitor visitChild = super.child(namespace, name);
                // Aliases are matched too, so their contents go through the same router as real
                // activities.
                if (Intrinsics.areEqual(name, "activity") || Intrinsics.areEqual(name, "activity-alias")) {
                    // The router needs a real node to forward to; a null child from the delegate
                    // fails here rather than inside the router.
                    Intrinsics.checkNotNull(visitChild);
                    return new ManifestPatcher.IntentFilterRouter(visitChild, this.patcher);
                }
                // Other application children, such as services, keep forwarding to their delegate
                // node with no changes.
                return new WrappedElementVisitor(visitChild);
            }

            /**
             * Forwarding visitor for non-activity children that still need to be forwarded.
             */
            private final class WrappedElementVisitor extends NodeVisitor {
                WrappedElementVisitor(NodeVisitor visitChild) {
                    super(visitChild);
                }
            }
        }

        /**
         * Forwarding visitor for non-application children.
         */
        private final class WrappedNoopVisitor extends NodeVisitor {
            WrappedNoopVisitor(NodeVisitor visitChild) {
                super(visitChild);
            }
        }
    }
}
