/*
 * Replaces the android:label attribute of the application element while copying the rest of a
 * manifest into a delegate Axml. The root wrapper forwards each child to the delegate. For an
 * application child it returns AppLabelReplacer, which drops any incoming android-namespace label
 * and adds the configured label when the element ends. Other children are forwarded untouched, so
 * only the application tag's own label changes.
 */
package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import pxb.android.axml.Axml;
import pxb.android.axml.AxmlVisitor;
import pxb.android.axml.NodeVisitor;

import android.util.Log;

public final class AppLabelFactory extends AxmlVisitor {
    private final Axml delegate;
    private final String label;

    public AppLabelFactory(Axml delegate, String label) {
        this.delegate = delegate;
        this.label = label;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {
        // The delegate is asked first so the root element is created in the output tree before its
        // attributes and children arrive.
        final NodeVisitor visitChild = this.delegate.child(namespace, name);
        final String newLabel = this.label;
        // The cast expects the delegate's root visitor to be an Axml.Node; any other type throws
        // ClassCastException.
        return new AppLabelApplicationVisitor((Axml.Node) visitChild, newLabel);
    }

    /**
     * Finds the application tag and replaces its label.
     */
    private final class AppLabelApplicationVisitor extends NodeVisitor {
        private final String label;

        AppLabelApplicationVisitor(Axml.Node attrForward, String label) {
            super(attrForward);
            this.label = label;
        }

        @Override
        public NodeVisitor child(String namespace, String name) {
            final NodeVisitor visitChild = super.child(namespace, name);
            // Matching is by name only, so any child called application under the root gets the
            // replacer.
            if (Intrinsics.areEqual(name, "application")) {
                Log.d("ManifestPatcher", "setAppLabel: Found application tag");
                return new AppLabelReplacer(visitChild, this.label);
            }
            return new NoopLabelVisitor(visitChild);
        }

        /**
         * Replaces the android:label attribute on application tag.
         */
        private final class AppLabelReplacer extends NodeVisitor {
            private final String label;

            AppLabelReplacer(NodeVisitor visitChild, String label) {
                super(visitChild);
                this.label = label;
            }

            @Override
            public void attr(String namespace, String name, int resourceId, int type, Object value) {
                // Both the name and the android namespace must match. A label with no namespace or
                // another namespace is forwarded as is and ends up next to the new one.
                if (Intrinsics.areEqual(name, "label") && Intrinsics.areEqual(namespace, "http://schemas.android.com/apk/res/android")) {
                    Log.d("ManifestPatcher", "setAppLabel: Skipping old label: " + value);
                } else {
                    super.attr(namespace, name, resourceId, type, value);
                }
            }

            @Override
            public void end() {
                Log.d("ManifestPatcher", "setAppLabel: Adding new label: " + this.label);
                // The new label is added in end(), whether or not an old one was skipped. A tag that
                // had no label still gets one, and a tag that had one ends up with exactly one.
                super.attr("http://schemas.android.com/apk/res/android", "label", 16842753, 3, this.label);
                // The label is written before super.end() so the delegate gets it as an attribute
                // of this element before the element is finished.
                super.end();
            }
        }

        /**
         * Forwarding visitor for non-application children.
         */
        private final class NoopLabelVisitor extends NodeVisitor {
            NoopLabelVisitor(NodeVisitor visitChild) {
                super(visitChild);
            }
        }
    }
}
