/*
 * Compares an ExceptionHandler with an object cast to ExceptionHandler via compareTo.
 */
package app.galnotor;

import org.jf.dexlib2.iface.ExceptionHandler;

public final class ExceptionHandlerComparator {
    public static int compare(ExceptionHandler handler, Object obj) {
        return handler.compareTo((ExceptionHandler) obj);
    }
}
