/*
 * Orders two dexlib2 method prototype references via compareTo; other must be a
 * MethodProtoReference.
 */
package dex.comparator;

import org.jf.dexlib2.iface.reference.MethodProtoReference;

public final class MethodProtoComparator {
    public static int compare(MethodProtoReference methodProtoReference, Object other) {
        return methodProtoReference.compareTo((MethodProtoReference) other);
    }
}
