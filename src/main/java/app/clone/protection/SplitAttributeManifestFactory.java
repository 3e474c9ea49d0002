package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

/**
 * Removes split-related attributes from the manifest tag and hands the application child to
 * MetaDataFilterVisitor. Roots not named manifest are returned exactly as the delegate produced
 * them.
 */
public final class SplitAttributeManifestFactory extends L4.c_2 {
    private final L4.d_2 delegate;
    private final ManifestPatcher patcher;

    public SplitAttributeManifestFactory(L4.d_2 delegate, ManifestPatcher manifestPatcher) {
        this.delegate = delegate;
        this.patcher = manifestPatcher;
    }

    @Override
    public L4.e_2 b(String namespace, String name) {
        final L4.e_2 visitChild = this.delegate.b(namespace, name);
        if (!Intrinsics.areEqual(name, "manifest")) {
            return visitChild;
        }
        Log.d("ManifestPatcher", "sanitizeSplitAttributes: Found manifest tag");
        return new SplitAttributeSanitizer((L4.d_2.c_2) visitChild, this.patcher);
    }

    private final class SplitAttributeSanitizer extends L4.e_2 {
        private final ManifestPatcher patcher;

        SplitAttributeSanitizer(L4.d_2.c_2 attrForward, ManifestPatcher manifestPatcher) {
            super(attrForward);
            this.patcher = manifestPatcher;
        }

        @Override
        public void a(String namespace, String name, int resourceId, int type, Object value) {
            // Matching on either the framework resource id or the bare name catches the attribute
            // whether or not it carries a resource id. Returning without calling super.a leaves it
            // out of the output.
            if (resourceId == android.R.attr.requiredSplitTypes || resourceId == android.R.attr.splitTypes || resourceId == android.R.attr.isSplitRequired || Intrinsics.areEqual(name, "requiredSplitTypes") || Intrinsics.areEqual(name, "splitTypes") || Intrinsics.areEqual(name, "isSplitRequired")) {
                Log.d("ManifestPatcher", "sanitizeSplitAttributes: Removing attribute: " + name + " (resId=0x" + Integer.toString(resourceId, 16) + ")");
                return;
            }
            super.a(namespace, name, resourceId, type, value);
        }

        @Override
        public L4.e_2 b(String namespace, String name) {
            final L4.e_2 visitChild = super.b(namespace, name);
            // Only application gets meta-data filtering. Other manifest children are forwarded
            // unchanged.
            if (Intrinsics.areEqual(name, "application")) {
                Intrinsics.checkNotNull(visitChild);
                final ManifestPatcher patcher = this.patcher;
                return new MetaDataFilterVisitor(visitChild, patcher);
            }
            return new ManifestChildVisitor(visitChild);
        }

        /**
         * Forwarding visitor for non-application children within manifest.
         */
        private final class ManifestChildVisitor extends L4.e_2 {
            ManifestChildVisitor(L4.e_2 visitChild) {
                super(visitChild);
            }
        }
    }
}
