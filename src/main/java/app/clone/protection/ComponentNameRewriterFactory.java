/*
 * Copies a manifest into a delegate Axml and hands every activity and activity-alias under
 * application to ManifestPatcher.LauncherVisitor together with the factory's suffix. Each wrapper
 * level first asks its wrapped visitor for the child, so every element still reaches the output
 * tree. Only which visitor receives the child's events changes. The root gets
 * ApplicationRewriteVisitor, application gets ActivityNameRewriter, and everything else is
 * forwarded through plain wrappers.
 */
package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import pxb.android.axml.Axml;
import pxb.android.axml.AxmlVisitor;
import pxb.android.axml.NodeVisitor;

public final class ComponentNameRewriterFactory extends AxmlVisitor {
    private final Axml delegate;
    private final ManifestPatcher patcher;
    private final String suffix;

    public ComponentNameRewriterFactory(Axml delegate, ManifestPatcher manifestPatcher, String suffix) {
        this.delegate = delegate;
        this.patcher = manifestPatcher;
        this.suffix = suffix;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {
        // Forwarding to the delegate first creates the root node in the output.
        final NodeVisitor visitChild = this.delegate.child(namespace, name);
        final String suffix = this.suffix;
        final ManifestPatcher manifestPatcher = this.patcher;
        // The cast expects the delegate's root visitor to be an Axml.Node; any other type throws
        // ClassCastException.
        return new ApplicationRewriteVisitor((Axml.Node) visitChild, manifestPatcher, suffix);
    }

    private final class ApplicationRewriteVisitor extends NodeVisitor {
        private final ManifestPatcher patcher;
        private final String suffix;

        ApplicationRewriteVisitor(Axml.Node attrForward, ManifestPatcher manifestPatcher, String suffix) {
            super(attrForward);
            this.patcher = manifestPatcher;
            this.suffix = suffix;
        }

        @Override
        public NodeVisitor child(String namespace, String name) {
            final NodeVisitor visitChild = super.child(namespace, name);
            // Only the name is compared, so any root child called application is treated as the
            // component container.
            if (Intrinsics.areEqual(name, "application")) {
                return new ActivityNameRewriter(visitChild, this.patcher, this.suffix);
            }
            return new NoopRewriteVisitor(visitChild);
        }

        private final class ActivityNameRewriter extends NodeVisitor {
            private final String suffix;

            ActivityNameRewriter(NodeVisitor visitChild, ManifestPatcher manifestPatcher, String suffix) {
                super(visitChild);
                this.suffix = suffix;
            }

            @Override
            public NodeVisitor child(String namespace, String name) {
                final NodeVisitor visitChild = super.child(namespace, name);
                // Aliases are included so that an alias pointing at a launcher entry is rewritten
                // together with its activities.
                if (Intrinsics.areEqual(name, "activity") || Intrinsics.areEqual(name, "activity-alias")) {
                    // LauncherVisitor wraps this node directly, so a null child from the delegate
                    // fails here.
                    Intrinsics.checkNotNull(visitChild);
                    return new ManifestPatcher.LauncherVisitor(visitChild, this.suffix);
                }
                // Services, receivers, providers and other elements are forwarded to their
                // delegate nodes without changes.
                return new WrappedRewriteVisitor(visitChild);
            }

            /**
             * Forwarding visitor for non-activity children that aren't rewritten.
             */
            private final class WrappedRewriteVisitor extends NodeVisitor {
                WrappedRewriteVisitor(NodeVisitor visitChild) {
                    super(visitChild);
                }
            }
        }

        /**
         * Forwarding visitor for non-application children without rewrite.
         */
        private final class NoopRewriteVisitor extends NodeVisitor {
            NoopRewriteVisitor(NodeVisitor visitChild) {
                super(visitChild);
            }
        }
    }
}
