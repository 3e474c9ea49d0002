/*
 * Orders a null value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.NullEncodedValue;

public final class NullValueComparator {
    public static int compare(NullEncodedValue nullEncodedValue, Object obj) {
        return nullEncodedValue.compareTo((EncodedValue) obj);
    }
}
