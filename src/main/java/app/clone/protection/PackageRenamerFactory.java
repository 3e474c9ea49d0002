/*
 * Renames the package of a manifest while copying it into a delegate Axml.
 * ManifestPackageRenameVisitor drops the root's package attribute, keeps its old value in
 * packageHolder[0] and writes the new package when the root ends. For each child of the root it
 * builds old and new prefix lists from the old package, using ManifestPatcher helpers. It passes
 * application to ApplicationPackageRenamer, permission declarations to PermissionRenameVisitor and
 * uses-permission elements to UsesPermissionRenameVisitor. Declarations record each rename in the
 * shared permissionMap, and uses-permission elements look the map up first, so a declaration only
 * helps uses-permission elements visited after it.
 */
package app.clone.protection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import pxb.android.axml.Axml;
import pxb.android.axml.AxmlVisitor;
import pxb.android.axml.NodeVisitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PackageRenamerFactory extends AxmlVisitor {
    private final Axml delegate;
    private final String[] packageHolder;
    private final ManifestPatcher patcher;
    private final String newPackage;
    private final Map<String, String> permissionMap;

    public PackageRenamerFactory(Axml delegate, String[] packageHolder, ManifestPatcher manifestPatcher, String newPackage, LinkedHashMap linkedHashMap) {
        this.delegate = delegate;
        this.packageHolder = packageHolder;
        this.patcher = manifestPatcher;
        this.newPackage = newPackage;
        this.permissionMap = linkedHashMap;
    }

    @Override
    public NodeVisitor child(String namespace, String name) {
        final NodeVisitor visitChild = this.delegate.child(namespace, name);
        // Roots other than manifest get the delegate's own child, so they are copied without any
        // renaming.
        if (!Intrinsics.areEqual(name, "manifest")) {
            return visitChild;
        }
        Log.d("ManifestPatcher", "setPackageName: Found manifest tag");
        final String[] packageHolder = this.packageHolder;
        final ManifestPatcher manifestPatcher = this.patcher;
        final String newPackage = this.newPackage;
        final Map<String, String> permissionMap = this.permissionMap;
        // The cast expects the delegate's root visitor to be an Axml.Node; any other type throws
        // ClassCastException.
        return new ManifestPackageRenameVisitor((Axml.Node) visitChild, packageHolder, manifestPatcher, newPackage, permissionMap);
    }

    private final class ManifestPackageRenameVisitor extends NodeVisitor {
        private final String[] packageHolder;
        private final ManifestPatcher patcher;
        private final String newPackage;
        private final Map<String, String> permissionMap;

        ManifestPackageRenameVisitor(Axml.Node attrForward, String[] packageHolder, ManifestPatcher manifestPatcher, String newPackage, Map<String, String> permissionMap) {
            super(attrForward);
            this.packageHolder = packageHolder;
            this.patcher = manifestPatcher;
            this.newPackage = newPackage;
            this.permissionMap = permissionMap;
        }

        @Override
        public void attr(String namespace, String name, int resourceId, int type, Object value) {
            // The original package attribute is never forwarded; its replacement is written in
            // end(). A non-null value is recorded in packageHolder[0]. A null value is dropped
            // without being recorded.
            if (namespace == null && Intrinsics.areEqual(name, "package")) {
                if (value != null) {
                    String oldPackage = value.toString();
                    final String[] packageHolder = this.packageHolder;
                    // The value is stored in the array the factory was given, so child() can read
                    // it and it stays readable through that array after the pass.
                    packageHolder[0] = oldPackage;
                    Log.d("ManifestPatcher", "setPackageName: Captured old package: " + packageHolder[0]);
                    return;
                }
                return;
            }
            super.attr(namespace, name, resourceId, type, value);
        }

        @Override
        public NodeVisitor child(String namespace, String name) {
            // The child is created in the delegate first, so every element is copied whichever
            // wrapper is chosen below.
            final NodeVisitor visitChild = super.child(namespace, name);
            // This is read on each child call, so it holds the package only if the package
            // attribute was seen before this child.
            final String oldPackage = this.packageHolder[0];

            List oldPrefixes = CollectionsKt.emptyList();
            // With no old package, oldPrefixes stays empty and newPrefixes is just the new
            // package. The permission visitors then rename nothing, because they also require
            // oldPackage to be non-null.
            if (oldPackage != null) {
                oldPrefixes = ManifestPatcher.buildPrefixes(oldPackage);
            }

            final String newPackage = this.newPackage;
            // The new prefixes are aligned with the old ones by index, which is how the permission
            // visitors pair them.
            List<String> newPrefixes = oldPackage != null ? ManifestPatcher.getNewPrefixesAligned(oldPackage, newPackage) : CollectionsKt.listOf(newPackage);
            if (Intrinsics.areEqual(name, "application")) {
                Intrinsics.checkNotNull(visitChild);
                final ManifestPatcher patcher = this.patcher;
                // The application renamer gets two lists from buildPrefixes, built separately
                // here.
                List appOldPrefixes = oldPackage != null ? ManifestPatcher.buildPrefixes(oldPackage) : CollectionsKt.emptyList();
                List<String> appNewPrefixes = oldPackage != null ? ManifestPatcher.getNewPrefixesAligned(oldPackage, newPackage) : CollectionsKt.listOf(newPackage);
                List prefixes = oldPackage != null ? ManifestPatcher.buildPrefixes(oldPackage) : CollectionsKt.emptyList();
                List<String> travelList;
                if (oldPackage != null) {
                    // The capacity hint is the prefix count, or 10 for a collection whose size is
                    // unknown.
                    travelList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(prefixes, 10));
                    // one entry of the new package for every old prefix
                    for (Object prefix : prefixes) {
                        // For example, an old package with three prefixes gives a list of three
                        // copies of newPackage.
                        travelList.add(newPackage);
                    }
                } else {
                    travelList = CollectionsKt.listOf(newPackage);
                }
                return new ApplicationPackageRenamer(visitChild, oldPackage, patcher, prefixes, travelList, newPackage, appOldPrefixes, appNewPrefixes);
            }

            if (name != null) {
                int h = name.hashCode();
                // The hash only narrows the candidates and equals decides, so this branch is taken
                // only for permission, permission-tree or permission-group.
                if (h != -1667688228 ? h != -517618225 ? h == -170723071 && name.equals("permission-group")
                        : name.equals("permission") : name.equals("permission-tree")) {
                    return new PermissionRenameVisitor(visitChild, this.patcher, oldPackage, newPackage, oldPrefixes,
                        newPrefixes, this.permissionMap);
                }
            }

            if (name != null) {
                int h2 = name.hashCode();
                // Same shape of test, matching uses-permission and its two sdk variants.
                if (h2 != 599862896 ? h2 != 1343942321 ? h2 == 1705921021 && name.equals("uses-permission-sdk-m")
                        : name.equals("uses-permission-sdk-23") : name.equals("uses-permission")) {
                    return new UsesPermissionRenameVisitor(visitChild, this.patcher, oldPackage, newPackage, oldPrefixes,
                        newPrefixes, this.permissionMap);
                }
            }

            // Any other root child, such as uses-feature, is forwarded unchanged.
            return new NoopPermissionVisitor(visitChild);
        }

        @Override
        public void end() {
            Log.d("ManifestPatcher", "setPackageName: Injecting new package: " + this.newPackage);
            // The new package is written with a null namespace and resource id 0, mirroring the
            // attribute dropped in attr(). It is always added, even when the manifest had no package
            // attribute.
            super.attr(null, "package", 0, 3, this.newPackage);
            // super.end() comes after the attribute so the package is part of the root element
            // when it closes.
            super.end();
        }

        /**
         * Forwarding visitor for non-permission children without rename.
         */
        private final class NoopPermissionVisitor extends NodeVisitor {
            NoopPermissionVisitor(NodeVisitor visitChild) {
                super((NodeVisitor)visitChild);
            }
        }

        /**
         * Rewrites the android:name of a uses-permission element so that requests follow the
         * renamed declarations.
         */
        private final class UsesPermissionRenameVisitor extends NodeVisitor {
            private final String oldPackage;
            private final Map<String, String> permissionMap;
            private final ManifestPatcher patcher;
            private final List<String> oldPrefixes;
            private final List<String> newPrefixes;
            private final String newPackage;

            UsesPermissionRenameVisitor(NodeVisitor visitChild, ManifestPatcher manifestPatcher,
                                        String oldPackage, String newPackage, List<String> oldPrefixes, List<String> newPrefixes,
                                        Map<String, String> permissionMap) {
                super(visitChild);
                this.oldPackage = oldPackage;
                this.permissionMap = permissionMap;
                this.patcher = manifestPatcher;
                this.oldPrefixes = oldPrefixes;
                this.newPrefixes = newPrefixes;
                this.newPackage = newPackage;
            }

            @Override
            public void attr(String namespace, String name, int resourceId, int type, Object value) {
                // Only a string android:name is eligible, and only when an old package was
                // captured; everything else falls through unchanged.
                if (Intrinsics.areEqual(namespace, "http://schemas.android.com/apk/res/android") && Intrinsics.areEqual(name, "name") && (value instanceof String) && this.oldPackage != null) {
                    String permission = (String) value;

                    final Map<String, String> map = this.permissionMap;
                    // The map is checked first, so a name already renamed by a declaration, or
                    // present in the map the factory was given, is reused exactly.
                    final String mapped = map.get(permission);
                    if (mapped != null) {
                        Log.d("ManifestPatcher", "Updated uses-permission (mapped): " + permission + " -> " + mapped);
                        super.attr(namespace, name, resourceId, type, mapped);
                        return;
                    }

                    final List<String> oldPrefixes = this.oldPrefixes;
                    final String oldPrefix = ManifestPatcher.findMatchingPrefix(permission, oldPrefixes);

                    if (oldPrefix != null) {
                        // indexOf gives the first position of the matching prefix, which selects
                        // the new prefix at the same position.
                        final int index = oldPrefixes.indexOf(oldPrefix);
                        final List<String> newPrefixes = this.newPrefixes;
                        // If the new list is shorter than that position, the whole new package is
                        // used as the prefix instead.
                        final String newPrefix = index < newPrefixes.size() ? newPrefixes.get(index) : this.newPackage;
                        final String suffix = permission.substring(oldPrefix.length());
                        Intrinsics.checkNotNullExpressionValue(suffix, "substring(...)");
                        // For example, with oldPrefix "a.b" (length 3) and newPrefix "x.y",
                        // "a.b.READ" keeps ".READ" and becomes "x.y.READ".
                        final String renamed = newPrefix + suffix;
                        Log.d("ManifestPatcher", "Updated uses-permission: " + permission + " -> " + renamed);
                        super.attr(namespace, name, resourceId, type, renamed);
                        return;
                    }
                }
                // Names with no map entry and no matching prefix are forwarded as they were.
                super.attr(namespace, name, resourceId, type, value);
            }
        }

        /**
         * Rewrites the android:name of permission, permission-tree and permission-group
         * declarations and records each rename in permissionMap for later uses-permission
         * elements.
         */
        private final class PermissionRenameVisitor extends NodeVisitor {
            private final String oldPackage;
            private final ManifestPatcher patcher;
            private final List<String> oldPrefixes;
            private final List<String> newPrefixes;
            private final String newPackage;
            private final Map<String, String> permissionMap;

            PermissionRenameVisitor(NodeVisitor visitChild, ManifestPatcher manifestPatcher, String oldPackage,
                                    String newPackage, List<String> oldPrefixes, List<String> newPrefixes,
                                    Map<String, String> permissionMap) {
                super(visitChild);
                this.oldPackage = oldPackage;
                this.patcher = manifestPatcher;
                this.oldPrefixes = oldPrefixes;
                this.newPrefixes = newPrefixes;
                this.newPackage = newPackage;
                this.permissionMap = permissionMap;
            }

            @Override
            public void attr(String namespace, String name, int resourceId, int type, Object value) {
                if (Intrinsics.areEqual(namespace, "http://schemas.android.com/apk/res/android") && Intrinsics.areEqual(name, "name") && (value instanceof String) && this.oldPackage != null) {
                    String permission = (String) value;
                    final List<String> oldPrefixes = this.oldPrefixes;
                    final String oldPrefix = ManifestPatcher.findMatchingPrefix(permission, oldPrefixes);

                    final String renamed;
                    final Map<String, String> map = this.permissionMap;
                    // A name under the old package has its prefix swapped the same way as in
                    // UsesPermissionRenameVisitor.
                    if (oldPrefix != null) {
                        final int index = oldPrefixes.indexOf(oldPrefix);
                        final List<String> newPrefixes = this.newPrefixes;
                        final String newPrefix = index < newPrefixes.size() ?
                            (String) newPrefixes.get(index) : this.newPackage;
                        final String suffix = permission.substring(oldPrefix.length());
                        Intrinsics.checkNotNullExpressionValue(suffix, "substring(...)");

                        renamed = newPrefix + suffix;
                        // A duplicate declaration overwrites the earlier entry with the same
                        // result.
                        map.put(permission, renamed);
                        Log.d("ManifestPatcher", "Updated permission (prefix match): " + value + " -> " + renamed);
                    } else if (StringsKt.startsWith(permission, "android.", false) || StringsKt.startsWith(permission, "com.android.", false) || StringsKt.startsWith(permission, "com.google.", false)) {
                        renamed = null;
                    } else {
                        // Other foreign names get the new package appended, for example
                        // "other.perm.X" with new package "p.q" becomes "other.perm.X.p.q".
                        renamed = value + "." + this.newPackage;
                        map.put(permission, renamed);
                        Log.d("ManifestPatcher", "Updated permission (external): " + value + " -> " + renamed);
                    }

                    // renamed is null only for the kept platform names, which then fall through to
                    // the unchanged write below.
                    if (renamed != null) {
                        super.attr(namespace, name, resourceId, type, renamed);
                        return;
                    }
                }

                super.attr(namespace, name, resourceId, type, value);
            }
        }
    }
}
