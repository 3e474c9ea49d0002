/*
 * Orders an int value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.IntEncodedValue;

public final class IntValueComparator {
    public static int compare(IntEncodedValue intEncodedValue, Object obj) {
        return intEncodedValue.compareTo((EncodedValue) obj);
    }
}
