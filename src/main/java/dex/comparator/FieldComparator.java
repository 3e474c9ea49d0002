/*
 * Orders two dexlib2 field references via compareTo; other must be a FieldReference.
 */
package dex.comparator;

import org.jf.dexlib2.iface.reference.FieldReference;

public final class FieldComparator {
    public static int compare(FieldReference fieldReference, Object other) {
        return fieldReference.compareTo((FieldReference) other);
    }
}
