/*
 * Orders a long value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.LongEncodedValue;

public final class LongValueComparator {
    public static int compare(LongEncodedValue longEncodedValue, Object obj) {
        return longEncodedValue.compareTo((EncodedValue) obj);
    }
}
