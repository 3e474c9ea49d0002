/*
 * Orders an annotation value against another object by casting it to EncodedValue and using
 * compareTo.
 */
package dex.value;

import org.jf.dexlib2.iface.value.AnnotationEncodedValue;
import org.jf.dexlib2.iface.value.EncodedValue;

public final class AnnotationValueComparator {
    public static int compare(AnnotationEncodedValue annotationEncodedValue, Object obj) {
        return annotationEncodedValue.compareTo((EncodedValue) obj);
    }
}
