/*
 * Orders a char value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.CharEncodedValue;
import org.jf.dexlib2.iface.value.EncodedValue;

public final class CharValueComparator {
    public static int compare(CharEncodedValue charEncodedValue, Object obj) {
        return charEncodedValue.compareTo((EncodedValue) obj);
    }
}
