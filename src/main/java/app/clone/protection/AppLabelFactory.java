package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

public final class AppLabelFactory extends L4.c_2 {
    private final L4.d_2 delegate;
    private final String label;

    public AppLabelFactory(L4.d_2 delegate, String label) {
        this.delegate = delegate;
        this.label = label;
    }

    @Override
    public L4.e_2 b(String namespace, String name) {
        final L4.e_2 visitChild = this.delegate.b(namespace, name);
        final String newLabel = this.label;
        return new AppLabelApplicationVisitor((L4.d_2.c_2) visitChild, newLabel);
    }

    /**
     * Finds the application tag and replaces its label.
     */
    private final class AppLabelApplicationVisitor extends L4.e_2 {
        private final String label;

        AppLabelApplicationVisitor(L4.d_2.c_2 attrForward, String label) {
            super(attrForward);
            this.label = label;
        }

        @Override
        public L4.e_2 b(String namespace, String name) {
            final L4.e_2 visitChild = super.b(namespace, name);
            // Only the application tag's label is replaced. The root's own attributes pass
            // through, because this visitor does not override attribute handling.
            if (Intrinsics.areEqual(name, "application")) {
                Log.d("ManifestPatcher", "setAppLabel: Found application tag");
                return new AppLabelReplacer(visitChild, this.label);
            }
            return new NoopLabelVisitor(visitChild);
        }

        /**
         * Replaces the android:label attribute on application tag.
         */
        private final class AppLabelReplacer extends L4.e_2 {
            private final String label;

            AppLabelReplacer(L4.e_2 visitChild, String label) {
                super(visitChild);
                this.label = label;
            }

            @Override
            public void a(String namespace, String name, int resourceId, int type, Object value) {
                // Only label in the Android namespace is dropped. A label attribute in any other
                // namespace, or with a null namespace, passes through.
                if (Intrinsics.areEqual(name, "label") && Intrinsics.areEqual(namespace, "http://schemas.android.com/apk/res/android")) {
                    Log.d("ManifestPatcher", "setAppLabel: Skipping old label: " + value);
                } else {
                    super.a(namespace, name, resourceId, type, value);
                }
            }

            @Override
            public void c() {
                Log.d("ManifestPatcher", "setAppLabel: Adding new label: " + this.label);
                // The new label is added in c(), whether or not an old one was skipped. A tag that
                // had no label still gets one, and a tag that had one ends up with exactly one.
                super.a("http://schemas.android.com/apk/res/android", "label", 16842753, 3, this.label);
                super.c();
            }
        }

        /**
         * Forwarding visitor for non-application children.
         */
        private final class NoopLabelVisitor extends L4.e_2 {
            NoopLabelVisitor(L4.e_2 visitChild) {
                super(visitChild);
            }
        }
    }
}
