/*
 * Orders a float value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.FloatEncodedValue;

public final class FloatValueComparator {
    public static int compare(FloatEncodedValue floatEncodedValue, Object obj) {
        return floatEncodedValue.compareTo((EncodedValue) obj);
    }
}
