/*
 * Compares a dexlib2 type reference with other, which may be any CharSequence.
 */
package dex.comparator;

import org.jf.dexlib2.iface.reference.TypeReference;

public final class TypeReferenceComparator {
    public static int compare(TypeReference typeReference, Object other) {
        return typeReference.compareTo((CharSequence) other);
    }
}
