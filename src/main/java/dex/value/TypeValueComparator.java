/*
 * Orders a type value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.TypeEncodedValue;

public final class TypeValueComparator {
    public static int compare(TypeEncodedValue typeEncodedValue, Object obj) {
        return typeEncodedValue.compareTo((EncodedValue) obj);
    }
}
