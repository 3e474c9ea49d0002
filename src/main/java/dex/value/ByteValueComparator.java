/*
 * Orders a byte value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.ByteEncodedValue;
import org.jf.dexlib2.iface.value.EncodedValue;

public final class ByteValueComparator {
    public static int compare(ByteEncodedValue byteEncodedValue, Object obj) {
        return byteEncodedValue.compareTo((EncodedValue) obj);
    }
}
