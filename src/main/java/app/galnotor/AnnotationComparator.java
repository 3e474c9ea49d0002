/*
 * Compares an Annotation with an object cast to Annotation via compareTo.
 */
package app.galnotor;

import org.jf.dexlib2.iface.Annotation;

public final class AnnotationComparator {
    public static int compare(Annotation annotation, Object obj) {
        return annotation.compareTo((Annotation) obj);
    }
}
