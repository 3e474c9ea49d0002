/*
 * Orders an enum value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.EnumEncodedValue;

public final class EnumValueComparator {
    public static int compare(EnumEncodedValue enumEncodedValue, Object obj) {
        return enumEncodedValue.compareTo((EncodedValue) obj);
    }
}
