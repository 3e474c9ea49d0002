/*
 * Orders a method handle value against another object by casting it to EncodedValue and using
 * compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.MethodHandleEncodedValue;

public final class MethodHandleValueComparator {
    public static int compare(MethodHandleEncodedValue methodHandleEncodedValue, Object obj) {
        return methodHandleEncodedValue.compareTo((EncodedValue) obj);
    }
}
