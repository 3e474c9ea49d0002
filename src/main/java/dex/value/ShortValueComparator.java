/*
 * Orders a short value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.ShortEncodedValue;

public final class ShortValueComparator {
    public static int compare(ShortEncodedValue shortEncodedValue, Object obj) {
        return shortEncodedValue.compareTo((EncodedValue) obj);
    }
}
