/*
 * Scans a manifest without writing anything and stores an activity name in the shared mainActivity
 * reference. The visitors are built with no delegate, so nothing is copied. Only application
 * children of the root and activity children of application are descended into; activity-alias
 * elements are not matched. Each activity gets its own ManifestPatcher.ActivityCaptureVisitor with
 * a LauncherActivityCapture callback. Because the callback keeps only the first name it receives,
 * mainActivity holds that first name, or stays null if the callback is never invoked.
 */
package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import pxb.android.axml.AxmlVisitor;
import pxb.android.axml.NodeVisitor;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.util.Log;

public final class ApplicationTagFactory extends AxmlVisitor {
    private final Ref.ObjectRef<String> mainActivity;
    private final ManifestPatcher patcher;

    public ApplicationTagFactory(ManifestPatcher manifestPatcher, Ref.ObjectRef<String> mainActivity) {
        this.patcher = manifestPatcher;
        this.mainActivity = mainActivity;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {
        // The root name is ignored: whatever the root element is, ApplicationTagVisitor handles
        // it.
        return new ApplicationTagVisitor(this.patcher, this.mainActivity);
    }

    public final class ApplicationTagVisitor extends NodeVisitor {
        private final Ref.ObjectRef<String> mainActivity;
        private final ManifestPatcher patcher;

        ApplicationTagVisitor(ManifestPatcher patcher, Ref.ObjectRef<String> mainActivity) {
            super();
            this.patcher = patcher;
            this.mainActivity = mainActivity;
        }

        @Override
        public NodeVisitor child(String namespace, String name) {

            // Elements other than application get an empty visitor, so their subtrees are walked
            // but nothing in them is recorded.
            if (Intrinsics.areEqual(name, "application")) {
                return new ActivityTagVisitor(this.patcher, this.mainActivity);
            }

            return new NoopAppChildVisitor();
        }

        /**
         * Noop visitor for non-application manifest children.
         */
        private final class NoopAppChildVisitor extends NodeVisitor {
        }

        private final class ActivityTagVisitor extends NodeVisitor {
            private final Ref.ObjectRef<String> mainActivity;
            private final ManifestPatcher patcher;

            ActivityTagVisitor(ManifestPatcher patcher, Ref.ObjectRef<String> mainActivity) {
                super();
                this.patcher = patcher;
                this.mainActivity = mainActivity;
            }

            @Override
            public NodeVisitor child(String namespace, String name) {
                // Only the exact name activity matches, so activity-alias and other components
                // never reach the capture callback.
                if (Intrinsics.areEqual(name, "activity")) {
                    LauncherActivityCapture launcherActivityCapture = new LauncherActivityCapture(this.mainActivity);
                    // A new callback is built for each activity, but all of them share the same
                    // mainActivity reference. The qualified new binds the inner
                    // ActivityCaptureVisitor to the shared patcher.
                    return this.patcher.new ActivityCaptureVisitor(launcherActivityCapture);
                }

                return new NoopActivityChildVisitor();
            }

            /**
             * Kotlin-style one-argument function that ActivityCaptureVisitor calls with an
             * activity name; it returns Unit.INSTANCE.
             */
            private final class LauncherActivityCapture extends Lambda implements Function1 {
                private final Ref.ObjectRef<String> mainActivity;

                LauncherActivityCapture(Ref.ObjectRef<String> mainActivity) {
                    super(1);
                    this.mainActivity = mainActivity;
                }

                @Override
                public final Object invoke(Object value) {
                    String activityName = (String) value;
                    // A null name throws here instead of being stored.
                    Intrinsics.checkNotNullParameter(activityName, "activityName");
                    // First one wins: later calls leave an already set name untouched. For
                    // example, if two activities report, only the first is kept.
                    if (this.mainActivity.element == null) {
                        this.mainActivity.element = activityName;
                        Log.d("ManifestPatcher", "Found main launcher activity: " + activityName);
                    }
                    return Unit.INSTANCE;
                }
            }

            /**
             * Noop visitor for non-activity children within application.
             */
            private final class NoopActivityChildVisitor extends NodeVisitor {
            }
        }
    }
}
