/*
 * Orders two dexlib2 method handle references via compareTo; other must be a
 * MethodHandleReference.
 */
package dex.comparator;

import org.jf.dexlib2.iface.reference.MethodHandleReference;

public final class MethodHandleComparator {
    public static int compare(MethodHandleReference methodHandleReference, Object other) {
        return methodHandleReference.compareTo((MethodHandleReference) other);
    }
}
