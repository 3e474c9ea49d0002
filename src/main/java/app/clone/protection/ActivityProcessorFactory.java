package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes each activity and activity-alias under application to ManifestPatcher.IntentFilterRouter.
 * The delegate still receives every element first, so nothing is dropped from the output.
 */
public final class ActivityProcessorFactory extends L4.c_2 {
    private final L4.d_2 delegate;
    private final ManifestPatcher patcher;

    public ActivityProcessorFactory(L4.d_2 delegate, ManifestPatcher manifestPatcher) {
        this.delegate = delegate;
        this.patcher = manifestPatcher;
    }

    @Override
    public L4.e_2 b(String namespace, String name) {
        final L4.e_2 visitChild = this.delegate.b(namespace, name);
        final ManifestPatcher manifestPatcher = this.patcher;
        // The cast expects the delegate's root visitor to be an L4.d_2.c_2. Any other type throws
        // ClassCastException.
        return new ApplicationVisitor((L4.d_2.c_2) visitChild, manifestPatcher);
    }

    private final class ApplicationVisitor extends L4.e_2 {
        private final ManifestPatcher patcher;

        ApplicationVisitor(L4.d_2.c_2 attrForward, ManifestPatcher manifestPatcher) {
            super(attrForward);
            this.patcher = manifestPatcher;
        }

        @Override
        public L4.e_2 b(String namespace, String name) {
            // The delegate's child is created before the check, so non-application children are
            // still written out through WrappedNoopVisitor.
            final L4.e_2 visitChild = super.b(namespace, name);
            if (Intrinsics.areEqual(name, "application")) {
                return new ActivityVisitor(visitChild, this.patcher);
            }
            return new WrappedNoopVisitor(visitChild);
        }

        private final class ActivityVisitor extends L4.e_2 {
            private final ManifestPatcher patcher;

            ActivityVisitor(L4.e_2 visitChild, ManifestPatcher manifestPatcher) {
                super(visitChild);
                this.patcher = manifestPatcher;
            }

            @Override
            public L4.e_2 b(String namespace, String name) {
                final L4.e_2 visitChild = super.b(namespace, name);
                // activity-alias is treated exactly like activity, so aliases get the same
                // intent-filter handling.
                if (Intrinsics.areEqual(name, "activity") || Intrinsics.areEqual(name, "activity-alias")) {
                    Intrinsics.checkNotNull(visitChild);
                    return new ManifestPatcher.IntentFilterRouter(visitChild, this.patcher);
                }
                return new WrappedElementVisitor(visitChild);
            }

            /**
             * Forwarding visitor for non-activity children that still need to be forwarded.
             */
            private final class WrappedElementVisitor extends L4.e_2 {
                WrappedElementVisitor(L4.e_2 visitChild) {
                    super(visitChild);
                }
            }
        }

        /**
         * Forwarding visitor for non-application children.
         */
        private final class WrappedNoopVisitor extends L4.e_2 {
            WrappedNoopVisitor(L4.e_2 visitChild) {
                super(visitChild);
            }
        }
    }
}
