/*
 * Orders two dexlib2 method references via compareTo; other must be a MethodReference.
 */
package dex.comparator;

import org.jf.dexlib2.iface.reference.MethodReference;

public final class MethodComparator {
    public static int compare(MethodReference methodReference, Object other) {
        return methodReference.compareTo((MethodReference) other);
    }
}
