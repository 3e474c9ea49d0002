/*
 * Compares an AnnotationElement with an object cast to AnnotationElement using compareTo.
 */
package app.galnotor;

import org.jf.dexlib2.iface.AnnotationElement;

public final class AnnotationElementComparator {
    public static int compare(AnnotationElement element, Object obj) {
        return element.compareTo((AnnotationElement) obj);
    }
}
