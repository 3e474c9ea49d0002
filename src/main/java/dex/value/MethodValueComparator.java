/*
 * Orders a method value against another object by casting it to EncodedValue and using compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.MethodEncodedValue;

public final class MethodValueComparator {
    public static int compare(MethodEncodedValue methodEncodedValue, Object obj) {
        return methodEncodedValue.compareTo((EncodedValue) obj);
    }
}
