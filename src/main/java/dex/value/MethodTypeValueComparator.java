/*
 * Orders a method type value against another object by casting it to EncodedValue and using
 * compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.MethodTypeEncodedValue;

public final class MethodTypeValueComparator {
    public static int compare(MethodTypeEncodedValue methodTypeEncodedValue, Object obj) {
        return methodTypeEncodedValue.compareTo((EncodedValue) obj);
    }
}
