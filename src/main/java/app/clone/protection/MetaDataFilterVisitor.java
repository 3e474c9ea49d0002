package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;

public final class MetaDataFilterVisitor extends L4.e_2 {
    private final L4.e_2 delegate;

    /**
     * The patcher argument is accepted but not stored.
     */
    public MetaDataFilterVisitor(L4.e_2 delegate, ManifestPatcher manifestPatcher) {
        super((L4.e_2)delegate);
        this.delegate = delegate;
    }

    @Override
    public L4.e_2 b(String namespace, String name) {

        // meta-data children do not go through super.b here. ManifestPatcher.MetaDataFilter is
        // built from the delegate together with the tag's namespace and name.
        if (Intrinsics.areEqual(name, "meta-data")) {
            return new ManifestPatcher.MetaDataFilter(this.delegate, namespace, name);
        }

        final L4.e_2 visitChild = super.b(namespace, name);
        return new PassThroughElementVisitor(visitChild);
    }

    /**
     * Forwarding visitor for non-meta-data application children.
     */
    private final class PassThroughElementVisitor extends L4.e_2 {
        PassThroughElementVisitor(L4.e_2 visitChild) {
            super((L4.e_2)visitChild);
        }
    }
}
