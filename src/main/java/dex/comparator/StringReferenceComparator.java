/*
 * Compares a dexlib2 string reference with other, which may be any CharSequence.
 */
package dex.comparator;

import org.jf.dexlib2.iface.reference.StringReference;

public final class StringReferenceComparator {
    public static int compare(StringReference stringReference, Object other) {
        return stringReference.compareTo((CharSequence) other);
    }
}
