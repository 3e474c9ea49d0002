/*
 * Orders a string value against another object by casting it to EncodedValue and using compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.StringEncodedValue;

public final class StringValueComparator {
    public static int compare(StringEncodedValue stringEncodedValue, Object obj) {
        return stringEncodedValue.compareTo((EncodedValue) obj);
    }
}
