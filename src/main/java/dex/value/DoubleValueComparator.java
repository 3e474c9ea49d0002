/*
 * Orders a double value against another object by casting it to EncodedValue and using compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.DoubleEncodedValue;
import org.jf.dexlib2.iface.value.EncodedValue;

public final class DoubleValueComparator {
    public static int compare(DoubleEncodedValue doubleEncodedValue, Object obj) {
        return doubleEncodedValue.compareTo((EncodedValue) obj);
    }
}
