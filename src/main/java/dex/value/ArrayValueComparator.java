/*
 * Orders an array value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.ArrayEncodedValue;
import org.jf.dexlib2.iface.value.EncodedValue;

public final class ArrayValueComparator {
    public static int compare(ArrayEncodedValue arrayEncodedValue, Object obj) {
        return arrayEncodedValue.compareTo((EncodedValue) obj);
    }
}
