/*
 * Orders a field value against another object by casting it to EncodedValue for compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.FieldEncodedValue;

public final class FieldValueComparator {
    public static int compare(FieldEncodedValue fieldEncodedValue, Object obj) {
        return fieldEncodedValue.compareTo((EncodedValue) obj);
    }
}
