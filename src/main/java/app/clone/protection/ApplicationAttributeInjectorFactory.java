/*
 * Copies a manifest into a delegate Axml and, at the application element, substitutes
 * ManifestPatcher.ActivityAliasAdder. That visitor is built from the package name, resource id and
 * new name given to the factory. The root wrapper forwards every child to the delegate first and
 * only changes which visitor handles an application child. Other children keep forwarding through
 * a plain wrapper.
 */
package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import pxb.android.axml.Axml;
import pxb.android.axml.AxmlVisitor;
import pxb.android.axml.NodeVisitor;

public final class ApplicationAttributeInjectorFactory extends AxmlVisitor {
    private final Axml delegate;
    private final ManifestPatcher patcher;
    private final String packageName;
    private final int resourceId;
    private final String newName;

    public ApplicationAttributeInjectorFactory(Axml delegate, ManifestPatcher manifestPatcher, String packageName, int resourceId, String newName) {
        this.delegate = delegate;
        this.patcher = manifestPatcher;
        this.packageName = packageName;
        this.resourceId = resourceId;
        this.newName = newName;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {
        // Forwarding to the delegate first keeps the root element in the output regardless of what
        // the wrapper does.
        final NodeVisitor visitChild = this.delegate.child(namespace, name);
        final ManifestPatcher manifestPatcher = this.patcher;
        // The cast expects the delegate's root visitor to be an Axml.Node. Any other type throws
        // ClassCastException.
        return new ApplicationAttributeInjector((Axml.Node) visitChild, manifestPatcher,
            this.packageName, this.resourceId, this.newName);
    }

    private final class ApplicationAttributeInjector extends NodeVisitor {
        private final String packageName;
        private final int resourceId;
        private final String newName;

        ApplicationAttributeInjector(Axml.Node attrForward,
                                     ManifestPatcher manifestPatcher, String packageName, int resourceId,
                                     String newName) {
            super(attrForward);
            this.packageName = packageName;
            this.resourceId = resourceId;
            this.newName = newName;
        }

        @Override
        public NodeVisitor child(String namespace, String name) {
            // The child is created in the delegate before the name is checked, so non-application
            // elements are copied exactly.
            final NodeVisitor visitChild = super.child(namespace, name);
            // Only the name is compared, not the namespace.
            if (!Intrinsics.areEqual(name, "application")) {
                return new PassThroughVisitor(visitChild);
            }
            // ActivityAliasAdder wraps this node directly, so a null child from the delegate fails
            // here instead of later.
            Intrinsics.checkNotNull(visitChild);
            return new ManifestPatcher.ActivityAliasAdder(visitChild, this.packageName, this.resourceId, this.newName);
        }

        /**
         * Forwards attributes and children of non-application elements to their delegate nodes
         * unchanged.
         */
        private final class PassThroughVisitor extends NodeVisitor {
            PassThroughVisitor(NodeVisitor visitChild) {
                super(visitChild);
            }
        }
    }
}
