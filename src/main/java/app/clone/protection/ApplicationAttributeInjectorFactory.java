package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the delegate's root visitor so the root's application child reaches
 * ManifestPatcher.ActivityAliasAdder with packageName, resourceId and newName. All other children
 * are forwarded unchanged.
 */
public final class ApplicationAttributeInjectorFactory extends L4.c_2 {
    private final L4.d_2 delegate;
    private final ManifestPatcher patcher;
    private final String packageName;
    private final int resourceId;
    private final String newName;

    public ApplicationAttributeInjectorFactory(L4.d_2 delegate, ManifestPatcher manifestPatcher, String packageName, int resourceId, String newName) {
        this.delegate = delegate;
        this.patcher = manifestPatcher;
        this.packageName = packageName;
        this.resourceId = resourceId;
        this.newName = newName;
    }

    @Override
    public L4.e_2 b(String namespace, String name) {
        final L4.e_2 visitChild = this.delegate.b(namespace, name);
        final ManifestPatcher manifestPatcher = this.patcher;
        // The cast expects the delegate's root visitor to be an L4.d_2.c_2. Any other type throws
        // ClassCastException.
        return new ApplicationAttributeInjector((L4.d_2.c_2) visitChild, manifestPatcher,
            this.packageName, this.resourceId, this.newName);
    }

    private final class ApplicationAttributeInjector extends L4.e_2 {
        private final String packageName;
        private final int resourceId;
        private final String newName;

        ApplicationAttributeInjector(L4.d_2.c_2 attrForward,
                                     ManifestPatcher manifestPatcher, String packageName, int resourceId,
                                     String newName) {
            super(attrForward);
            this.packageName = packageName;
            this.resourceId = resourceId;
            this.newName = newName;
        }

        @Override
        public L4.e_2 b(String namespace, String name) {
            // The delegate's child is opened before the name check, so every child stays in the
            // output, including the ones that are only passed through.
            final L4.e_2 visitChild = super.b(namespace, name);
            if (!Intrinsics.areEqual(name, "application")) {
                return new PassThroughVisitor(visitChild);
            }
            Intrinsics.checkNotNull(visitChild);
            return new ManifestPatcher.ActivityAliasAdder(visitChild, this.packageName, this.resourceId, this.newName);
        }

        private final class PassThroughVisitor extends L4.e_2 {
            PassThroughVisitor(L4.e_2 visitChild) {
                super(visitChild);
            }
        }
    }
}
