package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps each activity and activity-alias under application in ManifestPatcher.LauncherVisitor with
 * suffix. Every other element is forwarded through the delegate unchanged.
 */
public final class ComponentNameRewriterFactory extends L4.c_2 {
    private final L4.d_2 delegate;
    private final ManifestPatcher patcher;
    private final String suffix;

    public ComponentNameRewriterFactory(L4.d_2 delegate, ManifestPatcher manifestPatcher, String suffix) {
        this.delegate = delegate;
        this.patcher = manifestPatcher;
        this.suffix = suffix;
    }

    @Override
    public L4.e_2 b(String namespace, String name) {
        final L4.e_2 visitChild = this.delegate.b(namespace, name);
        final String suffix = this.suffix;
        final ManifestPatcher manifestPatcher = this.patcher;
        return new ApplicationRewriteVisitor((L4.d_2.c_2) visitChild, manifestPatcher, suffix);
    }

    private final class ApplicationRewriteVisitor extends L4.e_2 {
        private final ManifestPatcher patcher;
        private final String suffix;

        ApplicationRewriteVisitor(L4.d_2.c_2 attrForward, ManifestPatcher manifestPatcher, String suffix) {
            super(attrForward);
            this.patcher = manifestPatcher;
            this.suffix = suffix;
        }

        @Override
        public L4.e_2 b(String namespace, String name) {
            // The delegate's child is opened first, so elements that are not rewritten are still
            // written out.
            final L4.e_2 visitChild = super.b(namespace, name);
            if (Intrinsics.areEqual(name, "application")) {
                return new ActivityNameRewriter(visitChild, this.patcher, this.suffix);
            }
            return new NoopRewriteVisitor(visitChild);
        }

        /**
         * Only suffix is kept here. The patcher passed in never reaches LauncherVisitor.
         */
        private final class ActivityNameRewriter extends L4.e_2 {
            private final String suffix;

            ActivityNameRewriter(L4.e_2 visitChild, ManifestPatcher manifestPatcher, String suffix) {
                super(visitChild);
                this.suffix = suffix;
            }

            @Override
            public L4.e_2 b(String namespace, String name) {
                final L4.e_2 visitChild = super.b(namespace, name);
                // Aliases are rewritten the same way as activities, so both receive the same
                // suffix.
                if (Intrinsics.areEqual(name, "activity") || Intrinsics.areEqual(name, "activity-alias")) {
                    Intrinsics.checkNotNull(visitChild);
                    return new ManifestPatcher.LauncherVisitor(visitChild, this.suffix);
                }
                return new WrappedRewriteVisitor(visitChild);
            }

            /**
             * Forwarding visitor for non-activity children that aren't rewritten.
             */
            private final class WrappedRewriteVisitor extends L4.e_2 {
                WrappedRewriteVisitor(L4.e_2 visitChild) {
                    super(visitChild);
                }
            }
        }

        /**
         * Forwarding visitor for non-application children without rewrite.
         */
        private final class NoopRewriteVisitor extends L4.e_2 {
            NoopRewriteVisitor(L4.e_2 visitChild) {
                super(visitChild);
            }
        }
    }
}
