package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import pxb.android.axml.NodeVisitor;

public final class MetaDataFilterVisitor extends NodeVisitor {
    private final NodeVisitor delegate;

    /**
     * The patcher argument is accepted but not stored.
     */
    public MetaDataFilterVisitor(NodeVisitor delegate, ManifestPatcher manifestPatcher) {
        super((NodeVisitor)delegate);
        this.delegate = delegate;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {

        // meta-data children do not go through super.child here. ManifestPatcher.MetaDataFilter is
        // built from the delegate together with the tag's namespace and name.
        if (Intrinsics.areEqual(name, "meta-data")) {
            return new ManifestPatcher.MetaDataFilter(this.delegate, namespace, name);
        }

        final NodeVisitor visitChild = super.child(namespace, name);
        return new PassThroughElementVisitor(visitChild);
    }

    /**
     * Forwarding visitor for non-meta-data application children.
     */
    private final class PassThroughElementVisitor extends NodeVisitor {
        PassThroughElementVisitor(NodeVisitor visitChild) {
            super((NodeVisitor)visitChild);
        }
    }
}
