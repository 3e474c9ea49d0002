/*
 * Orders a boolean value against another object by casting it to EncodedValue and using compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.BooleanEncodedValue;
import org.jf.dexlib2.iface.value.EncodedValue;

public final class BooleanValueComparator {
    public static int compare(BooleanEncodedValue booleanEncodedValue, Object obj) {
        return booleanEncodedValue.compareTo((EncodedValue) obj);
    }
}
